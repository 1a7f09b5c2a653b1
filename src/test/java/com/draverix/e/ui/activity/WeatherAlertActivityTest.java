package com.draverix.e.ui.activity;

import static com.draverix.e.WeatherTestKit.finishAll;
import static com.draverix.e.WeatherTestKit.launch;
import static com.draverix.e.WeatherTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draverix.e.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The alert screen opened from a push, and the weather screens opened without what they need. */
@RunWith(RobolectricTestRunner.class)
public class WeatherAlertActivityTest {

    @After
    public void tearDown() {
        finishAll();
    }

    private static Intent intent(Class<?> cls, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
    }

    @Test
    public void pushedAlertShowsAndLeavesThroughTheSplash() {
        WeatherAlertActivity alert = launch(WeatherAlertActivity.class, intent(WeatherAlertActivity.class, WeatherAlertActivity.ALERT_CONTENT,
                "{\"CITY\":\"无\",\"PROVINCE\":\"广东省\",\"TYPECODE\":\"01\",\"LEVELCODE\":\"04\",\"head\":\"广东省发布台风红色预警\",\"ISSUECONTENT\":\"台风将登陆\"}"));
        assertEquals("广东省预警", text(alert, R.id.head_title));
        assertEquals("台风红色预警", text(alert, R.id.tv_wea_alert_name));
        assertEquals("台风将登陆", text(alert, R.id.tv_wea_alert_desc));

        alert.findViewById(R.id.main_back).performClick();
        assertEquals(WelcomeZZActivity.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alert.isFinishing());
    }

    @Test
    public void screensWithoutTheirDataClose() {
        assertTrue(launch(WeatherAlertActivity.class, intent(WeatherAlertActivity.class, "other", "")).isFinishing());
        assertTrue(launch(WeatherRealtimeActivity.class, intent(WeatherRealtimeActivity.class, "location", "")).isFinishing());
        assertTrue(launch(WeatherDetailsActivity.class, intent(WeatherDetailsActivity.class, WeatherDetailsActivity.WEATHER_DAY_LOCATION, "")).isFinishing());
        assertEquals("坐标获取失败", ShadowToast.getTextOfLatestToast());
    }
}
