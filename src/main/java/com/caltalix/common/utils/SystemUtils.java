package com.caltalix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

/**
 * 系统相关工具
 */
public class SystemUtils {
    private static final String TAG = "SystemUtils";
    /** 忽略电池优化申请的 requestCode，调用方在 onActivityResult 里刷新状态 */
    public static final int REQUEST_IGNORE_BATTERY = 110;

    /**
     * 是否已加入电池优化白名单；未加入且 request 为 true 时弹出系统申请页。
     */
    public static boolean ignoreBatteryOptimization(Activity activity, boolean request) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        boolean ignoring = pm.isIgnoringBatteryOptimizations(activity.getPackageName());
        if (!ignoring && request) {
            try {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, REQUEST_IGNORE_BATTERY);
            } catch (Exception e) {
                Log.e(TAG, "ignoreBatteryOptimization: ", e);
            }
        }
        return ignoring;
    }
}
