/*
 * Handles three reminder broadcast actions, told apart by their action string. The one-shot action
 * parses the RemindInfo JSON in the data extra, opens AlarmActivity with that same JSON and posts
 * a full-screen notification keyed by the reminder id. The delete action cancels a notification by
 * the id in its type extra and closes AlarmActivity. The repeating action only logs. openActivity
 * chooses how AlarmActivity is launched depending on the Android version.
 */
package com.draverix.e.receiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.ui.activity.AlarmActivity;
import com.draverix.e.ui.activity.RemindPagerActivity;
import com.draverix.e.utils.ActivityUtils;
import com.draverix.e.utils.NotificationUtils;

public class AlarmRemindReceiver extends BroadcastReceiver {

    private static final String TAG = "AlarmRemindReceiver";
    private static int NOTIFICATION_FLAG = 3;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationCompat;
    private String[] titles = {"提醒", "待办", "生日", "纪念日"};

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG, "onReceive: " + intent.getAction());
        // The action is compared as an exact string, so any other action falls through every
        // branch and is ignored.
        if (intent.getAction().equals("com.draverix.e.TIMER_ACTION_REPEATING")) {
            Log.e(TAG, "周期闹钟");
        } else if (intent.getAction().equals("com.draverix.e.TIMER_ACTION")) {
            Log.e(TAG, "定时闹钟");
            String json = intent.getStringExtra("data");
            RemindInfo remindInfo = JSONObject.parseObject(json, RemindInfo.class);
            // When parsing yields null, neither the activity nor the notification is produced.
            if(remindInfo == null) return;
            openActivity(context, AlarmActivity.class, json);
            NotificationUtils notificationUtils = new NotificationUtils(context);
            notificationUtils.sendNotificationFullScreen(remindInfo.getRemindId(),
                    remindInfo.getRemark(), remindInfo.getContent(), RemindPagerActivity.class, 1102);

        } else if (intent.getAction().equals("com.draverix.e.TIMER_ACTION_DEL")) {
            // The type extra has to carry the id used when the notification was posted; when the
            // extra is absent it defaults to 0.
            int type = intent.getIntExtra("type", 0);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(type);
            ActivityUtils.getScreenManager().popActivity(AlarmActivity.class);
        }
    }

    private void openActivity(Context context, Class<?> cls, String remindInfoJson) {
        try {
            // From Android 8.0 (O) onward, the activity is launched through an alarm clock set for
            // the current time, posted 300 ms later on a Handler bound to the calling thread's
            // looper. Older versions fire the PendingIntent directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent intent2 = new Intent(context, cls);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra("data", remindInfoJson);
                        // Request code 0 with FLAG_UPDATE_CURRENT means a later reminder reuses
                        // the same PendingIntent and replaces its data extra with the newest JSON.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(System.currentTimeMillis(), pendingIntent);
                        alarmManager.setAlarmClock(info, pendingIntent);
                    }
                }, 300);

            } else {

                Intent intent2 = new Intent(context, cls);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("data", remindInfoJson);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                pendingIntent.send();
            }
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
