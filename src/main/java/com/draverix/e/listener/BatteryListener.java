/*
 * Turns system broadcasts about battery, charging, screen, unlock and Wi-Fi into calls on one
 * BatteryStateListener. register stores the listener, drops any earlier registration, then
 * registers the inner receiver on the held Context for a fixed set of actions; unregister undoes
 * that. The receiver reads the listener field on every broadcast, so a later register call
 * redirects events to the new listener. mReceiverTag records whether the receiver is currently
 * registered, so register and unregister can be called repeatedly in any order.
 */
package com.draverix.e.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.util.Log;

import com.draverix.e.utils.SharePrefUtil;

public class BatteryListener {

    private static final String TAG = "BatteryListener";

    private BatteryBroadcastReceiver receiver;

    /**
     * Used both to register and unregister the receiver and to look up BatteryManager; keeping one
     * Context ensures unregister runs on the same Context that registered.
     */
    private Context mContext;

    private BatteryStateListener mBatteryStateListener;

    /**
     * True only between registerReceiver and the matching unregisterReceiver; unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered, so this flag stops a
     * second call.
     */
    private boolean mReceiverTag = false;

    public BatteryListener(Context context) {
        this.mContext = context;
        this.receiver = new BatteryBroadcastReceiver();
    }

    // 电池、屏幕与网络状态广播接收器
    private class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                Log.d(TAG, "action:" + action);
                // register(null) leaves the receiver active with no listener, which is why each
                // case checks for null before calling back.
                switch (action) {
                    case Intent.ACTION_POWER_CONNECTED:
                    case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                        if (mBatteryStateListener != null)
                            mBatteryStateListener.onStatePowerConnected();
                        break;
                    case Intent.ACTION_POWER_DISCONNECTED:
                        if (mBatteryStateListener != null)
                            mBatteryStateListener.onStatePowerDisconnected();
                        break;
                    case Intent.ACTION_BATTERY_CHANGED:
                        if (mBatteryStateListener != null) {
                            // The percentage comes from BatteryManager rather than from the
                            // intent's extras, e.g. a capacity of 57 is passed on as
                            // onStateChanged(57).
                            int batteryTag = getSystemBattery(mContext);
                            Log.d(TAG, "onReceive: " + batteryTag);
                            mBatteryStateListener.onStateChanged(batteryTag);
                        }
                        break;
                    case Intent.ACTION_BATTERY_LOW:
                        if (mBatteryStateListener != null)
                            mBatteryStateListener.onStateLow();
                        break;
                    case Intent.ACTION_BATTERY_OKAY:
                        if (mBatteryStateListener != null)
                            mBatteryStateListener.onStateOkay();
                        break;
                    case Intent.ACTION_SCREEN_ON:
                        if (mBatteryStateListener != null)
                            mBatteryStateListener.onScreenOn();
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        if (mBatteryStateListener != null)
                            mBatteryStateListener.onScreenOff();
                        break;
                    case Intent.ACTION_USER_PRESENT:
                        if (mBatteryStateListener != null)
                            mBatteryStateListener.onUserPresent();
                        break;
                    case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                        if (mBatteryStateListener != null) {
                            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                            NetworkInfo.State state = networkInfo.getState();
                            // Only DISCONNECTED and CONNECTED are acted on; intermediate states
                            // such as CONNECTING have no effect. On disconnect the saved
                            // "wifi_name" preference is reset to an empty string and no listener
                            // method is called.
                            if (state.equals(NetworkInfo.State.DISCONNECTED)) {
                                Log.i(TAG, "wifi断开");
                                SharePrefUtil.putString("wifi_name", "");
                            } else if (state.equals(NetworkInfo.State.CONNECTED)) {
                                // The SSID is read from the current WifiManager connection rather
                                // than from the broadcast, then handed to onNetworkConnect.
                                WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                                String ssid = connectionInfo.getSSID();
                                mBatteryStateListener.onNetworkConnect(ssid);
                            }
                        }
                        break;
                    // Both actions are in the filter but produce no callback.
                    case ConnectivityManager.CONNECTIVITY_ACTION:
                    case WifiManager.WIFI_STATE_CHANGED_ACTION:
                        break;
                }

            }
        }

        // 获取当前电池电量百分比
        private int getSystemBattery(Context context) {
            // BATTERY_PROPERTY_CAPACITY is the remaining charge as a whole percentage, 0 to 100.
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
    }

    public void register(BatteryStateListener listener) {
        // Stored before registering because Android delivers the sticky ACTION_BATTERY_CHANGED
        // broadcast right after registration, and it must already find this listener.
        this.mBatteryStateListener = listener;
        // Dropping any previous registration keeps the receiver registered at most once, so
        // repeated register calls never stack duplicate deliveries.
        unregister();
        if (receiver != null) {
            mReceiverTag = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_BATTERY_LOW);
            filter.addAction(Intent.ACTION_BATTERY_OKAY);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Priority only affects the order of ordered broadcasts.
            filter.setPriority(1000);
            mContext.registerReceiver(receiver, filter);
        }


    }

    public void unregister() {
        if (receiver != null && mReceiverTag) {
            mReceiverTag = false;
            mContext.unregisterReceiver(receiver);
        }
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the events it needs. They run
     * on the main thread because the receiver is registered without a Handler.
     */
    public static abstract class BatteryStateListener {

        public void onStatePowerConnected() {

        }

        public void onStatePowerDisconnected() {

        }

        public void onStateChanged(int battery) {

        }

        public void onStateLow() {

        }

        public void onStateOkay() {

        }

        public void onScreenOn() {

        }

        public void onScreenOff() {

        }

        public void onUserPresent() {
        }

        public void onNetworkConnect(String name) {
        }

    }
}
