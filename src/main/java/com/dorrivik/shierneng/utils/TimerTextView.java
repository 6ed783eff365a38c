/*
 * TextView that counts down once per second on the main thread. setTimes loads days, hours,
 * minutes and seconds; beginRun draws the start value and posts this view as a Runnable; each run
 * step decrements with borrowing, redraws and posts itself again until every unit is zero. The run
 * flag plus removeCallbacks stop the chain on demand, and detaching from the window ends it.
 */
package com.dorrivik.shierneng.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时控件：setTimes传入{天, 时, 分, 秒}，beginRun后每秒减一，
 * 显示为"时:分:秒"（天折算成小时），到00:00:00停止。
 */
public class TimerTextView extends TextView implements Runnable {

    private long mday, mhour, mmin, msecond;// 天，小时，分钟，秒
    private boolean run = false; // 是否启动了
    private Handler handler = new Handler(Looper.getMainLooper());

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置倒计时时间 {天, 时, 分, 秒}
     */
    public void setTimes(long[] times) {
        // times needs at least four entries or this throws ArrayIndexOutOfBoundsException; only
        // the fields change, so beginRun must follow for the text to update.
        mday = times[0];
        mhour = times[1];
        mmin = times[2];
        msecond = times[3];
    }

    /**
     * 开始倒计时
     */
    public void beginRun() {
        // Removing any pending tick first keeps a repeated beginRun from starting a second chain
        // that would count down twice as fast.
        handler.removeCallbacks(this);
        run = true;
        showTime();
        if (isZero()) {
            run = false;
        } else {
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * 倒计时计算：秒减到0向分借位，分向时借位，时向天借位
     */
    private void computeTime() {
        // Example: 1 day 00:00:00 becomes 0 days 23:59:59. Units above their usual range are not
        // normalised, so a minute value of 90 shows as 90 and counts down from there.
        msecond--;
        if (msecond < 0) {
            mmin--;
            msecond = 59;
            if (mmin < 0) {
                mmin = 59;
                mhour--;
                if (mhour < 0) {
                    mhour = 23;
                    mday--;
                }
            }
        }
    }

    private boolean isZero() {
        return mday <= 0 && mhour <= 0 && mmin <= 0 && msecond <= 0;
    }

    private void showTime() {
        // Days fold into hours, so 2 days 3 hours shows 51; %02d pads only up to two digits, so
        // 100 or more hours show three.
        long hours = mday * 24 + mhour;
        setText(String.format("%02d:%02d:%02d", hours, mmin, msecond));
    }

    @Override
    public void run() {
        // A tick still queued after stopping returns here without changing the text.
        if (!run) {
            return;
        }
        computeTime();
        showTime();
        if (isZero()) {
            run = false;
        } else {
            handler.postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        run = false;
        handler.removeCallbacks(this);
    }
}
