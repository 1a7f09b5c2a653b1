/*
 * Logs package install, replace and remove broadcasts: the affected package name, its app name and
 * every extra as key:value text. The switch takes no further action for any of the three.
 */
package com.draverix.e.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.caltalix.common.utils.AppUtils;

import java.util.Iterator;

public class UninstallReceiver extends BroadcastReceiver {

    private static final String TAG = "UninstallReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Package broadcasts carry a package: URI, and dropping its 8-character scheme prefix
        // leaves the name, e.g. package:com.example.app gives com.example.app.
        String packageName = intent.getDataString().substring(8);
        Log.d(TAG, "onReceive: " + action + " packageName:" + packageName + "  " + AppUtils.getAppName
                (context, packageName));

        Bundle extras = intent.getExtras();
        StringBuilder sb = new StringBuilder();
        if (extras != null) {
            Iterator<String> iterator = extras.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object obj = extras.get(key);
                // Pairs are appended with no separator between them, e.g. extras a=1 and b=2 give
                // a:1b:2.
                sb.append(key).append(":").append(obj);
            }
        }
        String msg = sb.toString();
        Log.i(TAG, msg);
        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:

                break;
            case Intent.ACTION_PACKAGE_REPLACED:

                break;
            case Intent.ACTION_PACKAGE_REMOVED:


                break;
        }
    }
}
