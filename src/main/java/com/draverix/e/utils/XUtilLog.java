package com.draverix.e.utils;

import android.util.Log;

/**
 * 日志工具类，没有给 TAG 时使用默认的 TAG
 */
public class XUtilLog {
    private static final String TAG = "XUtilLog";

    public static void log_i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log_i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log_e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
