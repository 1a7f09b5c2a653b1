package com.draverix.e.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * 文件和版本信息
 */
public class FileUtil {

    /**
     * 本应用的版本名，如 "2.1.0"；取不到时为 "0"
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }
}
