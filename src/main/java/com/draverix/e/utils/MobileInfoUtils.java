package com.draverix.e.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.Locale;

/**
 * 手机厂商相关：打开各厂商的“自启动管理”页面
 */
public class MobileInfoUtils {
    private static final String TAG = "MobileInfoUtils";

    /**
     * 厂商（Build.MANUFACTURER 小写）与其自启动管理页面
     */
    private static final String[][] START_PAGES = {
            {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"vivo", "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"},
            {"meizu", "com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"},
            {"samsung", "com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity"},
    };

    /**
     * 跳到本机的自启动管理；厂商页面不存在时打开本应用的系统设置详情页
     */
    public static void jumpStartInterface(Context context) {
        Intent intent = null;
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String[] page : START_PAGES) {
            if (manufacturer.equals(page[0])) {
                Intent vendor = new Intent().setComponent(new ComponentName(page[1], page[2]));
                if (vendor.resolveActivity(context.getPackageManager()) != null) {
                    intent = vendor;
                }
                break;
            }
        }
        if (intent == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        Log.d(TAG, "jumpStartInterface: " + manufacturer + " -> " + intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "jumpStartInterface: ", e);
        }
    }
}
