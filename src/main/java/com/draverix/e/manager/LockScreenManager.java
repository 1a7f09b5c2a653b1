package com.draverix.e.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.caltalix.common.utils.MKUtils;
import com.draverix.e.listener.BatteryListener;
import com.draverix.e.model.bean.AdvConfig;
import com.draverix.e.receiver.WifiReceiver;
import com.draverix.e.ui.activity.LockScreenBatteryActivity;
import com.draverix.e.ui.activity.LockScreenVideoActivity;
import com.draverix.e.utils.NotificationUtils;

/**
 * 锁屏页与 WiFi 弹窗的入口：
 * 插上电源 → 充电锁屏；灭屏 → 锁屏资讯（配置 lockScreenNews）；两者都要打开“充电保护”（lock_piocc_switch_key）。
 * WiFi 连上 → WifiReceiver 按 wifi_dialog_switch 弹窗。
 */
public class LockScreenManager {
    private static final String TAG = "LockScreenManager";

    public static void init(Context context) {
        final Context appContext = context.getApplicationContext();
        new BatteryListener(appContext).register(new BatteryListener.BatteryStateListener() {
            @Override
            public void onStatePowerConnected() {
                if (isLockScreenOn()) {
                    startActivity(appContext, LockScreenBatteryActivity.class);
                }
            }

            @Override
            public void onScreenOff() {
                if (isLockScreenOn() && getAdvConfig().lockScreenNews) {
                    startActivity(appContext, LockScreenVideoActivity.class);
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        appContext.registerReceiver(new WifiReceiver(), filter);
    }

    /** 充电保护开关，默认关 */
    private static boolean isLockScreenOn() {
        return MKUtils.decodeBoolean("lock_piocc_switch_key", false);
    }

    /** 服务端下发的广告配置，没有时按渠道的默认值 */
    private static AdvConfig getAdvConfig() {
        AdvConfig advConfig = MKUtils.decodeParcelable("app_config_adv_key", AdvConfig.class);
        return advConfig == null ? new AdvConfig() : advConfig;
    }

    /**
     * 从后台打开页面：Android 10 起后台不能直接 startActivity，改用全屏通知拉起。
     */
    public static void startActivity(Context context, Class<?> cls) {
        Log.d(TAG, "startActivity: " + cls.getSimpleName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new NotificationUtils(context).getChannelNotificationQTest(cls);
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
