/*
 * Covers orders: placing one and its success page, the order detail with map, navigation and call,
 * evaluating an order, and the paged, refreshable order lists on MainActivity's order tab. Helpers
 * walk the fragment tree. orderTab selects the order tab and one TabLayout tab; orders finds the
 * OrderFragment among the activity's fragments; page finds, in that fragment's child manager, the
 * OrderListFragment whose "type" argument matches; list and row reach its ListView and build rows
 * through the adapter. Screens are compared against backend queries made afterwards.
 */
package com.dorrivik.shierneng;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.shierneng.activity.EvaluateActivity;
import com.dorrivik.shierneng.activity.GoodsDetailActivity;
import com.dorrivik.shierneng.activity.LoginActivity;
import com.dorrivik.shierneng.activity.MainActivity;
import com.dorrivik.shierneng.activity.OrderDetailActivity;
import com.dorrivik.shierneng.activity.OrderSuccessActivity;
import com.dorrivik.shierneng.activity.PlaceOrderActivity;
import com.dorrivik.shierneng.activity.SelectMapAddressActivity;
import com.dorrivik.shierneng.fragment.OrderFragment;
import com.dorrivik.shierneng.fragment.OrderListFragment;
import com.dorrivik.shierneng.model.UrlModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.dorrivik.shierneng.GoodsTest.clickToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTestBase {

    private MainActivity orderTab(int tab) {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.rb_order));
        TabLayout tabs = main.findViewById(R.id.tab_order);
        // A TabLayout's first child is the strip holding the tab views, so child tab of that strip
        // is the tab to click.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(tab));
        return main;
    }

    private static OrderFragment orders(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) return (OrderFragment) f;
        }
        throw new AssertionError("no order tab");
    }

    private static OrderListFragment page(MainActivity main, String type) {
        for (Fragment f : orders(main).getChildFragmentManager().getFragments()) {
            // Pages are matched by their "type" string argument, "0" to "3", not by their order in
            // the fragment manager.
            if (f instanceof OrderListFragment && type.equals(f.getArguments().getString("type"))) {
                return (OrderListFragment) f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static ListView list(MainActivity main, String type) {
        return page(main, type).getView().findViewById(R.id.list_order);
    }

    /**
     * Builds a new row view from the adapter on each call, so it reflects the current data without
     * relying on laid-out children.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String rowText(ListView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    private Intent openRow(ListView list, int i) {
        // Passes i as both the position and the id of the clicked item.
        list.performItemClick(row(list, i), i, i);
        return nextStarted();
    }

    /** Submit buys the good and opens the success page; 查看订单 opens the order, 完成 closes both pages. */
    @Test
    public void placeOrderBuysAndSuccessPageOpensOrCloses() throws Exception {
        login("1001");
        PlaceOrderActivity place = start(PlaceOrderActivity.class, new Intent(app, PlaceOrderActivity.class)
                .putExtra("goodsImg", "").putExtra("id", "101").putExtra("name", "双人火锅套餐").putExtra("price", "128"));
        assertEquals("￥128", text(place, R.id.tv_price));
        assertEquals("￥128", text(place, R.id.tv_price2));
        click(place.findViewById(R.id.btn_submit));
        Intent done = nextStarted();
        assertEquals(OrderSuccessActivity.class.getName(), done.getComponent().getClassName());
        // The new order number comes only from the success intent; the backend's type-1 list must
        // contain it, and good 101's stock must have dropped to 7.
        String orderNum = done.getStringExtra("id");
        assertTrue(backend("{\"cmd\":\"getOrderList\",\"uid\":\"1001\",\"type\":\"1\",\"nowPage\":\"1\"}")
                .contains("\"orderNum\":\"" + orderNum + "\""));
        assertTrue(backend("{\"cmd\":\"getGoods\",\"goodsId\":\"101\",\"uid\":\"1001\"}").contains("\"stock\":7"));

        OrderSuccessActivity success = start(OrderSuccessActivity.class, done);
        assertEquals("老秦家火锅", text(success, R.id.tv_name));
        assertEquals(orderNum, text(success, R.id.tv_order_num));
        // 查看订单 opens the detail keyed by the order number and good name; 完成 then finishes both the
        // success page and the place-order page beneath it.
        click(success.findViewById(R.id.btn_go_order));
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderNum, detail.getStringExtra("id"));
        assertEquals("双人火锅套餐", detail.getStringExtra("goodsName"));
        click(success.findViewById(R.id.btn_complete));
        assertTrue(success.isFinishing());
        assertTrue(place.isFinishing());
    }

    /** A row of the 订单 tab opens its detail: code, business, map with navigation, call, the good. */
    @Test
    public void orderRowOpensDetailWithMapCallAndGood() {
        login("1001");
        MainActivity main = orderTab(0);
        // Page "0" is the 订单 tab, with five orders on its first page.
        ListView list = list(main, "0");
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("双人火锅套餐", rowText(list, 0, R.id.tv_order_name));
        OrderDetailActivity detail = start(OrderDetailActivity.class, openRow(list, 0));
        assertEquals("100001", text(detail, R.id.tv_order_num));
        assertEquals("待销费", text(detail, R.id.tv_state));
        assertEquals("38271645", text(detail, R.id.tv_code));
        assertEquals("老秦家火锅", text(detail, R.id.tv_business_name));
        assertEquals("13800000001", text(detail, R.id.tv_order_phone));

        // Tapping the address opens the map with the business's coordinates as string extras;
        // navigation then views a geo: URI using those coordinates as both the position and the
        // query.
        click(detail.findViewById(R.id.tv_address));
        Intent map = nextStarted();
        assertEquals("34.332", map.getStringExtra("lat"));
        assertEquals("108.705", map.getStringExtra("lng"));
        SelectMapAddressActivity address = start(SelectMapAddressActivity.class, map);
        assertEquals("老秦家火锅", text(address, R.id.tv_name));
        click(address.findViewById(R.id.btn_navigation));
        Intent geo = nextStarted();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertTrue(geo.getDataString().startsWith("geo:34.332,108.705?q=34.332,108.705("));

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail.findViewById(R.id.iv_order_phone));
        assertEquals("tel:029-33210001", nextStarted().getDataString());
        click(detail.findViewById(R.id.rel_goods));
        Intent goods = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("id"));

        // An id the backend does not know gives 订单不存在 on load, and because no detail was loaded,
        // the address tap toasts 获取信息失败 instead of opening the map.
        OrderDetailActivity unknown = start(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("id", "999999").putExtra("state", "1"));
        assertEquals("订单不存在", toast());
        assertEquals("获取信息失败", clickToast(unknown.findViewById(R.id.tv_address)));
    }

    /** 去评价 on the 待评价 page; the order leaves that page and the comment joins the business. */
    @Test
    public void evaluatingAnOrderMovesItAndCommentsTheBusiness() throws Exception {
        login("1001");
        ListView list = list(orderTab(2), "2");
        assertEquals(2, list.getAdapter().getCount());
        // 去评价 sits inside the row, so it is clicked directly rather than through the list's item
        // click.
        row(list, 0).findViewById(R.id.tv_go_evaluate).performClick();
        Intent evaluate = nextStarted();
        assertEquals("100005", evaluate.getStringExtra("id"));
        EvaluateActivity a = start(EvaluateActivity.class, evaluate);
        // Submitting empty content is refused with a toast before anything is sent.
        assertEquals("请输入评价内容", clickToast(a.findViewById(R.id.btn_submit)));
        ((EditText) a.findViewById(R.id.et_content)).setText("洗得很干净");
        assertEquals("评价成功", clickToast(a.findViewById(R.id.btn_submit)));
        assertTrue(a.isFinishing());
        // After evaluating, 100005 must leave the type-2 list while 100006 stays, and business
        // 10's detail must now include the comment.
        String waiting = backend("{\"cmd\":\"getOrderList\",\"uid\":\"1001\",\"type\":\"2\",\"nowPage\":\"1\"}");
        assertFalse(waiting.contains("100005"));
        assertTrue(waiting.contains("100006"));
        assertTrue(backend("{\"cmd\":\"getBusinessDetail\",\"businessId\":\"10\",\"uid\":\"1001\"}").contains("洗得很干净"));
    }

    /** Paging to the end, refresh replacing the list, and the row's label, colour and 去评价 for each state. */
    @Test
    public void orderListPagesRefreshesAndShowsEachState() {
        login("1001");
        MainActivity main = orderTab(0);
        ListView list = list(main, "0");
        View pull = page(main, "0").getView().findViewById(R.id.footView);
        // Scrolling to the last of the five rows lets the footer drag load the next page.
        list.setSelection(4);
        settle();
        // The first drag is answered with a body that is not JSON; restoring BASE_URL to the value
        // answerFrom returned lets the second drag append page 2, giving eight rows, so a failed
        // load does not block later paging.
        String backend = answerFrom(NOT_JSON);
        drag(pull, -400);
        UrlModel.BASE_URL = backend;
        drag(pull, -400);
        assertEquals(8, list.getAdapter().getCount());
        // Each entry gives a row index, its state label and its colour resource.
        Object[][] states = {{0, "待使用", R.color.order_use}, {2, "待评价", R.color.order_evaluate},
                {3, "已过期", R.color.order_overdue}, {6, "已完成", R.color.order_complete}};
        for (Object[] s : states) {
            View row = row(list, (Integer) s[0]);
            TextView state = row.findViewById(R.id.tv_state);
            assertEquals(s[1], state.getText().toString());
            assertEquals(app.getResources().getColor((Integer) s[2]), state.getCurrentTextColor());
            // Only the 待评价 state shows the 去评价 button.
            assertEquals(s[1].equals("待评价") ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_go_evaluate).getVisibility());
        }
        // At the last of eight rows another pull finds no more data; ShadowToast.reset drops
        // earlier toasts so toast() reads 数据全部加载.
        list.setSelection(7);
        settle();
        ShadowToast.reset();
        drag(pull, -400);
        assertEquals("数据全部加载", toast());
        // Pulling the header down from the top reloads page 1 and replaces the list, back to five
        // rows.
        list.setSelection(0);
        settle();
        drag(page(main, "0").getView().findViewById(R.id.headView), 400);
        assertEquals(5, list.getAdapter().getCount());
    }

    /** A page rebuilt after its tab was far away, and the whole order tab detached and attached again, show page 1 anew. */
    @Test
    public void orderPagesShowOrdersAfterTheirViewsAreRebuilt() {
        login("1001");
        MainActivity main = orderTab(0);
        list(main, "0").setSelection(4);
        settle();
        drag(page(main, "0").getView().findViewById(R.id.footView), -400);
        assertEquals(8, list(main, "0").getAdapter().getCount());
        ViewPager pager = main.findViewById(R.id.view_order);
        // Jumping to page 3 and back lets the pager drop page 0's view; the rebuilt view loads
        // page 1 afresh, so it shows five rows, not the eight loaded before.
        pager.setCurrentItem(3, false);
        settle();
        pager.setCurrentItem(0, false);
        settle();
        assertEquals(5, list(main, "0").getAdapter().getCount());

        OrderFragment tab = orders(main);
        // commitNow applies detach and then attach at once; the rebuilt list must be attached to
        // the window and again hold page 1.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        settle();
        assertTrue(list(main, "0").isAttachedToWindow());
        assertEquals(5, list(main, "0").getAdapter().getCount());
    }

    /** Logged out, each page shows the login prompt, whose button opens LoginActivity. */
    @Test
    public void loggedOutOrderPageAsksToLogIn() {
        // With no login, tab 3's page shows the login prompt and hides the list.
        MainActivity main = orderTab(3);
        View page = page(main, "3").getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_no_login).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.list_order).getVisibility());
        click(page.findViewById(R.id.tv_login));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
