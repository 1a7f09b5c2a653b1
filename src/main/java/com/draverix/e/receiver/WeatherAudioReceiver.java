/*
 * Logs the action of each broadcast it receives and does nothing else.
 */
package com.draverix.e.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WeatherAudioReceiver extends BroadcastReceiver {

    private static final String TAG = "WeatherAudioReceiver";
   @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "action:"+action);
    }
}
