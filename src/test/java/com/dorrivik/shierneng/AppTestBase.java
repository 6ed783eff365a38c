package com.dorrivik.shierneng;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.shierneng.model.UrlModel;
import com.dorrivik.shierneng.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh backend stand-in on a free loopback port, its clock at 10:00 today. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** A path of the stand-in that answers 200 with a body that is not JSON (an image), as an error page would. */
    protected static final String NOT_JSON = "/img/img_gray.png";
    /** A path of the stand-in that answers JSON without result "0" (the SMS gateway's refusal). */
    protected static final String FAILED = "/sms/send";

    protected StubServer server;
    protected File smsLog;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        smsLog = File.createTempFile("sms", ".log");
        ZoneId zone = ZoneId.systemDefault();
        startBackend(Clock.fixed(LocalDate.now(zone).atTime(LocalTime.of(10, 0)).atZone(zone).toInstant(), zone));
    }

    /** Starts a backend stand-in with the given clock on a free loopback port and points the app at it. */
    protected void startBackend(Clock clock) throws Exception {
        server = new StubServer(0, new File("stubs/server/data.json"), clock, smsLog);
        server.start();
        String host = "http://127.0.0.1:" + server.getPort();
        UrlModel.BASE_URL = host + "/service.action";
        UrlModel.JUHE_SEND_URL = host + "/sms/send";
    }

    @After
    public void stopBackend() {
        settle();
        server.stop();
        smsLog.delete();
    }

    /** Points the app's requests at that path of the stand-in; returns the backend's address, to point them back. */
    protected String answerFrom(String path) {
        String backend = UrlModel.BASE_URL;
        UrlModel.BASE_URL = "http://127.0.0.1:" + server.getPort() + path;
        return backend;
    }

    protected void login(String uid) {
        SPUtils.put(app, "uid", uid);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected static void settle() {
        Dispatcher dispatcher = client().dispatcher();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) return;
            }
            sleep(5);
        }
        throw new AssertionError("requests still running");
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(5);
        }
    }

    private static OkHttpClient client() {
        try {
            Field f = OkHttpUtils.class.getDeclaredField("CLIENT");
            f.setAccessible(true);
            return (OkHttpClient) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(View v) {
        v.performClick();
        settle();
    }

    /** A finger drag on a pull view: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    protected static void drag(View v, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 500 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 500 + dy, 0));
        settle();
    }

    /** Sends a command straight to the backend stand-in, as another client (e.g. the merchant) would. */
    protected String backend(String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(UrlModel.BASE_URL).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("json=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    protected String lastSmsCode() throws Exception {
        String[] lines = new String(Files.readAllBytes(smsLog.toPath()), StandardCharsets.UTF_8).trim().split("\n");
        return lines[lines.length - 1].split(" ")[1];
    }
}
