/*
 * Stand-in written for this project for JPush's JCommonService (cn.jpush, not served by any
 * registry). A plain stand-in that lets the code run: the app only subclasses it
 * (service.MyJPushCommonService); no push connection is made, and binding gives nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
