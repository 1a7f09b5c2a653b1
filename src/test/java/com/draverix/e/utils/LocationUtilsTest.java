package com.draverix.e.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.caltalix.common.utils.MKUtils;
import com.draverix.e.WeatherTestKit;
import com.draverix.e.model.bean.LocationBean;
import com.draverix.e.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The location service the app starts: the device's fix, named and converted, stored and posted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationUtilsTest.BeijingGeocoder.class)
public class LocationUtilsTest {
    private LocationBean posted;

    /** The device's geocoder: every point is in 东城区, Beijing. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市东城区东长安街");
            address.setAdminArea("北京市");
            address.setLocality("北京市");
            address.setSubLocality("东城区");
            address.setThoroughfare("东长安街");
            return Collections.singletonList(address);
        }
    }

    @Subscribe
    public void onLocation(LocationBean bean) {
        posted = bean;
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LocationUtils.getInstance().stopLocalService();
    }

    @Test
    public void deviceFixIsStoredInBaiduCoordinatesAndPosted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.90923);
        fix.setLongitude(116.397428);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        StandInServer.ensureStarted();
        // the push tags follow a fix only once the device has been up for half an hour
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        WeatherTestKit.restartLocation();
        WeatherTestKit.waitFor(() -> MKUtils.decodeParcelable("location_info_key", LocationBean.class) != null);
        LocationBean stored = MKUtils.decodeParcelable("location_info_key", LocationBean.class);
        assertEquals(39.915, stored.getLatitude(), 0.001);
        assertEquals(116.404, stored.getLongitude(), 0.001);
        assertEquals("北京市", stored.getProvince());
        assertEquals("东城区  东长安街", LocationUtils.getDetailsAddress(stored));
        assertEquals(stored.toString(), posted.toString());
        WeatherTestKit.waitFor(() -> {
            try {
                return WeatherTestKit.requests().contains("POST https://push.example/calendar/addtag.php");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void withoutPermissionTheStoredPlaceIsDroppedAndFailurePosted() {
        WeatherTestKit.storeBeijing();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WeatherTestKit.restartLocation();
        assertNull(MKUtils.decodeParcelable("location_info_key", LocationBean.class));
        assertEquals("-200", posted.getStreet());
        assertEquals("获取位置失败", LocationUtils.getDetailsAddress(posted));
    }
}
