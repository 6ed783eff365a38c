/*
 * Checks the screens reached from the "my" tab: messages, collection, customer service, and the
 * about, question and agreement text pages. Each test starts the activity as a logged-in fixture
 * user or with the extras it needs, then reads the views filled from backend data and the intents
 * that clicks start.
 */
package com.dorrivik.shierneng;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dorrivik.shierneng.activity.AboutActivity;
import com.dorrivik.shierneng.activity.AgreementActivity;
import com.dorrivik.shierneng.activity.CollectionActivity;
import com.dorrivik.shierneng.activity.CustomActivity;
import com.dorrivik.shierneng.activity.GoodsDetailActivity;
import com.dorrivik.shierneng.activity.MessageActivity;
import com.dorrivik.shierneng.activity.QuestionActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyScreensTest extends AppTestBase {

    @Test
    public void messagesListTheUsersNewestFirst() {
        login("1001");
        RecyclerView list = start(MessageActivity.class).findViewById(R.id.recycler_message);
        // User 1001 has three messages; the type labels are checked row by row in display order to
        // prove they are sorted newest first.
        assertEquals(3, list.getAdapter().getItemCount());
        String[] types = {"订单消息", "活动通知", "会员消息"};
        for (int i = 0; i < 3; i++) assertEquals(types[i], text(list.getChildAt(i), R.id.tv_name));
        assertEquals("您抢购的双人火锅套餐已下单成功，请按时到店消费。", text(list.getChildAt(0), R.id.tv_content));
        // The newest message is dated one day before the run date, so the expected time is
        // computed, not fixed.
        assertEquals(java.time.LocalDate.now().minusDays(1).toString(), text(list.getChildAt(0), R.id.tv_time));
    }

    @Test
    public void collectionShowsStockAndRobTimeAndOpensTheGood() {
        login("1001");
        ListView list = start(CollectionActivity.class).findViewById(R.id.list_collection);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getChildAt(1);
        assertEquals("肉夹馍套餐", text(row, R.id.tv_goods_name));
        // The real-price view of a collection row is reused to show remaining stock, so its
        // visibility is checked as well as its text.
        assertEquals("剩余：12", text(row, R.id.tv_real_price));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_real_price).getVisibility());
        assertEquals("开抢时间：10:20:00", text(row, R.id.tv_time));
        assertEquals("剩余：8", text(list.getChildAt(0), R.id.tv_real_price));
        // Clicking row 1 opens GoodsDetailActivity with that good's id as a string extra.
        list.performItemClick(row, 1, 1);
        Intent next = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("105", next.getStringExtra("id"));
    }

    /** Custom service calls its number; about, question and agreement show the backend's text. */
    @Test
    public void customCallsAndTextScreensShowBackendText() throws Exception {
        CustomActivity custom = start(CustomActivity.class,
                new Intent(app, CustomActivity.class).putExtra("phone", "029-33333333"));
        // The number arrives as the "phone" extra and is shown after a 客服电话 prefix; text is read
        // from the decor view.
        assertEquals("客服电话：029-33333333", text(custom.getWindow().getDecorView(), R.id.tv_phone));
        // CALL_PHONE is granted first so the call button starts ACTION_CALL at once, with the
        // number as a tel: URI.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(custom.findViewById(R.id.btn_call));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:029-33333333", call.getDataString());

        View about = start(AboutActivity.class).getWindow().getDecorView();
        assertEquals("版本号：1.0", text(about, R.id.tv_version));
        assertTrue(text(about, R.id.tv_content).startsWith("十二能是一个城市优惠服务平台"));
        View question = start(QuestionActivity.class).getWindow().getDecorView();
        assertTrue(text(question, R.id.tv_content).startsWith("1. 如何抢购？"));
        // Type 1 selects the registration agreement text.
        View agreement = start(AgreementActivity.class,
                new Intent(app, AgreementActivity.class).putExtra("type", 1)).getWindow().getDecorView();
        assertTrue(text(agreement, R.id.tv_content).startsWith("用户注册协议"));
    }
}
