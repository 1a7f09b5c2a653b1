/*
 * A static wrapper that passes every put, get and remove call to SharePrefUtil with the same fixed
 * first argument, "wannianli". Callers supply only a key and a value or default, and all keys land
 * under that one argument.
 */
package com.draverix.e.utils;

public class DefaultSharePrefManager {

    public static void putString(String key, String value) {
        SharePrefUtil.putString("wannianli", key, value);
    }

    public static void putInt(String key, int value) {
        SharePrefUtil.putInt("wannianli", key, value);
    }

    public static void putLong(String key, long value) {
        SharePrefUtil.putLong("wannianli", key, value);
    }

    public static void putFloat(String key, float value) {
        SharePrefUtil.putFloat("wannianli", key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SharePrefUtil.putBoolean("wannianli", key, value);
    }

    /**
     * Each getter returns what SharePrefUtil returns for the key and passes the caller's default
     * through unchanged.
     */
    public static String getString(String key, String defValue) {
        return SharePrefUtil.getString("wannianli", key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return SharePrefUtil.getInt("wannianli", key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return SharePrefUtil.getLong("wannianli", key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return SharePrefUtil.getFloat("wannianli", key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SharePrefUtil.getBoolean("wannianli", key, defValue);
    }

    /**
     * Removes the key under the same fixed first argument the put and get methods use.
     */
    public static void remove(String key) {
        SharePrefUtil.remove("wannianli", key);
    }

}
