package com.draverix.e.utils.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.draverix.e.utils.NetUtil;
import com.draverix.e.utils.message.Message;
import com.draverix.e.utils.message.MessageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The receiver the app registers at start: a connectivity change reaches the message pump. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    /** 切换当前网络（null 为断网）并发出系统的网络变化广播 */
    private static void connect(Context app, Integer type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityChangeReachesTheMessagePumpOnceAndLossIsToasted() {
        Context app = RuntimeEnvironment.getApplication();
        List<Message> received = new ArrayList<>();
        MessageHelper helper = new MessageHelper();
        helper.setMessageCallback(received::add);
        helper.attachMessage(Message.Type.NETWORK_CHANGE);
        helper.registerMessages();

        connect(app, null);
        assertEquals("网络不可用！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, received.size());

        connect(app, ConnectivityManager.TYPE_WIFI);
        assertEquals(1, received.size());
        assertEquals(NetUtil.NETWORK_WIFI, received.get(0).data);

        // 同一个接收者只广播一次
        connect(app, ConnectivityManager.TYPE_MOBILE);
        assertEquals(1, received.size());

        // 断网后恢复，再广播一次
        connect(app, null);
        connect(app, ConnectivityManager.TYPE_MOBILE);
        assertEquals(2, received.size());
        assertEquals(NetUtil.NETWORK_MOBILE, received.get(1).data);
    }
}
