package com.draverix.e.global;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.draverix.e.BGApplication;

/**
 * 全局常量
 */
public class Constants {

    /**
     * 设备标识，统计接口上报用。系统不再给应用 IMEI，取 ANDROID_ID 代替。
     */
    @SuppressLint("HardwareIds")
    public static String IMEI = Settings.Secure.getString(BGApplication.getContext().getContentResolver(),
            Settings.Secure.ANDROID_ID);
}
