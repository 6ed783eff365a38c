/*
 * Checks app start-up under Robolectric: MainActivity is launched and its home grid counted, then
 * a GPS fix is planted in the shadow LocationManager and main-looper time is advanced so the app's
 * location handling can write latitude, longitude and city through SPUtils. The CityGeocoder
 * shadow, installed by @Config, answers every reverse-geocode with one fixed city, so the stored
 * city can be asserted exactly. A second advance after writing a different city checks that the
 * written city survives.
 */
package com.dorrivik.shierneng;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.GridView;

import com.dorrivik.shierneng.activity.MainActivity;
import com.dorrivik.shierneng.utils.SPUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = AppStartTest.CityGeocoder.class)
public class AppStartTest extends AppTestBase {

    /** The device's geocoder here: every place lies in 西安市. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Robolectric runs this in place of Geocoder.isPresent, so app code that checks for a
         * geocoder before using it goes on to call getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * The coordinates and maxResults are ignored: each call returns a one-element list whose
         * only field set is the locality.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("西安市");
            return Collections.singletonList(address);
        }
    }

    /** The launcher shows the home classes; the location listener stores the fix and, while the city is the default, the located city. */
    @Test
    public void startShowsHomeClassesAndStoresTheLocationFix() {
        MainActivity main = start(MainActivity.class);
        GridView grid = main.findViewById(R.id.grid_home);
        assertEquals(5, grid.getAdapter().getCount());

        // These values must come back from SPUtils within 1e-9, so the app has to store the
        // coordinates as doubles without rounding.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.33);
        fix.setLongitude(108.71);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The fix is only planted as the GPS provider's last known location; idleFor then runs ten
        // seconds of main-looper time, delayed posts included, before SPUtils is read.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(34.33, (Double) SPUtils.get(app, "lat", 0.0), 1e-9);
        assertEquals(108.71, (Double) SPUtils.get(app, "lng", 0.0), 1e-9);
        assertEquals("西安市", SPUtils.get(app, "city", ""));

        // Replacing the city and running another ten seconds checks that the location handling
        // does not overwrite a city that is no longer the default.
        SPUtils.put(app, "city", "宝鸡");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("宝鸡", SPUtils.get(app, "city", ""));
    }
}
