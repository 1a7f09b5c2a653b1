/*
 * Both checks below run on every broadcast and act only on the two Wi-Fi actions they test. The
 * dialog is started through LockScreenManager and depends on a boolean read from MKUtils at the
 * moment of connection.
 */
package com.draverix.e.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.caltalix.common.utils.MKUtils;
import com.draverix.e.manager.LockScreenManager;
import com.draverix.e.ui.activity.WIFIConnectDialogActivity;

/**
 * Logs Wi-Fi signal strength and connection state changes; on connecting, opens the Wi-Fi dialog
 * when the user has turned wifi_dialog_switch on.
 */
public class WifiReceiver extends BroadcastReceiver {

    private final static String TAG = "wifiReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
            Log.i(TAG, "wifi信号强度变化");
        }
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Only DISCONNECTED and CONNECTED are handled; intermediate states such as CONNECTING
            // produce no log and no dialog.
            if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                Log.i(TAG, "wifi断开");
            } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                Log.i(TAG, "wifi已连接");

                // The switch defaults to false, so the dialog stays off until the setting has been
                // saved as true.
                boolean wifiDialog = MKUtils.decodeBoolean("wifi_dialog_switch",false);
                // 注册时收到的粘性广播只是当前状态，不是刚连上
                if (wifiDialog && !isInitialStickyBroadcast()) {
                    LockScreenManager.startActivity(context, WIFIConnectDialogActivity.class);
                }
            }
        }
    }
}
