package com.draverix.e.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.ui.activity.AlarmActivity;
import com.draverix.e.ui.activity.MainActivity;
import com.draverix.e.ui.activity.RemindPagerActivity;
import com.draverix.e.utils.AlarmRemindUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A reminder's alarm: it fires, rings, is dismissed, and is armed again when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRemindReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // the device's default alarm sound
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        Settings.System.putString(app.getContentResolver(), Settings.System.ALARM_ALERT, tone.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static RemindInfo saved(String content, long date) {
        RemindInfo info = new RemindInfo();
        info.setContent(content);
        info.setDate(date);
        info.setType(1);
        info.setParent(1);
        info.setRemark("备忘日历");
        BGApplication.getInstance().getDaoSession().getRemindInfoDao().insert(info);
        return info;
    }

    /** Lets the reminder's alarm go off and opens the screen it asks for. */
    private AlarmActivity fire(RemindInfo info) throws Exception {
        AlarmRemindUtils.addOrUpdateAlarm(info);
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        idle(300);
        // the receiver asks for the alarm screen through an alarm clock set for now
        alarms.getNextScheduledAlarm().operation.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(AlarmActivity.class, open).setup().get();
    }

    @Test
    public void alarmAtItsTimeNotifiesAndRingsUntilDetailsOpened() throws Exception {
        RemindInfo info = saved("给妈妈打电话", System.currentTimeMillis() + 3600_000L);
        AlarmActivity alarm = fire(info);

        Notification n = shadowOf(notifications).getNotification(1102);
        assertEquals("备忘日历", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("给妈妈打电话", n.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(((TextView) alarm.findViewById(R.id.tv_alarm_content)).getText().toString().contains("给妈妈打电话"));
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        alarm.findViewById(R.id.tv_alarm_details).performClick();
        Intent details = shadowOf(alarm).getNextStartedActivity();
        assertEquals(RemindPagerActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(info.getRemindId().longValue(), details.getLongExtra(RemindPagerActivity.REMIND_ID, 0));
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void dismissingTheNotificationClosesTheAlarmScreen() throws Exception {
        AlarmActivity alarm = fire(saved("吃药", System.currentTimeMillis() + 3600_000L));

        shadowOf(notifications).getNotification(1102).deleteIntent.send();
        idle(0);

        assertNull(shadowOf(notifications).getNotification(1102));
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void startArmsSavedFutureRemindersAgain() {
        RemindInfo future = saved("年会", System.currentTimeMillis() + 7 * 24 * 3600_000L);
        saved("已过去", System.currentTimeMillis() - 3600_000L);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        Robolectric.buildActivity(MainActivity.class).setup();
        idle(1600);

        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(future.getDate(), alarm.triggerAtTime);
        assertEquals(future.getRemindId() * 23, shadowOf(alarm.operation).getRequestCode());
    }
}
