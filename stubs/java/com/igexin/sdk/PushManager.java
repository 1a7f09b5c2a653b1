/*
 * Plain stand-in for the Getui push SDK (com.igexin.sdk), written for this project: the SDK is not
 * served and needs Getui's servers. Setting tags answers as the SDK does when it accepts them
 * (0); no push service runs, so nothing is sent.
 */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        StringBuilder names = new StringBuilder();
        for (Tag tag : tags) {
            if (tag != null) {
                names.append(tag.getName()).append(' ');
            }
        }
        Log.i(TAG, "setTag " + sn + ": " + names);
        return 0;
    }
}
