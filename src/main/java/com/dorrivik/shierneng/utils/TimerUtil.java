/*
 * Supplies a random four-digit code and drives a 60-second resend countdown on one TextView, which
 * stays disabled until the count ends. timers posts runnable, which posts itself again each second
 * while time stays above zero.
 */
package com.dorrivik.shierneng.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.Random;

/**
 * 验证码：getNum生成4位随机数字；timers为获取验证码按钮做60秒重发倒计时。
 */
public class TimerUtil {
    private TextView textView;
    private int time = 60;
    private Handler handler = new Handler(Looper.getMainLooper());

    public TimerUtil(TextView textView) {
        this.textView = textView;
    }

    /**
     * 生成4位随机验证码
     */
    public static String getNum() {
        Random random = new Random();
        // nextInt(9000) gives 0 to 8999, so the code always lies between 1000 and 9999.
        return String.valueOf(1000 + random.nextInt(9000));
    }

    /**
     * 倒计时期间按钮不可点击，结束后恢复
     */
    public void timers() {
        time = 60;
        textView.setEnabled(false);
        textView.setText(time + "秒后重发");
        handler.postDelayed(runnable, 1000);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The first tick after one second shows 59; the sixtieth drops time to 0, re-enables
            // the view and stops posting.
            time--;
            if (time > 0) {
                textView.setText(time + "秒后重发");
                handler.postDelayed(this, 1000);
            } else {
                textView.setEnabled(true);
                textView.setText("获取验证码");
            }
        }
    };
}
