package com.draverix.e.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.Calendar;

public class Utils {

    /** 图片缓存目录 */
    public static String getImageCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "image");
        return dir.getAbsolutePath();
    }

    /** 距下一个 hour:minute 的毫秒数（今天已过则到明天） */
    public static Long getSecondsNextEarlyMorning(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next.getTimeInMillis() - now.getTimeInMillis();
    }

    /** 毫秒数转成 "X小时X分X秒" */
    public static String updateTextView(Long millis) {
        long seconds = millis / 1000;
        return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分" + seconds % 60 + "秒";
    }

    /** 网络是否可用 */
    public static boolean isNetSystemUsable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
