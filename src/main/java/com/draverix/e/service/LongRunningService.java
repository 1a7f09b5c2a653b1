/*
 * Schedules the next wake-up broadcast to AlarmReceiver each time the service is started, choosing
 * a target time from the current hour of the day. The delay comes from
 * Utils.getSecondsNextEarlyMorning and is registered with the system AlarmManager as an RTC_WAKEUP
 * alarm.
 */
package com.draverix.e.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.draverix.e.receiver.AlarmReceiver;
import com.draverix.e.utils.Utils;

import java.util.Calendar;

public class LongRunningService extends Service {

    private static final String TAG = "LongRunningService";

    /**
     * Used as the PendingIntent request code and incremented per start, so repeated starts on one
     * service instance register separate alarms instead of updating a single one.
     */
    int count = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Long secondsNextEarlyMorning;
        int i = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 21 to 23 pass (7, 10), hour 0 passes (0, 1), and every other hour (1 to 20) passes
        // (21, 0).
        if (i >= 21 && i <= 23) {
            secondsNextEarlyMorning = Utils.getSecondsNextEarlyMorning(7, 10);
        } else {
            if (i == 0) {
                secondsNextEarlyMorning = Utils.getSecondsNextEarlyMorning(0, 1);
            } else {
                secondsNextEarlyMorning = Utils.getSecondsNextEarlyMorning(21, 0);

            }
        }

        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Log.d(TAG, Utils.updateTextView(secondsNextEarlyMorning) + " secondsNextEarlyMorning:" + (secondsNextEarlyMorning));
        Intent i1 = new Intent(this, AlarmReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(this, count++, i1, PendingIntent.FLAG_UPDATE_CURRENT);
        // The returned value is added directly to the current wall-clock time in milliseconds.
        manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + secondsNextEarlyMorning, pi);
        return super.onStartCommand(intent, flags, startId);
    }
}
