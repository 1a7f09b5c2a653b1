/*
 * Stand-in written for this project for JPush's JPushMessageReceiver (cn.jpush, not served by
 * any registry). A plain stand-in that lets the code run: the app only subclasses it
 * (receiver.MyJpushReceiver); with no push service behind it, nothing is delivered and a
 * broadcast that reaches it is only logged.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("JPushMessageReceiver", "onReceive: " + intent.getAction());
    }
}
