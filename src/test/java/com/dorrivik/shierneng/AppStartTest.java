package com.dorrivik.shierneng;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;

import com.dorrivik.shierneng.activity.MainActivity;
import com.dorrivik.shierneng.utils.SPUtils;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTestBase {

    @Test
    public void startShowsHomeClassesAndStoresTheLocationFix() {
        MainActivity main = start(MainActivity.class);
        GridView grid = main.findViewById(R.id.grid_home);
        assertEquals(6, grid.getAdapter().getCount());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.33);
        fix.setLongitude(108.71);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(34.33, (Double) SPUtils.get(app, "lat", 0.0), 1e-9);
        assertEquals(108.71, (Double) SPUtils.get(app, "lng", 0.0), 1e-9);
    }
}
