package com.draverix.e.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.draverix.e.BGApplication;

/**
 * 按文件名存取 SharedPreferences 的通用工具（DefaultSharePrefManager 固定用文件 "wannianli"）。
 */
public class SharePrefUtil {

    private static SharedPreferences sp(String fileName) {
        return BGApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putString(String fileName, String key, String value) {
        sp(fileName).edit().putString(key, value).apply();
    }

    public static void putInt(String fileName, String key, int value) {
        sp(fileName).edit().putInt(key, value).apply();
    }

    public static void putLong(String fileName, String key, long value) {
        sp(fileName).edit().putLong(key, value).apply();
    }

    public static void putFloat(String fileName, String key, float value) {
        sp(fileName).edit().putFloat(key, value).apply();
    }

    public static void putBoolean(String fileName, String key, boolean value) {
        sp(fileName).edit().putBoolean(key, value).apply();
    }

    public static String getString(String fileName, String key, String defValue) {
        return sp(fileName).getString(key, defValue);
    }

    public static int getInt(String fileName, String key, int defValue) {
        return sp(fileName).getInt(key, defValue);
    }

    public static long getLong(String fileName, String key, long defValue) {
        return sp(fileName).getLong(key, defValue);
    }

    public static float getFloat(String fileName, String key, float defValue) {
        return sp(fileName).getFloat(key, defValue);
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        return sp(fileName).getBoolean(key, defValue);
    }

    public static void remove(String fileName, String key) {
        sp(fileName).edit().remove(key).apply();
    }
}
