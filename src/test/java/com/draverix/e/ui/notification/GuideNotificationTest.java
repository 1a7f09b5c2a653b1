package com.draverix.e.ui.notification;

import static com.draverix.e.WeatherTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltalix.common.utils.MKUtils;
import com.draverix.e.R;
import com.draverix.e.WeatherTestKit;
import com.draverix.e.server.StandInServer;
import com.draverix.e.ui.activity.GetuiReviveActivity;
import com.draverix.e.ui.activity.NotificationSettingActivity;
import com.draverix.e.view.weatherview.WeatherModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

/** The resident notification: shown from the app start and from the push revive, unless switched off. */
@RunWith(RobolectricTestRunner.class)
public class GuideNotificationTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @After
    public void tearDown() {
        WeatherTestKit.finishAll();
    }

    private Notification shown() {
        return notifications.getNotification(GuideNotification.NOTIFICATION_ID);
    }

    private String text(int id) {
        View view = shown().contentView.apply(app, null);
        TextView textView = view.findViewById(id);
        return textView.getVisibility() == View.VISIBLE ? textView.getText().toString() : null;
    }

    @Test
    public void appStartShowsTheNotificationAndTheSettingSwitchRemovesIt() {
        assertNotNull(shown());
        assertEquals("点击查看今日黄历和天气", text(R.id.tv_guide_today));

        // 我的 → 设置 → 常驻通知栏
        NotificationSettingActivity setting = WeatherTestKit.launch(NotificationSettingActivity.class, null);
        setting.findViewById(R.id.lock_notification_tb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown());
        assertEquals(false, MKUtils.decodeBoolean("notification_switch_key", true));

        setting.findViewById(R.id.lock_notification_tb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown());
    }

    @Test
    public void reviveShowsTwoDaysOfWeatherOnlyWhenTheSwitchIsOn() throws Exception {
        StandInServer.ensureStarted();
        WeatherTestKit.storeBeijing();

        WeatherTestKit.launch(GetuiReviveActivity.class, null);
        waitFor(() -> !MKUtils.decodeString("weather_info_notifi_key").isEmpty());
        List<WeatherModel> days = JSON.parseArray(MKUtils.decodeString("weather_info_notifi_key"), WeatherModel.class);
        assertEquals(2, days.size());
        assertTrue(text(R.id.tv_guide_date).startsWith("东城区  "));
        assertEquals("今天  ", text(R.id.tv_guide_today).substring(0, 4));
        assertTrue(text(R.id.tv_guide_tomorrow).endsWith(days.get(1).getDayTemp() + "~" + days.get(1).getNightTemp() + "°"));

        MKUtils.encodeBool("notification_switch_key", false);
        WeatherTestKit.launch(GetuiReviveActivity.class, null);
        assertNull(shown());
    }
}
