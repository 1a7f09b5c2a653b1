package com.draverix.e.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.caltalix.common.utils.MKUtils;
import com.draverix.e.R;
import com.draverix.e.model.bean.AdvConfig;
import com.draverix.e.server.StandInServer;
import com.draverix.e.ui.activity.MainActivity;
import com.draverix.e.ui.activity.SecretPolicyActivity;
import com.draverix.e.ui.activity.UserAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The 我的 tab itself: version row, statement pages, closed entries, the boutique switch. */
@RunWith(RobolectricTestRunner.class)
public class MineNewFragmentTest {

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
        MineTab.newProcess();
    }

    @Test
    public void versionRowComparesWithTheServersRelease() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://www.calendar-app.example/release").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write("versionCode=200&versionName=2.0.0&apkName=wannianli&notes=x".getBytes(StandardCharsets.UTF_8));
        connection.getInputStream().close();

        MainActivity main = MineTab.mine();
        TextView point = main.findViewById(R.id.about_us_version_update_point);
        MineTab.waitFor(() -> point.getText().length() > 0);
        assertEquals("已是最新版本", point.getText().toString());
        assertEquals("版本信息 : V2.1.0", ((TextView) main.findViewById(R.id.about_us_now_version_num)).getText().toString());
    }

    @Test
    public void privacyPolicyLoadsItsPage() {
        SecretPolicyActivity page = MineTab.open(R.id.title_layout_policy);
        WebView web = page.findViewById(R.id.user_agreement_web_view);
        assertEquals("https://calendar-app.example/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(MineTab.get(shadowOf(web).getLastLoadedUrl()).contains("<title>隐私政策</title>"));
    }

    @Test
    public void userAgreementLoadsItsPage() {
        UserAgreementActivity page = MineTab.open(R.id.title_layout_agreement);
        WebView web = page.findViewById(R.id.user_agreement_web_view);
        assertEquals("https://calendar-app.example/agree.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(MineTab.get(shadowOf(web).getLastLoadedUrl()).contains("<title>用户协议</title>"));
    }

    @Test
    public void closedEntriesSayNotOpenAndBoutiqueFollowsTheConfig() {
        MainActivity main = MineTab.mine();
        main.findViewById(R.id.rl_mine_lq).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_boutique).getVisibility());

        AdvConfig config = new AdvConfig();
        config.toolBoutique = false;
        MKUtils.encodeParcelable("app_config_adv_key", config);
        assertEquals(View.GONE, MineTab.mine().findViewById(R.id.ll_boutique).getVisibility());
    }
}
