/*
 * Drives the business list screens against the StubServer data: the first-class screen opened from
 * the home grid, the time-slot business list, the second-class screen and MainActivity's near tab.
 * Row texts are read straight from adapters, header and footer pulls go through drag to refresh or
 * page, and each click's destination is checked by reading the next started Intent and its id
 * extra. Failures are made by pointing UrlModel.BASE_URL at NOT_JSON or FAILED with answerFrom and
 * then restoring the saved address, so the next request shows whether the screen recovered.
 */
package com.dorrivik.shierneng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrivik.shierneng.activity.BusinessDetailActivity;
import com.dorrivik.shierneng.activity.BusinessListActivity;
import com.dorrivik.shierneng.activity.FirstClassifyActivity;
import com.dorrivik.shierneng.activity.MainActivity;
import com.dorrivik.shierneng.activity.SecondClassifyActivity;
import com.dorrivik.shierneng.model.UrlModel;
import com.dorrivik.shierneng.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BusinessListsTest extends AppTestBase {

    /** Home class cell -> class screen: grid with 全部 popup, promos, imageBG, paged list and where each leads. */
    @Test
    public void firstClassifyScreen() {
        MainActivity main = start(MainActivity.class);
        // Cell 0 of the home grid must start FirstClassifyActivity; that Intent, extras and all,
        // is replayed into start so the screen gets what the home screen passed.
        item(main.findViewById(R.id.grid_home), 0);
        FirstClassifyActivity a = start(FirstClassifyActivity.class, nextStarted());
        assertEquals("美食", text(a, R.id.tv_title));
        AdapterView<?> grid = a.findViewById(R.id.grid_first);
        // Four classes, then a fifth cell, 全部, which opens the full class popup tested near the
        // end.
        assertEquals(Arrays.asList("火锅", "小吃快餐", "面馆", "烧烤", "全部"), texts(grid, R.id.tv_type_name));
        ListView list = a.findViewById(R.id.list_first);
        assertEquals(Arrays.asList("老秦家火锅", "渭河边烧烤", "陕味小吃城", "老街油泼面", "甜心甜品"), texts(list, R.id.tv_name));
        // The first next-page request gets a non-JSON reply; after restoring the backend a second
        // pull must still append two rows after the first five, so a failed load must not block or
        // skip the next page.
        String backend = answerFrom(NOT_JSON);
        pull(a.findViewById(R.id.footView), -300);
        UrlModel.BASE_URL = backend;
        pull(a.findViewById(R.id.footView), -300);
        assertEquals(Arrays.asList("原野牛排", "兴平铜锅涮肉"), texts(list, R.id.tv_name).subList(5, 7));
        // Row 5 is the first appended row and must open its own business id.
        item(list, 5);
        assertStarted(BusinessDetailActivity.class, "15");
        int[] promos = {R.id.iv_first2, R.id.iv_first3, R.id.iv_first4, R.id.iv_first5};
        // Each promo image opens the business whose id sits at the same index here.
        String[] top = {"3", "1", "2", "14"};
        for (int i = 0; i < 4; i++) {
            click(a.findViewById(promos[i]));
            assertStarted(BusinessDetailActivity.class, top[i]);
        }
        ImageView bg = a.findViewById(R.id.iv_first1);
        // The background loads asynchronously; the click waits until a 64-pixel-wide bitmap has
        // replaced whatever drawable was there first.
        waitFor(() -> bg.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth() == 64);
        click(bg);
        assertEquals(BusinessListActivity.class.getName(), nextStarted().getComponent().getClassName());
        item(grid, 1);
        // Class cells open SecondClassifyActivity with the class id as id and the parent class id
        // as firstId.
        Intent second = assertStarted(SecondClassifyActivity.class, "102");
        assertEquals("1", second.getStringExtra("firstId"));
        item(grid, 4);
        // The popup is reached as the latest PopupWindow Robolectric recorded; its grid lists all
        // six classes and the last opens with its own name extra.
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        AdapterView<?> all = pop.findViewById(R.id.grid_first_classify);
        assertEquals(6, all.getAdapter().getCount());
        item(all, 5);
        assertEquals("甜品饮品", assertStarted(SecondClassifyActivity.class, "106").getStringExtra("name"));

        // BASE_URL is left on NOT_JSON, so this fresh screen never gets its promo data and a promo
        // click must toast the failure.
        answerFrom(NOT_JSON);
        FirstClassifyActivity broken = start(FirstClassifyActivity.class,
                new Intent(app, FirstClassifyActivity.class).putExtra("name", "美食").putExtra("id", "1"));
        click(broken.findViewById(R.id.iv_first2));
        assertEquals("数据获取失败", toast());
    }

    /** The default time slot follows the hour; a slot button and the two-level classify popup filter the list. */
    @Test
    public void businessListSlotFromHourAndClassify() throws Exception {
        BusinessListActivity a = start(BusinessListActivity.class);
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Expected slot by hour: before 11 is 1, 11 to 14 is 2, 15 and 16 is 3, from 17 is 4; e.g.
        // h = 14 gives 2, so only rb_11 should be rob_red. It reads the test machine's clock, not
        // the backend's fixed 10:00, so the expected slot depends on when the test runs.
        int slot = h < 11 ? 1 : h < 15 ? 2 : h < 17 ? 3 : 4;
        int[] rbs = {R.id.rb_9, R.id.rb_11, R.id.rb_15, R.id.rb_17};
        for (int i = 0; i < 4; i++) {
            int color = a.getResources().getColor(i + 1 == slot ? R.color.rob_red : R.color.business_bg);
            assertEquals(color, ((ColorDrawable) a.findViewById(rbs[i]).getBackground()).getColor());
        }
        assertEquals("9:00\n已开抢", text(a, R.id.rb_9));
        assertEquals("11:00\n即将开抢", text(a, R.id.rb_11));
        // The expected rows come from the backend itself, using the command, city and slot the
        // screen is expected to send, so the list check holds at any hour.
        JSONArray rows = new JSONObject(backend("{\"cmd\":\"getBusinessList\",\"cityCode\":\"咸阳\",\"timeSlot\":\""
                + slot + "\",\"nowPage\":\"1\"}")).getJSONArray("business");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) expected.add(rows.getJSONObject(i).getString("businessName"));
        ListView list = a.findViewById(R.id.list_business_list);
        assertEquals(expected, texts(list, R.id.tv_name));

        // Choosing 15:00 replaces the list with that slot's rows.
        click(a.findViewById(R.id.rb_15));
        assertEquals(Arrays.asList("星光KTV", "咸阳影城", "古渡快捷酒店"), texts(list, R.id.tv_name));
        click(a.findViewById(R.id.lin_classify));
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        // Item 1 of the first popup list picks a class, item 1 of the second a subclass; its name
        // then labels radio_classify and narrows the list to one row.
        item(pop.findViewById(R.id.list_pop), 1);
        item(pop.findViewById(R.id.list_pop2), 1);
        assertEquals("电影", text(a, R.id.radio_classify));
        assertEquals(Arrays.asList("咸阳影城"), texts(list, R.id.tv_name));
    }

    /** Pull-up pages to the last page, then 数据全部加载; pull-down replaces the list with page 1; replies that are not JSON. */
    @Test
    public void businessListPagingAndRefresh() {
        // The screen's own first load is made to fail; clicking rb_9 once the backend is restored
        // must still fetch slot 1's first page of five rows.
        String backend = answerFrom(NOT_JSON);
        BusinessListActivity a = start(BusinessListActivity.class);
        UrlModel.BASE_URL = backend;
        click(a.findViewById(R.id.rb_9));
        ListView list = a.findViewById(R.id.list_business_list);
        List<String> first = texts(list, R.id.tv_name);
        assertEquals(5, first.size());
        View footer = a.findViewById(R.id.footView);
        answerFrom(NOT_JSON);
        // A failed next-page pull then a good one adds a single sixth row; the third pull finds no
        // more, toasts and leaves six rows.
        pull(footer, -300);
        UrlModel.BASE_URL = backend;
        pull(footer, -300);
        assertEquals("甜心甜品", texts(list, R.id.tv_name).get(5));
        pull(footer, -300);
        assertEquals("数据全部加载", toast());
        assertEquals(6, texts(list, R.id.tv_name).size());
        // Pulling down must replace rather than append, giving back exactly the five page-1 rows.
        pull(a.findViewById(R.id.headView), 300);
        assertEquals(first, texts(list, R.id.tv_name));
    }

    /** Second class screen: list and banner, banner click, the second-class popup switches class. */
    @Test
    public void secondClassifyScreen() {
        Intent intent = new Intent(app, SecondClassifyActivity.class)
                .putExtra("name", "火锅").putExtra("id", "101").putExtra("firstId", "1");
        SecondClassifyActivity a = start(SecondClassifyActivity.class, intent);
        ListView list = a.findViewById(R.id.list_second);
        assertEquals(Arrays.asList("老秦家火锅", "兴平铜锅涮肉"), texts(list, R.id.tv_name));
        ViewGroup banner = a.findViewById(R.id.xbanner_second);
        // The banner's pages are the children of the first ViewPager found inside xbanner_second.
        ViewGroup pages = find(banner, android.support.v4.view.ViewPager.class);
        assertEquals(2, pages.getChildCount());
        click(pages.getChildAt(1));
        assertStarted(BusinessDetailActivity.class, "16");
        click(a.findViewById(R.id.lin_classify));
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        AdapterView<?> classes = pop.findViewById(R.id.list_area);
        assertEquals(6, classes.getAdapter().getCount());
        // Picking a class in the popup retitles the screen and reloads the list for that class.
        item(classes, 3);
        assertEquals("烧烤", text(a, R.id.tv_title));
        assertEquals(Arrays.asList("渭河边烧烤"), texts(list, R.id.tv_name));
    }

    /** A start whose replies are not JSON, then a failed refresh: the banner still opens and the next refresh loads. */
    @Test
    public void secondClassifyOutlivesFailedReplies() {
        // The start gets a non-JSON reply, the first refresh after restoring loads, and the second
        // refresh gets FAILED's refusal; the banner must keep its pages and a third refresh must
        // succeed.
        String backend = answerFrom(NOT_JSON);
        SecondClassifyActivity a = start(SecondClassifyActivity.class, new Intent(app, SecondClassifyActivity.class)
                .putExtra("name", "火锅").putExtra("id", "101").putExtra("firstId", "1"));
        UrlModel.BASE_URL = backend;
        View header = a.findViewById(R.id.headView);
        pull(header, 300);
        // answerFrom's return is not needed here because backend already holds the real address.
        answerFrom(FAILED);
        pull(header, 300);
        UrlModel.BASE_URL = backend;
        ViewGroup pages = find((ViewGroup) a.findViewById(R.id.xbanner_second), android.support.v4.view.ViewPager.class);
        click(pages.getChildAt(1));
        assertStarted(BusinessDetailActivity.class, "16");
        // Earlier refresh toasts are cleared so the assertion sees only the last refresh's toast.
        ShadowToast.reset();
        pull(header, 300);
        assertEquals("获取成功", toast());
    }

    /** Replies that are not JSON, then a failed next page, which the next pull loads. */
    @Test
    public void nearTabOutlivesFailedReplies() throws Exception {
        MainActivity main = start(MainActivity.class);
        String backend = answerFrom(NOT_JSON);
        // The near tab's first load fails; a header pull with the backend restored must fill five
        // rows.
        click(main.findViewById(R.id.rb_near));
        UrlModel.BASE_URL = backend;
        pull(main.findViewById(R.id.headView), 300);
        ListView list = main.findViewById(R.id.list_near);
        assertEquals(5, list.getAdapter().getCount());
        answerFrom(NOT_JSON);
        pull(main.findViewById(R.id.footView), -300);
        UrlModel.BASE_URL = backend;
        pull(main.findViewById(R.id.footView), -300);
        // The expected sixth row is the first business of page 2 as the backend returns it for
        // that city.
        JSONArray second = new JSONObject(backend("{\"cmd\":\"nearby\",\"cityCode\":\"咸阳\",\"nowPage\":\"2\"}")).getJSONArray("business");
        assertEquals(second.getJSONObject(0).getString("businessName"), texts(list, R.id.tv_name).get(5));
    }

    /** The near tab with a stored position: five nearest promos, sort by distance, then an area. */
    @Test
    public void nearTabPromosDistanceAndArea() {
        // With a stored position the five promo images are expected to open these ids in this
        // order.
        SPUtils.put(app, "lat", 34.342);
        SPUtils.put(app, "lng", 108.721);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.rb_near));
        ListView list = main.findViewById(R.id.list_near);
        assertEquals(Arrays.asList("老秦家火锅", "渭河边烧烤", "陕味小吃城", "老街油泼面", "星光KTV"), texts(list, R.id.tv_name));
        int[] promos = {R.id.iv_first1, R.id.iv_first2, R.id.iv_first3, R.id.iv_first4, R.id.iv_first5};
        String[] nearest = {"2", "15", "5", "12", "6"};
        for (int i = 0; i < 5; i++) {
            click(main.findViewById(promos[i]));
            assertStarted(BusinessDetailActivity.class, nearest[i]);
        }
        click(main.findViewById(R.id.lin_smart));
        // Distance sort from the smart popup reorders the list; the first row's distance text must
        // read 0.0km.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_distance));
        assertEquals(Arrays.asList("渭河边烧烤", "原野牛排", "星光KTV", "古渡快捷酒店", "咸阳影城"), texts(list, R.id.tv_name));
        assertEquals("0.0km", texts(list, R.id.tv_distance).get(0));
        click(main.findViewById(R.id.lin_area));
        item(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_area), 1);
        assertEquals("秦都区", text(main, R.id.radio_area));
        assertEquals(Arrays.asList("咸阳影城", "老秦家火锅", "甜心甜品", "老街油泼面", "丝路美发"), texts(list, R.id.tv_name));
        // Row 2 of the area-filtered list opens its own business, so clicks follow the filtered
        // rows, not the earlier order.
        item(list, 2);
        assertStarted(BusinessDetailActivity.class, "14");
    }

    /**
     * Each call consumes one started Intent; if none was started, next is null and the call throws
     * NullPointerException instead of an assertion message.
     */
    private Intent assertStarted(Class<? extends Activity> type, String id) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
        return next;
    }

    private static void item(AdapterView<?> v, int position) {
        // getChildAt counts only laid-out children, so position must be on screen; the position is
        // reused as the row id.
        v.performItemClick(v.getChildAt(position), position, position);
        settle();
    }

    /** The text of view id in each row the list or grid shows. */
    private static List<String> texts(AdapterView<?> v, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < v.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter rather than taken from laid-out children,
            // so rows off screen are read too; a row without a TextView under id throws.
            View row = v.getAdapter().getView(i, null, v);
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Scrolls the content to the end the pull starts from, then drags. */
    private static void pull(View pullView, int dy) {
        // ScrollView.scrollTo clamps to the content range, so 1 << 20 reaches the bottom for an
        // upward pull and 0 the top for a downward one; a pull view with no ScrollView inside
        // throws NullPointerException.
        find((ViewGroup) pullView, ScrollView.class).scrollTo(0, dy > 0 ? 0 : 1 << 20);
        drag(pullView, dy);
    }

    /**
     * Depth-first over children in order, returning the first match at any depth, or null when
     * none matches.
     */
    private static <T extends View> T find(ViewGroup parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View c = parent.getChildAt(i);
            if (type.isInstance(c)) return type.cast(c);
            if (c instanceof ViewGroup) {
                T found = find((ViewGroup) c, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
