package com.dorrivik.shierneng;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.shierneng.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Clock;

import server.StubServer;

/**
 * The start (README): the backend and SMS gateway stand-ins on this machine, then the app as Android
 * starts it (MyApplication, then the launcher MainActivity) with Robolectric as the host; prints
 * what the first screen shows. Not part of the test run: `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() {
        StubServer server = new StubServer(Integer.getInteger("port", 8080), new File("stubs/server/data.json"),
                Clock.systemDefaultZone(), new File(System.getProperty("java.io.tmpdir"), "shierneng-sms.log"));
        server.start();
        String host = "http://127.0.0.1:" + server.getPort();
        System.setProperty("shierneng.baseUrl", host + "/service.action");
        System.setProperty("shierneng.smsUrl", host + "/sms/send");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestBase.settle();
        print(main.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
