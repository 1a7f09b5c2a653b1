package com.draverix.e.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    public static boolean isFileExist(File file) {
        return file != null && file.exists() && file.isFile();
    }

    /**
     * 当前安装的版本名，如 "2.1.0"
     */
    public static String getVersion(Context context) {
        return PackageUtil.getVersionName(context);
    }
}
