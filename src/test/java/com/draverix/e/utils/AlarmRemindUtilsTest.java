package com.draverix.e.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.receiver.AlarmRemindReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

/** When and how AlarmRemindUtils arms a reminder: AlarmManager for plain ones, the system calendar for important ones. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRemindUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    private static RemindInfo remind(long id, long date, String repeat, boolean important) {
        RemindInfo info = new RemindInfo();
        info.setRemindId(id);
        info.setContent("提醒" + id);
        info.setDate(date);
        info.setRepeat(repeat);
        info.setImportant(important);
        info.setParent(1);
        return info;
    }

    @Test
    public void futureReminderArmsOneExactAlarmForTheReceiverThatDelAlarmCancels() {
        long date = System.currentTimeMillis() + 3600_000L;
        RemindInfo info = remind(5, date, "不重复", false);

        AlarmRemindUtils.addOrUpdateAlarm(info);
        AlarmRemindUtils.setAlarm(info);

        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms.getScheduledAlarms();
        assertEquals(1, armed.size());
        assertEquals(AlarmManager.RTC_WAKEUP, armed.get(0).type);
        assertEquals(date, armed.get(0).triggerAtTime);
        assertEquals(115, shadowOf(armed.get(0).operation).getRequestCode());
        Intent intent = shadowOf(armed.get(0).operation).getSavedIntent();
        assertEquals(new ComponentName(app, AlarmRemindReceiver.class), intent.getComponent());
        assertEquals("com.draverix.e.TIMER_ACTION", intent.getAction());
        assertEquals("提醒5", JSON.parseObject(intent.getStringExtra("data"), RemindInfo.class).getContent());

        AlarmRemindUtils.delAlarm(info);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void deletingAReminderCancelsItsAlarm() {
        RemindInfo info = remind(7, System.currentTimeMillis() + 3600_000L, "不重复", false);
        info.setRemindTimes("[{\"name\":\"正点提醒\"}]");
        AlarmRemindUtils.setAlarm(info);
        assertEquals(1, alarms.getScheduledAlarms().size());

        AlarmRemindUtils.cancelAlarm(info);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void pastReminderArmsNothing() {
        RemindInfo info = remind(6, System.currentTimeMillis() - 1000, "每天", false);
        AlarmRemindUtils.addOrUpdateAlarm(info);
        AlarmRemindUtils.setAlarm(info);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void importantReminderBecomesCalendarEventRepeatingAsChosen() {
        FakeCalendarProvider calendar = FakeCalendarProvider.install();
        Calendar friday = Calendar.getInstance();
        friday.set(2030, Calendar.MARCH, 15, 9, 30, 0);
        String[] repeats = {"不重复", "每天", "每周", "每月", "每年"};
        String[] rules = {null, "FREQ=DAILY;INTERVAL=1", "FREQ=WEEKLY;BYDAY=FR", "FREQ=MONTHLY;BYMONTHDAY=15",
                "FREQ=YEARLY;BYMONTH=3;BYMONTHDAY=15"};
        RemindInfo[] infos = new RemindInfo[repeats.length];
        for (int i = 0; i < repeats.length; i++) {
            infos[i] = remind(10 + i, friday.getTimeInMillis(), repeats[i], true);
            AlarmRemindUtils.addOrUpdateAlarm(infos[i]);
        }

        assertEquals(1, calendar.rows("calendars").size());
        List<ContentValues> events = calendar.rows("events");
        for (int i = 0; i < repeats.length; i++) {
            assertEquals("提醒" + (10 + i), events.get(i).getAsString("title"));
            assertEquals(friday.getTimeInMillis(), (long) events.get(i).getAsLong("dtstart"));
            assertEquals(friday.getTimeInMillis() + 3600_000L, (long) events.get(i).getAsLong("dtend"));
            assertEquals(rules[i], events.get(i).getAsString("rrule"));
        }
        assertEquals(5, calendar.rows("reminders").size());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // deleting takes the event out again, once the calendar permission is granted
        AlarmRemindUtils.delAlarm(infos[2]);
        assertEquals(5, events.size());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        AlarmRemindUtils.delAlarm(infos[2]);
        assertEquals(4, events.size());
        assertFalse(events.stream().anyMatch(e -> "提醒12".equals(e.getAsString("title"))));
    }
}
