/*
 * Shows a toast when a connectivity broadcast reports no network. On the first connected broadcast
 * after that, or the first one after the receiver is created, it sends a NETWORK_CHANGE message
 * carrying the network state through the application's message pump.
 */
package com.draverix.e.utils.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.draverix.e.BGApplication;
import com.draverix.e.utils.DisplayUtil;
import com.draverix.e.utils.NetUtil;
import com.draverix.e.utils.message.Message;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Set after a broadcast and cleared when the network is lost, so each return of the network is
     * broadcast once.
     */
    private boolean networkDisabled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int netState = NetUtil.getNetworkState(context);
            // 0 表示没有网络
            if (netState == 0) {
                DisplayUtil.showToast(context, "网络不可用！");
                networkDisabled = false;
            } else {
                // A switch between two non-zero states without a zero in between sends no message,
                // because the flag stays set until a zero state clears it.
                if(!networkDisabled){
                    BGApplication.getInstance().getMessagePump()
                            .broadcastMessage(Message.Type.NETWORK_CHANGE,netState);
                    networkDisabled = true;
                }
            }
        }
    }
}
