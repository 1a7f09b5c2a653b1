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

    /**
     * 文件夹（含子文件夹）大小，单位字节
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * 创建目录（含上级目录），已存在或创建成功返回 true
     */
    public static boolean makeDirs(String path) {
        File folder = new File(path);
        return folder.exists() || folder.mkdirs();
    }
}
