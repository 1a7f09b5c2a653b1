/*
 * Plain stand-in for the Getui push SDK (com.igexin.sdk), written for this project: the SDK is not
 * served and needs Getui's servers. The SDK starts its push service from the revive activity; the
 * stand-in has no service to start.
 */
package com.igexin.sdk;

import android.app.Activity;
import android.util.Log;

public class GTServiceManager {
    private static final GTServiceManager INSTANCE = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void onActivityCreate(Activity activity) {
        Log.i("GTServiceManager", "onActivityCreate: " + activity.getClass().getSimpleName());
    }
}
