/*
 * Holds one process-wide Context set by init; getContext returns null until then.
 */
package com.caltalix.ad.utils;

import android.content.Context;

public class AdUtils {
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }


    public static void init(Context context) {
        mContext = context;
    }
}
