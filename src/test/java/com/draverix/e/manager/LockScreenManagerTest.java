package com.draverix.e.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.CpuAdView;
import com.caltalix.ad.AdContentProvider;
import com.caltalix.common.utils.MKUtils;
import com.draverix.e.R;
import com.draverix.e.model.bean.AdvConfig;
import com.draverix.e.ui.activity.LockScreenBatteryActivity;
import com.draverix.e.ui.activity.LockScreenVideoActivity;
import com.draverix.e.ui.activity.WIFIConnectDialogActivity;
import com.draverix.e.ui.fragment.MineTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.List;

/** 充电锁屏、锁屏资讯、WiFi 弹窗：由电源、灭屏、WiFi 广播按开关打开。 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers when the process starts; Robolectric does it when asked
        Robolectric.setupContentProvider(AdContentProvider.class, "com.draverix.e.AdContentProvider");
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app asked Android to open (Android 10+: through a full-screen notification), or null. */
    private Intent opened() {
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        for (int i = posted.size() - 1; i >= 0; i--) {
            if (posted.get(i).fullScreenIntent != null) {
                return shadowOf(posted.get(i).fullScreenIntent).getSavedIntent();
            }
        }
        return null;
    }

    private <T extends Activity> T open(Class<T> cls) {
        Intent intent = opened();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent wifiConnected() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setRssi(-45);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi);
    }

    @Test
    public void powerConnectedWithProtectionOnShowsChargingLockScreen() {
        MKUtils.encodeBool("lock_piocc_switch_key", true);
        send(new Intent(Intent.ACTION_POWER_CONNECTED));

        LockScreenBatteryActivity lock = open(LockScreenBatteryActivity.class);
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 85);
        send(new Intent(Intent.ACTION_BATTERY_CHANGED));

        assertEquals("85%", text(lock, R.id.tv_battery_val));
        assertEquals(0xffffffff, ((TextView) lock.findViewById(R.id.tv_battery_loop)).getCurrentTextColor());
        assertEquals(0x99ffffff, ((TextView) lock.findViewById(R.id.tv_battery_ep)).getCurrentTextColor());
        assertTrue(text(lock, R.id.tv_battery_date).startsWith("农历"));
        assertEquals("no ad to show", 0, ((ViewGroup) lock.findViewById(R.id.ll_batter_adv_container)).getChildCount());
    }

    @Test
    public void screenOffWithProtectionOnShowsLockScreenContent() {
        MKUtils.encodeBool("lock_piocc_switch_key", true);
        send(new Intent(Intent.ACTION_SCREEN_OFF));

        LockScreenVideoActivity lock = open(LockScreenVideoActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = lock.findViewById(R.id.rl_adv_video);
        assertTrue(content.getChildAt(0) instanceof CpuAdView);
        assertEquals("加载网页失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiConnectedWithSwitchOnShowsDialogWithNameAndCount() {
        MKUtils.encodeBool("wifi_dialog_switch", true);
        send(wifiConnected());

        WIFIConnectDialogActivity dialog = open(WIFIConnectDialogActivity.class);
        assertEquals("\"Home\"", text(dialog, R.id.tv_wifi_name));
        assertEquals("最强", text(dialog, R.id.tv_wifi_state));
        assertEquals("1次", text(dialog, R.id.tv_wifi_count));

        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals("2次", text(Robolectric.buildActivity(WIFIConnectDialogActivity.class).setup().get(), R.id.tv_wifi_count));
    }

    @Test
    public void wifiDialogShowsTheTrafficOfEachSecond() {
        ShadowTrafficStats.setTotalRxBytes(50_000_000);
        MKUtils.encodeBool("wifi_dialog_switch", true);
        send(wifiConnected());

        WIFIConnectDialogActivity dialog = open(WIFIConnectDialogActivity.class);
        MineTab.waitFor(() -> !text(dialog, R.id.tv_net_speed).isEmpty());
        assertEquals("0.00KB/s", text(dialog, R.id.tv_net_speed));
        ShadowTrafficStats.setTotalRxBytes(50_002_048);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2.00KB/s", text(dialog, R.id.tv_net_speed));
        ShadowTrafficStats.setTotalRxBytes(0);
    }

    @Test
    public void nothingOpensWhileSwitchesAreOff() {
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        send(wifiConnected());
        assertNull(opened());
    }

    @Test
    public void lockScreenContentFollowsTheAdConfig() {
        MKUtils.encodeBool("lock_piocc_switch_key", true);
        AdvConfig config = new AdvConfig();
        config.lockScreenNews = false;
        MKUtils.encodeParcelable("app_config_adv_key", config);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(opened());
    }

    @Test
    public void wifiAlreadyConnectedAtStartOpensNoDialog() {
        app.sendStickyBroadcast(wifiConnected());
        shadowOf(Looper.getMainLooper()).idle();
        MKUtils.encodeBool("wifi_dialog_switch", true);
        LockScreenManager.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(opened());
    }
}
