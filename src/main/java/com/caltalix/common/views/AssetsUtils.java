package com.caltalix.common.views;

import android.content.Context;

import com.draverix.e.utils.LocalJsonUtil;

/**
 * assets 文件读取
 */
public class AssetsUtils {

    /**
     * 读取 assets 下的文本文件，读不到时返回 ""
     */
    public static String getAssetsJson(Context context, String assetPath) {
        return LocalJsonUtil.getLocalJson(context, assetPath);
    }
}
