package com.draverix.e.utils;

import android.content.Context;
import android.os.Environment;

import com.draverix.e.BGApplication;

import java.io.File;

/**
 * 应用文件目录工具类
 */
public class FileUtils {

    /**
     * 缓存目录（以分隔符结尾），优先使用外部缓存目录
     */
    public static String getCacheDir() {
        Context context = BGApplication.getContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 安装包下载目录，在 FileProvider 的 external-files-path / files-path 之内
     */
    public static String getDownloadApk() {
        Context context = BGApplication.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
