package com.draverix.e.service;

import static com.draverix.e.WeatherTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.caltalix.common.utils.MKUtils;
import com.draverix.e.WeatherTestKit;
import com.draverix.e.receiver.AlarmReceiver;
import com.draverix.e.server.StandInServer;
import com.draverix.e.view.weatherview.WeatherModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;

/** The background weather refresh: LongRunningService sets the next alarm, AlarmReceiver refreshes. */
@RunWith(RobolectricTestRunner.class)
public class LongRunningServiceTest {
    private static final long MINUTE = 60_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private ShadowAlarmManager.ScheduledAlarm startService(Intent intent) {
        Robolectric.buildService(LongRunningService.class, intent).create().startCommand(0, 1);
        return alarms.peekNextScheduledAlarm();
    }

    @Test
    public void theLoopIsScheduledAtStartAndTheAlarmStoresTheRefreshedWeather() throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LongRunningService.class.getName(), started.getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = startService(started);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        StandInServer.ensureStarted();
        WeatherTestKit.storeBeijing();
        alarms.fireAlarm(alarm);
        waitFor(() -> !MKUtils.decodeString("weather_info_notifi_key").isEmpty());
        List<WeatherModel> days = JSON.parseArray(MKUtils.decodeString("weather_info_notifi_key"), WeatherModel.class);
        assertEquals(2, days.size());
        assertEquals("东城区", days.get(0).getAddress());
        assertTrue(days.get(0).getDayTemp() <= days.get(0).getNightTemp());
        // 刷新后接着启动服务，排下一次
        assertEquals(LongRunningService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Milliseconds from now to the alarm the service sets when the local time is hour:minute. */
    private long nextAlarmAt(int hour, int minute) throws InterruptedException {
        while (LocalTime.now(ZoneOffset.UTC).getSecond() >= 55) {
            Thread.sleep(1000);
        }
        LocalTime utc = LocalTime.now(ZoneOffset.UTC);
        int offset = hour * 60 + minute - (utc.getHour() * 60 + utc.getMinute());
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        return startService(null).getTriggerAtMs() - System.currentTimeMillis();
    }

    @Test
    public void nextRefreshIs2100ThenNextMorning0710AndJustAfterMidnight0001() throws Exception {
        // 白天（1–20 点）：当天 21:00
        long wait = nextAlarmAt(20, 30);
        assertTrue(String.valueOf(wait), wait > 29 * MINUTE && wait <= 30 * MINUTE);
        wait = nextAlarmAt(6, 0);
        assertTrue(String.valueOf(wait), wait > 14 * 60 * MINUTE && wait <= 15 * 60 * MINUTE);
        // 晚上（21–23 点）：第二天 07:10
        wait = nextAlarmAt(21, 30);
        assertTrue(String.valueOf(wait), wait > (9 * 60 + 39) * MINUTE && wait <= (9 * 60 + 40) * MINUTE);
        // 零点：00:01
        wait = nextAlarmAt(0, 0);
        assertTrue(String.valueOf(wait), wait > 0 && wait <= MINUTE);
    }
}
