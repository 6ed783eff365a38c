/*
 * Drives the "my" tab of MainActivity: which screen each entry opens when logged in and logged
 * out, and how the member badge follows the cached zodiac. myTab optionally logs in, starts
 * MainActivity and switches to the tab; opens clicks one entry, asserts that the next started
 * intent targets the expected screen, and returns that intent for further checks.
 */
package com.dorrivik.shierneng;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.shierneng.activity.AboutActivity;
import com.dorrivik.shierneng.activity.CollectionActivity;
import com.dorrivik.shierneng.activity.CustomActivity;
import com.dorrivik.shierneng.activity.LoginActivity;
import com.dorrivik.shierneng.activity.MainActivity;
import com.dorrivik.shierneng.activity.MemberListActivity;
import com.dorrivik.shierneng.activity.MessageActivity;
import com.dorrivik.shierneng.activity.PersonActivity;
import com.dorrivik.shierneng.activity.QuestionActivity;
import com.dorrivik.shierneng.activity.SettingActivity;
import com.dorrivik.shierneng.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyTabTest extends AppTestBase {

    private MainActivity myTab(String uid) {
        // A null uid skips login, leaving the app logged out.
        if (uid != null) login(uid);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.rb_my));
        return main;
    }

    private Intent opens(MainActivity main, int id, Class<?> screen) {
        click(main.findViewById(id));
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = myTab("1001");
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        opens(main, R.id.iv_bell, MessageActivity.class);
        opens(main, R.id.iv_setting, SettingActivity.class);
        opens(main, R.id.lin_person, PersonActivity.class);
        opens(main, R.id.lin_member, MemberListActivity.class);
        opens(main, R.id.lin_collection, CollectionActivity.class);
        opens(main, R.id.lin_about, AboutActivity.class);
        opens(main, R.id.lin_question, QuestionActivity.class);
        // The customer-service entry passes the service phone on as the "phone" extra.
        assertEquals("029-33333333", opens(main, R.id.lin_custom, CustomActivity.class).getStringExtra("phone"));
        // Cooperation starts an ACTION_VIEW of a web page instead of an activity of the app.
        click(main.findViewById(R.id.lin_cooperation));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://download.example/download2.html", view.getDataString());
        // The friend entry shows a two-item share dialog and starts nothing, which assertNull
        // confirms.
        click(main.findViewById(R.id.lin_friend));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, board.getListView().getAdapter().getCount());
        assertNull(nextStarted());
    }

    /** Logged out (uid "1"): the guarded entries open LoginActivity, about still opens. */
    @Test
    public void loggedOutEntriesAskToLogIn() {
        MainActivity main = myTab(null);
        assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        // Each guarded entry, clicked in turn on the same MainActivity, must redirect to
        // LoginActivity, while about stays reachable without an account.
        for (int id : new int[]{R.id.iv_bell, R.id.iv_setting, R.id.lin_person, R.id.lin_member,
                R.id.lin_collection, R.id.lin_custom, R.id.lin_question}) {
            opens(main, id, LoginActivity.class);
        }
        opens(main, R.id.lin_about, AboutActivity.class);
    }

    /** Members get the badge of their zodiac (cached in SPUtils); a non-member gets none. */
    @Test
    public void memberBadgeFollowsZodiac() {
        // Each case pairs a uid with the zodiac SPUtils must hold after the tab loads; 1002 is not
        // a member, so its zodiac stays empty and its expected badge is 0.
        String[][] cases = {{"1001", "ma"}, {"1004", "long"}, {"1002", ""}};
        int[] badges = {R.mipmap.member_ma, R.mipmap.member_long, 0};
        for (int i = 0; i < cases.length; i++) {
            // Cleared before each case so a value left by the previous uid cannot pass the check.
            SPUtils.remove(app, "zodiac");
            ImageView badge = myTab(cases[i][0]).findViewById(R.id.iv_member);
            assertEquals(cases[i][1], SPUtils.get(app, "zodiac", ""));
            // A badge of 0 means the view must be GONE, and its drawable is then not inspected.
            assertEquals(badges[i] == 0 ? View.GONE : View.VISIBLE, badge.getVisibility());
            if (badges[i] != 0) assertEquals(badges[i], shadowOf(badge.getDrawable()).getCreatedFromResId());
        }
    }
}
