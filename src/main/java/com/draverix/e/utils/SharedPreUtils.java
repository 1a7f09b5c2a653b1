package com.draverix.e.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;

import com.caltalix.common.utils.MKUtils;

/**
 * SharedPreferences 读写（文件 share_data），如已添加的天气城市 "weather_citys_key"
 */
public class SharedPreUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * 以 Parcel 字节保存的对象（如定位信息 "location_info_key"，由 MKUtils.encodeParcelable 写入 MMKV），
     * 返回读位置在开头的 Parcel，交给对象的 CREATOR 读出；没有保存过时返回 null
     */
    public static Parcel getObjP(Context context, String key) {
        byte[] bytes = MKUtils.decodeBytes(key);
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        return parcel;
    }
}
