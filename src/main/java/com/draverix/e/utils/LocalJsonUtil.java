package com.draverix.e.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

/**
 * 读取 assets 下的 json 文件。
 */
public class LocalJsonUtil {
    private static final String TAG = "LocalJsonUtil";

    /** 省/市 → 经纬度，读 json/citys_location.json 后缓存 */
    public static LinkedHashMap<String, Double[]> cityMap;

    /** 读不到时返回 "" */
    public static String getLocalJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "getLocalJson: " + fileName, e);
            return "";
        }
    }
}
