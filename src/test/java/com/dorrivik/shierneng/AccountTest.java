/*
 * Robolectric tests that drive the account screens against the backend: registration with an SMS
 * code and resend countdown, login and logout, password change, cache clearing, the version check
 * and the shared HTTP response handler. Each test starts an activity, fills EditTexts, clicks,
 * then checks the toast, the next started Intent, the stored uid or the backend's reply to a
 * direct command. Several tests submit the same screen repeatedly, changing one field at a time,
 * so each step depends on the text left by the one before.
 */
package com.dorrivik.shierneng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.shierneng.activity.AgreementActivity;
import com.dorrivik.shierneng.activity.LoginActivity;
import com.dorrivik.shierneng.activity.MainActivity;
import com.dorrivik.shierneng.activity.RegisterActivity;
import com.dorrivik.shierneng.activity.SettingActivity;
import com.dorrivik.shierneng.activity.UpdatePwdActivity;
import com.dorrivik.shierneng.model.UrlModel;
import com.dorrivik.shierneng.utils.MyAsyncHttpResponseHandler;
import com.dorrivik.shierneng.utils.SPUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /** Fills the fields in the order given (ids and texts alternating), clicks the button, returns the toast. */
    private static String submit(Activity a, int button, Object... fields) {
        // fields alternates view id and text, e.g. (R.id.et_phone, "13800000002", R.id.et_pwd,
        // "123456"); an odd count throws ArrayIndexOutOfBoundsException. Fields not listed keep
        // their earlier text.
        for (int i = 0; i < fields.length; i += 2) ((EditText) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        click(a.findViewById(button));
        return toast();
    }

    private String loginResult(String phone, String md5) throws Exception {
        // Builds the login command JSON by string joining with no escaping, so phone and md5 must
        // hold no quotes; the raw reply text is returned for substring checks.
        return backend("{\"cmd\":\"login\",\"phoneNum\":\"" + phone + "\",\"password\":\"" + md5 + "\"}");
    }

    /** SMS code with countdown, agreement, register with an md5 password that then logs in. */
    @Test
    public void registerWithSmsCode() throws Exception {
        RegisterActivity a = start(RegisterActivity.class);
        // tv_agree must launch the agreement screen with type 1; that same Intent then starts
        // AgreementActivity to check the text it shows.
        click(a.findViewById(R.id.tv_agree));
        Intent agreement = nextStarted();
        assertEquals(1, agreement.getIntExtra("type", 0));
        assertTrue(text(start(AgreementActivity.class, agreement), R.id.tv_content).startsWith("用户注册协议\n一、"));

        // Only the phone is filled here; the code and password fields are still empty.
        assertEquals("验证码已发送", submit(a, R.id.tv_yzm, R.id.et_phone, "13800000009"));
        TextView yzm = a.findViewById(R.id.tv_yzm);
        // The countdown starts at 60 and disables the button at once.
        assertEquals("60秒后重发", yzm.getText().toString());
        assertFalse(yzm.isEnabled());
        // Advancing the main looper one second runs one tick; the further 60 seconds cover the
        // remaining 59 ticks and end the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重发", yzm.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", yzm.getText().toString());
        assertTrue(yzm.isEnabled());

        // The phone stays filled from the earlier submit, and lastSmsCode supplies the code just
        // sent, so every check passes.
        assertEquals("注册成功", submit(a, R.id.btn_submit, R.id.et_yzm, lastSmsCode(), R.id.et_pwd, "abcdef", R.id.et_pwd2, "abcdef"));
        assertTrue(a.isFinishing());
        // The backend now accepts this hex string as the password for the new phone and answers
        // with uid 1005.
        assertTrue(loginResult("13800000009", "e8d034891255c3290cfb2a369f7cf5a2").contains("\"uid\":\"1005\""));
    }

    /** Register's checks in order, and a registered phone refused a code. */
    @Test
    public void registerChecksInOrder() throws Exception {
        RegisterActivity a = start(RegisterActivity.class);
        // This number is expected to belong to an existing account, so no code is sent for it.
        assertEquals("手机号已注册", submit(a, R.id.tv_yzm, R.id.et_phone, "13800000001"));
        // From here each submit changes one field and keeps the rest, so each message shows the
        // first check still failing in validation order.
        assertEquals("手机号不能为空", submit(a, R.id.btn_submit, R.id.et_phone, ""));
        assertEquals("请输入正确的手机号", submit(a, R.id.btn_submit, R.id.et_phone, "1380000000"));
        assertEquals("验证码已发送", submit(a, R.id.tv_yzm, R.id.et_phone, "13800000009"));
        String code = lastSmsCode();
        assertEquals("请输入验证码", submit(a, R.id.btn_submit));
        // Picks a code sure to differ from the one sent: 1001 if the sent code is 1000, otherwise
        // 1000.
        assertEquals("请输入正确的验证码", submit(a, R.id.btn_submit, R.id.et_yzm, code.equals("1000") ? "1001" : "1000"));
        assertEquals("请输入密码", submit(a, R.id.btn_submit, R.id.et_yzm, code));
        assertEquals("密码至少六位", submit(a, R.id.btn_submit, R.id.et_pwd, "12345"));
        assertEquals("请再次输入密码", submit(a, R.id.btn_submit, R.id.et_pwd, "123456"));
        assertEquals("两次密码不一致", submit(a, R.id.btn_submit, R.id.et_pwd2, "123457"));
        // Changing the phone after the code was sent is refused although every other field now
        // passes; the query below shows nothing was registered for the new number.
        assertEquals("非原手机号，请正确操作", submit(a, R.id.btn_submit, R.id.et_pwd2, "123456", R.id.et_phone, "13800000008"));
        assertTrue(backend("{\"cmd\":\"confirmPhone\",\"phoneNum\":\"13800000008\"}").contains("\"existence\":\"0\""));
        // No submit passed, so the screen stays open.
        assertFalse(a.isFinishing());
    }

    /** Login stores the uid and opens MainActivity; 退出登录 on the My tab clears it. */
    @Test
    public void loginThenLogout() {
        LoginActivity a = start(LoginActivity.class);
        // The toast is not checked; success is judged by the stored uid and the screen that opens.
        submit(a, R.id.btn_login, R.id.et_phone, "13800000002", R.id.et_pwd, "123456");
        // The default "1" is what the logout check below expects again, so it marks no logged-in
        // user here.
        assertEquals("1002", SPUtils.get(app, "uid", "1"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());

        MainActivity main = start(MainActivity.class);
        // The My tab loads the profile of uid 1002, whose name is checked next.
        click(main.findViewById(R.id.rb_my));
        assertEquals("李四", text(main, R.id.tv_name));
        // Logging out must reset the uid, open LoginActivity and finish MainActivity, as the next
        // three assertions check.
        click(main.findViewById(R.id.lin_exit));
        assertEquals("1", SPUtils.get(app, "uid", "1"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** Login refuses an empty field and a wrong password, storing no uid. */
    @Test
    public void loginRefusals() {
        LoginActivity a = start(LoginActivity.class);
        // Only the password is filled, so the phone is empty on this first submit.
        assertEquals("手机号不能为空", submit(a, R.id.btn_login, R.id.et_pwd, "123456"));
        assertEquals("请输入密码", submit(a, R.id.btn_login, R.id.et_phone, "13800000002", R.id.et_pwd, ""));
        // The phone from the previous submit is kept, so only the password is wrong.
        assertEquals("密码错误", submit(a, R.id.btn_login, R.id.et_pwd, "654321"));
        assertEquals("1", SPUtils.get(app, "uid", "1"));
        // No refusal may launch another screen.
        assertNull(nextStarted());
    }

    /** Settings open UpdatePwd, the new password logs in; clear cache empties the cache dir. */
    @Test
    public void settingsChangePasswordAndClearCache() throws Exception {
        // Activities started after this act for uid 1001, whose phone is 13800000001 in the login
        // checks below.
        login("1001");
        SettingActivity s = start(SettingActivity.class);
        click(s.findViewById(R.id.tv_update_pwd));
        // UpdatePwdActivity is started from the Intent the settings click produced, so any extras
        // it carries reach the new screen.
        UpdatePwdActivity u = start(UpdatePwdActivity.class, nextStarted());
        assertEquals("修改成功", submit(u, R.id.btn_submit, R.id.et_old_pwd, "123456", R.id.et_new_pwd, "654321", R.id.et_new_pwd2, "654321"));
        assertTrue(u.isFinishing());
        // After the change the backend accepts one hex password for this phone and refuses the
        // other, showing the stored password was replaced.
        assertTrue(loginResult("13800000001", "c3a5d5e3db1f84500ea96e43e1d80fe1").contains("\"uid\":\"1001\""));
        assertTrue(loginResult("13800000001", "e14fcd72fc01736928c70c08a0328de5").contains("密码错误"));

        // One file inside a subdirectory and one at the top check that clearing recurses and also
        // removes the emptied subdirectory.
        File dir = new File(app.getCacheDir(), "img");
        dir.mkdirs();
        Files.write(new File(dir, "a.jpg").toPath(), new byte[]{1});
        Files.write(new File(app.getCacheDir(), "b.txt").toPath(), new byte[]{2});
        click(s.findViewById(R.id.tv_cache));
        assertEquals("缓存清理完成", toast());
        // The cache directory itself survives the clearing and lists zero entries.
        assertEquals(0, app.getCacheDir().list().length);
    }

    /** UpdatePwd's checks in order, then a wrong old password refused by the backend. */
    @Test
    public void updatePasswordChecks() {
        login("1001");
        UpdatePwdActivity u = start(UpdatePwdActivity.class);
        // Each submit below fixes or changes one field and keeps the others, so each message is
        // the first check still failing.
        assertEquals("原密码不能为空", submit(u, R.id.btn_submit));
        assertEquals("密码至少六位", submit(u, R.id.btn_submit, R.id.et_old_pwd, "12345"));
        // Six characters pass the length check; the backend alone finds that this is not the
        // account's password, at the last step.
        assertEquals("请输入新密码", submit(u, R.id.btn_submit, R.id.et_old_pwd, "123450"));
        assertEquals("密码至少六位", submit(u, R.id.btn_submit, R.id.et_new_pwd, "65432"));
        assertEquals("请确认新密码", submit(u, R.id.btn_submit, R.id.et_new_pwd, "654321"));
        assertEquals("两次新密码不一致", submit(u, R.id.btn_submit, R.id.et_new_pwd2, "654320"));
        assertEquals("原密码错误", submit(u, R.id.btn_submit, R.id.et_new_pwd2, "654321"));
        // The backend refusal leaves the screen open.
        assertFalse(u.isFinishing());
    }

    /** Version check: a newer version opens its address, the same one says 已经是最新版本. */
    @Test
    public void versionCheckBothWays() {
        SettingActivity s = start(SettingActivity.class);
        // The first click finds the backend's version newer than the installed one and opens its
        // download address with ACTION_VIEW.
        click(s.findViewById(R.id.tv_update_version));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://download.example/shierneng.apk", view.getDataString());

        // Raising the installed version code to 2 through Robolectric's package manager shadow
        // means the backend's version no longer counts as newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(2);
        click(s.findViewById(R.id.tv_update_version));
        assertEquals("已经是最新版本", toast());
        assertNull(nextStarted());
    }

    /** A loopj post with the handler shows the loading dialog and hands the reply to success(). */
    @Test
    public void asyncHandlerHandsOnSuccess() {
        SettingActivity s = start(SettingActivity.class);
        // No dialog exists before the request, so any dialog found later came from the handler.
        assertNull(ShadowDialog.getLatestDialog());
        // A one-element array lets the anonymous handler hand the reply out, since captured locals
        // must be effectively final.
        String[] got = new String[1];
        // The command travels as a single json form parameter posted to UrlModel.BASE_URL.
        new AsyncHttpClient().post(UrlModel.BASE_URL, new RequestParams("json", "{\"cmd\":\"getCityList\"}"),
                new MyAsyncHttpResponseHandler(s) {
                    @Override
                    public void success(int statusCode, Header[] headers, String responseString) {
                        got[0] = responseString;
                    }
                });
        // waitFor blocks until success has filled got[0]; the reply must then contain two city
        // names.
        waitFor(() -> got[0] != null);
        assertTrue(got[0].contains("西安") && got[0].contains("宝鸡"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        // The handler's loading dialog exists but is no longer showing once the reply has been
        // delivered.
        assertFalse(loading.isShowing());
    }
}
