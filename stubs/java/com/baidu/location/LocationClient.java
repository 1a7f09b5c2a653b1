/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written for this project: the SDK is
 * not served. There is no Baidu location service here, so the client never starts and never
 * reports a fix; stopping it and removing a listener have nothing to undo.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
    }

    public void stop() {
    }
}
