/*
 * Stand-in for MMKV (com.tencent.mmkv), written for this project: the served MMKV ships only
 * Android-native libraries that a desktop JVM cannot load. This replacement keeps MMKV's calls and
 * stores every value in one SharedPreferences file, as text (numbers, booleans), Base64 (bytes,
 * Parcelables) or a string set.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;

public class MMKV {

    /** Loads MMKV's native library; the stand-in has none, so it is never called. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static Context sContext;
    private static String sRootDir;
    private static MMKV sDefault;

    private final SharedPreferences sp;

    private MMKV(SharedPreferences sp) {
        this.sp = sp;
    }

    public static String initialize(Context context, LibLoader loader) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sDefault = null;
        return initialize(sContext.getFilesDir().getAbsolutePath() + "/mmkv", loader);
    }

    public static String initialize(String rootDir, LibLoader loader) {
        sRootDir = rootDir;
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize(Context) first.");
        }
        if (sDefault == null) {
            sDefault = new MMKV(sContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return sDefault;
    }

    private boolean put(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return value == null ? removeKey(key) : put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, float value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, double value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, byte[] value) {
        return value == null ? removeKey(key) : put(key, Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean encode(String key, Set<String> value) {
        return value == null ? removeKey(key) : sp.edit().putStringSet(key, value).commit();
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return removeKey(key);
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    private String text(String key) {
        Object value = sp.getAll().get(key);
        return value instanceof String ? (String) value : null;
    }

    public String decodeString(String key, String defaultValue) {
        String value = text(key);
        return value == null ? defaultValue : value;
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(text(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = text(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public float decodeFloat(String key, float defaultValue) {
        try {
            return Float.parseFloat(text(key));
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    public long decodeLong(String key, long defaultValue) {
        try {
            return Long.parseLong(text(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public double decodeDouble(String key, double defaultValue) {
        try {
            return Double.parseDouble(text(key));
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    public byte[] decodeBytes(String key) {
        return decodeBytes(key, null);
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String value = text(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Base64.decode(value, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object value = sp.getAll().get(key);
        return value instanceof Set ? sp.getStringSet(key, defaultValue) : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null || tClass == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Field field = tClass.getField("CREATOR");
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) field.get(null);
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public boolean containsKey(String key) {
        return sp.contains(key);
    }

    public boolean contains(String key) {
        return containsKey(key);
    }

    private boolean removeKey(String key) {
        return sp.edit().remove(key).commit();
    }

    public void removeValueForKey(String key) {
        removeKey(key);
    }

    public void removeValuesForKeys(String[] keys) {
        SharedPreferences.Editor editor = sp.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    public String[] allKeys() {
        String[] keys = sp.getAll().keySet().toArray(new String[0]);
        Arrays.sort(keys);
        return keys;
    }

    public void clearAll() {
        sp.edit().clear().commit();
    }
}
