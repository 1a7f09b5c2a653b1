/*
 * Wraps one shared MMKV key-value store behind static methods. An init overload must run first: it
 * has MMKV load its native library through ReLinker and stores the default instance in a static
 * field that every other method reads. Calling any other method before init throws
 * NullPointerException. Typed methods write and read single kinds of values, while encode and
 * decode choose the MMKV call from the runtime type of the value or default passed.
 */
package com.caltalix.common.utils;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.Set;

public class MKUtils {
    /**
     * Default MMKV instance. It is set only by init and is null until then.
     */
    private static MMKV mkv;

    /**
     * Roots MMKV storage at dir and uses ReLinker with this context to load native libraries. A
     * repeat call reassigns mkv.
     */
    public static void init(Context context, String dir) {
        MMKV.initialize(dir, new MMKV.LibLoader() {
            @Override
            public void loadLibrary(String libName) {
                ReLinker.loadLibrary(context, libName);
            }
        });
        mkv = MMKV.defaultMMKV();
    }
    /**
     * Same as the directory overload, but MMKV takes its root from the context.
     */
    public static void init(Context context) {
        MMKV.initialize(context, new MMKV.LibLoader() {
            @Override
            public void loadLibrary(String libName) {
                ReLinker.loadLibrary(context, libName);
            }
        });
        mkv = MMKV.defaultMMKV();
    }

    /**
     * The JVM builds the holder's instance on the first call, and class initialisation makes that
     * thread-safe.
     */
    public static MKUtils getInstance() {
        return MKUtils.SingletonHolder.sInstance;
    }
    /**
     * Chooses the MMKV overload by the runtime type of object. An unmatched type, such as a
     * StringBuilder holding abc, is stored as the text abc, so it reads back as a String, not as
     * the original type.
     */
    public static void encode(String key, Object object) {
        if (object instanceof String) {
            mkv.encode(key, (String) object);
        } else if (object instanceof Integer) {
            mkv.encode(key, (Integer) object);
        } else if (object instanceof Boolean) {
            Boolean b= (Boolean) object;
            Log.d("encode", "Boolean:"+b);
            mkv.encode(key, (Boolean) object);
        } else if (object instanceof Float) {
            mkv.encode(key, (Float) object);
        } else if (object instanceof Long) {
            mkv.encode(key, (Long) object);
        } else if (object instanceof Double) {
            mkv.encode(key, (Double) object);
        } else if (object instanceof byte[]) {
            mkv.encode(key, (byte[]) object);
        } else if (object instanceof Parcelable) {
            // Read this back with decodeParcelable, since decode has no Parcelable branch.
            mkv.encode(key, (Parcelable) object);
        } else {
            mkv.encode(key, object.toString());
        }
    }

    public static void encodeInt(String key, int value) {
        mkv.encode(key, value);
    }

    public static void encodeSet(String key, Set<String> value) {
        mkv.encode(key, value);
    }

    public static  void encodeParcelable(String key, Parcelable value) {
        mkv.encode(key, value);
    }

    /**
     * The default's runtime type picks the decoder, so decode(k, 0) reads an int and decode(k, 0L)
     * reads a long. A null default, or one of another type, matches no branch and is returned
     * without reading the store.
     */
    public static Object decode(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return mkv.decodeString(key, (String) defaultObject);
        }else if (defaultObject instanceof Integer) {
            return mkv.decodeInt(key, (Integer) defaultObject);
        }  else if (defaultObject instanceof Boolean) {
            return mkv.decodeBool(key, (Boolean) defaultObject);
        }  else if (defaultObject instanceof  Float) {
            return mkv.decodeFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mkv.decodeLong(key, (Long) defaultObject);
        }  else if (defaultObject instanceof  Double) {
            return mkv.decodeDouble(key, (Double) defaultObject);
        } else if (defaultObject instanceof byte[]) {
            return mkv.decodeBytes(key, (byte[]) defaultObject);
        }
        return defaultObject;
    }
    /**
     * An absent key gives 0, the same as a stored 0; use containsKey to tell the two apart.
     */
    public static Integer decodeInt(String key) {
        return mkv.decodeInt(key ,0);
    }
    public static Integer decodeInt(String key, int defaultValue) {
        return mkv.decodeInt(key, defaultValue);
    }

    public static Double decodeDouble(String key) {
       return mkv.decodeDouble(key ,0);
    }
    public static Long decodeLong(String key) {
        return mkv.decodeLong(key,0);
    }

    public static void encodeBool(String key, boolean value) {
        mkv.encode(key, value);
    }

    public static Boolean decodeBoolean(String key) {
      return   mkv.decodeBool(key);
    }

    public static Boolean decodeBoolean(String key, boolean defaultValue) {
       return mkv.decodeBool(key, defaultValue);
    }

    public static boolean containsKey(String key) {
       return mkv.containsKey(key);
    }

    public static Float decodeFloat(String key) {
        return mkv.decodeFloat(key,0.0f);
    }

    public static byte[] decodeBytes(String key) {
        return mkv.decodeBytes(key);
    }

    /**
     * An absent key reads as the empty string rather than null.
     */
    public static String decodeString(String key) {
        return mkv.decodeString(key, "");
    }

    /**
     * An absent key yields Collections.emptySet(), which is immutable, so copy it before adding.
     */
    public static Set<String> decodeStringSet(String key) {
        return mkv.decodeStringSet(key, Collections.<String>emptySet());
    }

    public static <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return mkv.decodeParcelable(key, tClass);
    }

    public static void removeKey(String key) {
        mkv.removeValueForKey(key);
    }

    public static void removeKeys(String[] key) {
        mkv.removeValuesForKeys(key);
    }

    public static String[] getAllKeys() {
        return mkv.allKeys();
    }

    public static boolean hasKey(String key) {
        return mkv.containsKey(key);
    }
    public static boolean have(String key) {
        return mkv.contains(key);
    }

    /**
     * Empties the whole default store, including keys written through getMkv.
     */
    public static void clearAll() {
        mkv.clearAll();
    }

    private static  class SingletonHolder {
        private static final MKUtils sInstance = new MKUtils();
    }

    /**
     * Gives direct access for MMKV calls this class does not wrap; it is null before init.
     */
    public static MMKV getMkv() {
        return mkv;
    }
}
