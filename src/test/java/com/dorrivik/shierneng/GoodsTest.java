/*
 * Covers the business and goods detail screens against the StubServer data: goods and comments,
 * collecting, calling, buying, refusals, countdowns, the card dialog and sharing. Tests log in by
 * writing a uid, open GoodsDetailActivity through goods, and read outcomes as toasts through
 * clickToast, as Intents through nextStarted, or as the backend's own collection reply. Countdown
 * checks rest on the backend clock, which the base class fixes at 10:00 today and one test
 * replaces with a clock it moves by hand.
 */
package com.dorrivik.shierneng;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.shierneng.activity.BusinessDetailActivity;
import com.dorrivik.shierneng.activity.EnlargeActivity;
import com.dorrivik.shierneng.activity.GoodsDetailActivity;
import com.dorrivik.shierneng.activity.MainActivity;
import com.dorrivik.shierneng.activity.OpenMemberActivity;
import com.dorrivik.shierneng.activity.PlaceOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsTest extends AppTestBase {

    /**
     * Earlier toasts are cleared first, so a click that shows none returns null rather than a
     * stale message.
     */
    static String clickToast(View v) {
        ShadowToast.reset();
        click(v);
        return toast();
    }

    private GoodsDetailActivity goods(String id) {
        return start(GoodsDetailActivity.class, new Intent(app, GoodsDetailActivity.class).putExtra("id", id));
    }

    /**
     * Reads user 1001's collection straight from the backend, so collect and uncollect are checked
     * where they are stored, not just in the UI.
     */
    private String collection() throws Exception {
        return backend("{\"cmd\":\"getCollection\",\"uid\":\"1001\"}");
    }

    /** The business, two goods then all, a comment photo enlarged from its index, a good opening its detail. */
    @Test
    public void businessDetailShowsGoodsAndCommentsAndOpensThem() {
        BusinessDetailActivity a = start(BusinessDetailActivity.class,
                new Intent(app, BusinessDetailActivity.class).putExtra("name", "老秦家火锅").putExtra("id", "1"));
        assertEquals("老秦家火锅", text(a, R.id.tv_title));
        assertEquals("电话：029-33210001", text(a, R.id.tv_phone));
        ListView goods = a.findViewById(R.id.list_goods);
        assertEquals(2, goods.getAdapter().getCount());
        // The goods list starts with two of the three goods; tv_all shows all three.
        click(a.findViewById(R.id.tv_all));
        assertEquals(3, goods.getAdapter().getCount());

        RecyclerView comments = a.findViewById(R.id.recycler_comment);
        assertEquals(2, comments.getAdapter().getItemCount());
        View first = comments.getChildAt(0);
        assertEquals("张三", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        GridView photos = first.findViewById(R.id.grid_comment);
        // Clicking the second photo must pass both photo URLs and open the enlarged pager at index
        // 1.
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        Intent enlarge = nextStarted();
        List<String> urls = enlarge.getStringArrayListExtra("imgUrl");
        assertEquals(2, urls.size());
        assertTrue(urls.get(1).endsWith("/img/img_green.png"));
        ViewPager pager = start(EnlargeActivity.class, enlarge).findViewById(R.id.vp_enlarge);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Row 2 only exists because tv_all expanded the list.
        goods.performItemClick(goods.getChildAt(2), 2, 2);
        Intent detail = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("122", detail.getStringExtra("id"));
    }

    /** A member sees the good and its sold share, uncollects and collects it, calls the business, buys it. */
    @Test
    public void goodsDetailCollectsCallsAndBuys() throws Exception {
        login("1001");
        GoodsDetailActivity a = goods("101");
        assertEquals("双人火锅套餐", text(a, R.id.tv_goods_name));
        assertEquals("老秦家火锅", text(a, R.id.tv_title));
        assertEquals("已售：12", text(a, R.id.tv_salesNumber));
        assertEquals("剩余：8", text(a, R.id.tv_stock));
        // Sold share is sold over sold plus left: 12 / (12 + 8) = 0.6, shown as 60.0%.
        assertEquals("60.0%", text(a, R.id.tv_process));

        // Good 101 starts collected for 1001: the first click removes it while 105 stays, and the
        // second adds it back.
        assertEquals("取消收藏", clickToast(a.findViewById(R.id.iv_collection)));
        assertFalse(collection().contains("\"goodsId\":\"101\""));
        assertTrue(collection().contains("\"goodsId\":\"105\""));
        assertEquals("收藏成功", clickToast(a.findViewById(R.id.iv_collection)));
        assertTrue(collection().contains("\"goodsId\":\"101\""));

        // The permission is granted first so the phone click can start ACTION_CALL with the
        // business number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a.findViewById(R.id.iv_phone));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:029-33210001", call.getDataString());

        // The buy button passes id, name, price and image to PlaceOrderActivity.
        click(a.findViewById(R.id.tv_noRob_time));
        Intent order = nextStarted();
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("101", order.getStringExtra("id"));
        assertEquals("双人火锅套餐", order.getStringExtra("name"));
        assertEquals("128", order.getStringExtra("price"));
        assertTrue(order.getStringExtra("goodsImg").endsWith("/img/img_red.png"));
    }

    /** Refusals: logged out (collect, buy), not started yet, sold out; 0 of 0 sold shows 0.0%; a good within 30 minutes counts down. */
    @Test
    public void goodsDetailRefusesAndCountsDown() {
        GoodsDetailActivity out = goods("101");
        assertEquals("请先登录", clickToast(out.findViewById(R.id.iv_collection)));
        assertEquals("请先登录", clickToast(out.findViewById(R.id.tv_noRob_time)));
        // Neither logged-out refusal may start an activity.
        assertNull(nextStarted());

        login("1001");
        GoodsDetailActivity later = goods("122");
        assertEquals("0.0%", text(later, R.id.tv_process));
        // Good 122 opens at 17:00 while the backend clock reads 10:00, so buying is refused as not
        // yet open.
        assertEquals("17:00开始", text(later, R.id.tv_noRob_time));
        assertEquals("未到开抢时间", clickToast(later.findViewById(R.id.tv_noRob_time)));

        // Good 102 is sold out, so no order page may open.
        assertEquals("已被抢光", clickToast(goods("102").findViewById(R.id.tv_noRob_time)));
        assertNull(nextStarted());

        // Good 105 opens at 10:20, inside the 30-minute window of the fixed 10:00, so a timer
        // replaces the buy button.
        GoodsDetailActivity soon = goods("105");
        TextView timer = soon.findViewById(R.id.tv_time2);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals(View.GONE, soon.findViewById(R.id.tv_noRob_time).getVisibility());
        assertEquals("00:20:00", timer.getText().toString());
        // Two seconds of looper time take 00:20:00 to 00:19:58, so the timer ticks once per second
        // on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:19:58", timer.getText().toString());
    }

    /** An unknown good, or a reply that is not JSON: collect and buy say that nothing was loaded. */
    @Test
    public void goodsDetailWithoutTheGood() {
        login("1001");
        // Id 999 is not in the data: the load toasts its error and each button refuses with its
        // own message.
        GoodsDetailActivity unknown = goods("999");
        assertEquals("商品不存在", toast());
        assertEquals("未获取到信息", clickToast(unknown.findViewById(R.id.iv_collection)));
        assertEquals("未获取到数据", clickToast(unknown.findViewById(R.id.tv_noRob_time)));
        answerFrom(NOT_JSON);
        // A good whose reply was not JSON counts as not loaded, so collect refuses the same way.
        assertEquals("未获取到信息", clickToast(goods("101").findViewById(R.id.iv_collection)));
    }

    /** When the countdown ends the page reloads the good, so 开抢 opens the order page without reopening it. */
    @Test
    public void goodsDetailBuysOnceTheCountdownEnds() throws Exception {
        // The backend's clock stands at 10:59:57 however long the login and the page take, and
        // moves on to 11:00, when good 104 opens, once the page runs its 3-second countdown.
        ZoneId zone = ZoneId.systemDefault();
        // The clock holds this instant until the test moves it; the default backend is stopped and
        // startBackend points the app at one using this clock.
        AtomicReference<Instant> now = new AtomicReference<>(LocalDate.now(zone).atTime(10, 59, 57).atZone(zone).toInstant());
        server.stop();
        startBackend(new Clock() {
            @Override public ZoneId getZone() { return zone; }
            @Override public Clock withZone(ZoneId other) { throw new UnsupportedOperationException(); }
            @Override public Instant instant() { return now.get(); }
        });
        login("1001");
        GoodsDetailActivity a = goods("104");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_time2).getVisibility());
        // The clock jumps to 11:00; the page's countdown, run by the looper waitFor idles, ends
        // and reloads the good, which now shows the buy button.
        now.set(now.get().plusSeconds(3));
        waitFor(() -> a.findViewById(R.id.tv_noRob_time).getVisibility() == View.VISIBLE);
        // settle lets that reload finish so the click acts on the fresh good.
        settle();
        click(a.findViewById(R.id.tv_noRob_time));
        Intent order = nextStarted();
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("104", order.getStringExtra("id"));
    }

    /** A user without a card is offered the card dialog; its first button opens OpenMemberActivity. */
    @Test
    public void buyingWithoutACardOffersToOpenOne() {
        // User 1002 has no card, so buying shows the dialog instead of the order page.
        login("1002");
        click(goods("101").findViewById(R.id.tv_noRob_time));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请前往开通城市卡（首月免费）", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(OpenMemberActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Sharing from 邀请好友 and from a good: board, platform, 分享成功. */
    @Test
    public void shareFromInviteAndGoodsReportsSuccess() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.rb_my));
        share(main.findViewById(R.id.lin_friend));
        share(goods("101").findViewById(R.id.iv_share));
    }

    private void share(View entry) {
        ShadowToast.reset();
        click(entry);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The share board lists two platforms; item 1 is picked and must toast 分享成功.
        assertEquals(2, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(1);
        settle();
        assertEquals("分享成功", toast());
    }
}
