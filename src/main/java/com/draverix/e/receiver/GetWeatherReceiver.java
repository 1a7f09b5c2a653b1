/*
 * A broadcast receiver whose onReceive only writes one fixed info log line under the tag Q and
 * does nothing else.
 */
package com.draverix.e.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GetWeatherReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
            Log.i("Q", "获取天气");
    }
}
