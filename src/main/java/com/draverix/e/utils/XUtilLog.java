package com.draverix.e.utils;

import android.util.Log;

/**
 * 日志工具类，默认 TAG 为 "XUtilLog"
 */
public class XUtilLog {
    private static final String TAG = "XUtilLog";

    public static void log_i(String msg) {
        Log.i(TAG, msg);
    }

    public static void log_i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log_e(String msg) {
        Log.e(TAG, msg);
    }
}
