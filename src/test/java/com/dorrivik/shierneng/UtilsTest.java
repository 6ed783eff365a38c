/*
 * Checks two utilities: TimerTextView's once-a-second countdown, driven forward by idling the
 * Robolectric main looper, and SPUtils' typed put, get and remove.
 */
package com.dorrivik.shierneng;

import android.os.Looper;

import com.dorrivik.shierneng.utils.SPUtils;
import com.dorrivik.shierneng.utils.TimerTextView;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UtilsTest extends AppTestBase {

    /** Each second borrows from the minutes, hours and days; it stops at 00:00:00. */
    @Test
    public void timerCountsDownWithCarry() {
        TimerTextView minute = new TimerTextView(app);
        // The four values are days, hours, minutes and seconds; a timer of one day prints 24:00:00
        // because days fold into the hour field.
        minute.setTimes(new long[]{0, 0, 1, 0});
        TimerTextView day = new TimerTextView(app);
        day.setTimes(new long[]{1, 0, 0, 0});
        TimerTextView last = new TimerTextView(app);
        last.setTimes(new long[]{0, 0, 0, 1});
        minute.beginRun();
        day.beginRun();
        last.beginRun();
        assertEquals("00:01:00", minute.getText().toString());
        assertEquals("24:00:00", day.getText().toString());
        // After one second, 00:01:00 borrows a minute to reach 00:00:59, one day borrows down to
        // 23:59:59, and one second reaches 00:00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:00:59", minute.getText().toString());
        assertEquals("23:59:59", day.getText().toString());
        assertEquals("00:00:00", last.getText().toString());
        // Two more seconds take the minute timer to 57, while the finished timer stays at 00:00:00
        // and does not go below zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:57", minute.getText().toString());
        assertEquals("00:00:00", last.getText().toString());
    }

    /** Values come back in the type they were stored as (MyApplication's Double lat, isRead, zodiac). */
    @Test
    public void spUtilsKeepsTheStoredType() {
        SPUtils.put(app, "lat", 34.33);
        SPUtils.put(app, "isRead", false);
        SPUtils.put(app, "zodiac", "ma");
        // Each value comes back in its stored type when read with a default of that type; an unset
        // key such as lng returns the default.
        assertEquals(Double.valueOf(34.33), SPUtils.get(app, "lat", 0.0));
        assertEquals(Boolean.FALSE, SPUtils.get(app, "isRead", true));
        assertEquals("ma", SPUtils.get(app, "zodiac", ""));
        assertEquals(Double.valueOf(0.0), SPUtils.get(app, "lng", 0.0));
        // After remove, get falls back to its default.
        SPUtils.remove(app, "zodiac");
        assertEquals("", SPUtils.get(app, "zodiac", ""));
    }
}
