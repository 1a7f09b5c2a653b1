package com.draverix.e.global;

import android.provider.Settings;

import com.draverix.e.BGApplication;

/**
 * 全局常量
 */
public class Constants {

    /**
     * 设备标识，统计接口的 imei 字段。Android 10 起应用读不到 IMEI，用系统的 ANDROID_ID
     */
    public static String IMEI = Settings.Secure.getString(
            BGApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
}
