/*
 * Exercises the membership flow under Robolectric: opening a city card on OpenMemberActivity,
 * paying on PayActivity, the result on SuccessActivity and the card list on MemberListActivity.
 * Each test logs in as a fixture uid whose backend data selects the branch (new user, former
 * member, city already open, card holder). It then starts the screen, clicks through, and checks
 * views, started intents, toasts and, through backend queries made afterwards, the stored server
 * state. Billing.paid decides whether payment reports success, and the @After method puts it back
 * to unpaid so no test leaks a paid state into the next.
 */
package com.dorrivik.shierneng;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivik.shierneng.activity.MemberListActivity;
import com.dorrivik.shierneng.activity.OpenMemberActivity;
import com.dorrivik.shierneng.activity.PayActivity;
import com.dorrivik.shierneng.activity.SuccessActivity;
import com.dorrivik.shierneng.utils.SPUtils;
import com.pingplusplus.ui.Billing;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberTest extends AppTestBase {

    /**
     * Because this reset runs after every test, only paidPaymentShowsSuccess needs to switch
     * payment on; every other test relies on the unpaid default.
     */
    @After
    public void unpaid() {
        Billing.paid(false);
    }

    /**
     * Reads, through the Robolectric shadow, which resource id the ImageView's drawable was
     * created from, so tests can compare against R.mipmap constants instead of bitmaps.
     */
    private static int image(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds the intent PayActivity reads, with the card name and price as string extras; the
     * price carries no currency sign, and the screen adds one, so "50" shows as "￥50".
     */
    private Intent payIntent(String name, String price) {
        return new Intent(app, PayActivity.class).putExtra("name", name).putExtra("price", price);
    }

    /** A new user picks 西安 in the city popup and opens it free. */
    @Test
    public void newUserOpensChosenCityFree() throws Exception {
        login("1002");
        OpenMemberActivity a = start(OpenMemberActivity.class);
        // Before any choice the label shows 咸阳 with the " ▼" suffix of the dropdown.
        assertEquals("咸阳 ▼", text(a, R.id.tv_type));
        click(a.findViewById(R.id.tv_type));
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = pop.getContentView().findViewById(R.id.list_city);
        assertEquals(4, list.getCount());
        // Row 1 is built fresh through the adapter rather than read from laid-out children, and it
        // must be 西安.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("西安", ((TextView) row.findViewById(R.id.tv_area_name)).getText().toString());
        // Clicking position 1 selects 西安, which must both close the popup and rewrite the label;
        // the empty price shows that this user opens the city free.
        list.performItemClick(row, 1, 1);
        assertFalse(pop.isShowing());
        assertEquals("西安 ▼", text(a, R.id.tv_type));
        assertEquals("", text(a, R.id.tv_price));

        // A free open goes straight to SuccessActivity and finishes the open page; the backend's
        // member list for 1002 must now contain 西安, proving the open was stored.
        click(a.findViewById(R.id.btn_submit));
        Intent next = nextStarted();
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(backend("{\"cmd\":\"getMemberList\",\"uid\":\"1002\"}").contains("西安"));
        // SuccessActivity is started with the very intent the open page sent, so its city and
        // result text come from those extras.
        SuccessActivity s = start(SuccessActivity.class, next);
        assertEquals("西安", text(s, R.id.tv_city));
        assertEquals("开通成功", text(s, R.id.tv_result));
    }

    /** A city list that is not JSON leaves the page up, with no city popup to open. */
    @Test
    public void cityListNotJsonLeavesThePage() {
        login("1002");
        OpenMemberActivity a;
        synchronized (server) {
            // the backend holds its isNewUser reply until the city list is pointed at a body that is not JSON
            a = Robolectric.buildActivity(OpenMemberActivity.class).setup().get();
            answerFrom(NOT_JSON);
        }
        // Lets the held replies run; with no parseable city list, clicking the label must show no
        // popup at all, and the activity is still there to click.
        settle();
        click(a.findViewById(R.id.tv_type));
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    /** isOpen 1 (a card before: pay, with the price shown) and 2 (the city is open already). */
    @Test
    public void formerMemberPaysAndOpenCityIsRefused() {
        // This user has held a card before, so the price shows and submit leads to PayActivity
        // with name and price extras (price without ￥); the open page stays up rather than
        // finishing.
        login("1003");
        OpenMemberActivity a = start(OpenMemberActivity.class);
        assertEquals("￥30", text(a, R.id.tv_price));
        click(a.findViewById(R.id.btn_submit));
        Intent next = nextStarted();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("咸阳", next.getStringExtra("name"));
        assertEquals("30", next.getStringExtra("price"));
        assertFalse(a.isFinishing());

        // As 1001, whose default city is already open, submit is refused with a toast and nothing
        // is started.
        login("1001");
        a = start(OpenMemberActivity.class);
        click(a.findViewById(R.id.btn_submit));
        assertEquals("该城市已开通", toast());
        assertNull(nextStarted());
    }

    /** Alipay chosen, the billing stand-in answers unpaid: 支付失败 and SuccessActivity "0". */
    @Test
    public void unpaidPaymentShowsFailure() {
        login("1003");
        PayActivity a = start(PayActivity.class, payIntent("西安", "50"));
        assertEquals("城市卡—西安", text(a, R.id.tv_type));
        assertEquals("￥50", text(a, R.id.tv_price));
        // WeChat is preselected; clicking the Alipay row must swap both selection icons so that
        // only one method shows as chosen.
        assertEquals(R.mipmap.pay_select, image(a.findViewById(R.id.iv_wx)));
        click(a.findViewById(R.id.lin_alipay));
        assertEquals(R.mipmap.pay_no_select, image(a.findViewById(R.id.iv_wx)));
        assertEquals(R.mipmap.pay_select, image(a.findViewById(R.id.iv_alipay)));

        // With payment left unpaid, submit toasts 支付失败 but still opens SuccessActivity with index
        // "0", which that screen renders as 开通失败.
        click(a.findViewById(R.id.btn_submit));
        assertEquals("支付失败", toast());
        Intent next = nextStarted();
        assertEquals("0", next.getStringExtra("index"));
        SuccessActivity s = start(SuccessActivity.class, next);
        assertEquals("西安", text(s, R.id.tv_city));
        assertEquals("开通失败", text(s, R.id.tv_result));
    }

    /** A paid national card: SuccessActivity with index "1" and the pay screen closed. */
    @Test
    public void paidPaymentShowsSuccess() {
        // Set before the submit click; the @After method resets it.
        Billing.paid(true);
        login("1003");
        PayActivity a = start(PayActivity.class, payIntent("全国卡", "199"));
        // A national card's label is the bare name, without the "城市卡—" prefix a city card gets.
        assertEquals("全国卡", text(a, R.id.tv_type));
        click(a.findViewById(R.id.btn_submit));
        Intent next = nextStarted();
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("全国卡", next.getStringExtra("name"));
        // Index "1" marks success, and unlike the failure path the pay screen finishes.
        assertEquals("1", next.getStringExtra("index"));
        assertTrue(a.isFinishing());
    }

    /** A national and a city card with the zodiac badge; the button opens OpenMemberActivity. */
    @Test
    public void memberListShowsCards() throws Exception {
        login("1004");
        // The zodiac is cached before the list starts because the card badge is chosen from it;
        // "long" must give member_long.
        SPUtils.put(app, "zodiac", "long");
        MemberListActivity a = start(MemberListActivity.class);
        ListView list = a.findViewById(R.id.list_member);
        assertEquals(2, list.getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("全国卡", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // The city row packs the name, a blank line and the expiry into one TextView; this
        // fixture's card expires 45 days after today, so the expected text is computed from
        // LocalDate.now() to hold on any run date.
        assertEquals("西安\n\n有效期：" + LocalDate.now().plusDays(45) + " ",
                ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(R.mipmap.member_long, image(second.findViewById(R.id.iv_member)));

        click(a.findViewById(R.id.btn_open));
        assertEquals(OpenMemberActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
