package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.server.StandInServer;
import com.draverix.e.ui.fragment.MineTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** 我的 → 关于我们: the version check against update.json, the statement pages, the e-mail. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
    }

    private static void publish(int versionCode) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://www.app.example/release").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(("versionCode=" + versionCode + "&versionName=9.9.9&apkName=wannianli&notes=x")
                .getBytes(StandardCharsets.UTF_8));
        connection.getInputStream().close();
    }

    @Test
    public void showsWhetherTheServerHasANewerVersion() throws Exception {
        publish(999);
        AboutUsActivity about = MineTab.open(R.id.title_layout_about);
        TextView point = about.findViewById(R.id.about_us_version_update_point);
        MineTab.waitFor(() -> point.getText().length() > 0);
        assertEquals("有新版本", point.getText().toString());
        String installed = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("版本信息 : V" + installed,
                ((TextView) about.findViewById(R.id.about_us_now_version_num)).getText().toString());

        about.findViewById(R.id.about_us_email_root_view).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("contact@calendar-app.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邮箱地址已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disclaimerPageLoadsItsUrl() {
        AboutUsActivity about = MineTab.open(R.id.title_layout_about);
        about.findViewById(R.id.about_us_exemption_statement_root_view).performClick();
        ExemptionStatementActivity page = MineTab.next(about);
        assertEquals("免责声明", ((TextView) page.findViewById(R.id.head_title)).getText().toString());
        WebView web = page.findViewById(R.id.user_agreement_web_view);
        assertEquals("https://calendar-app.example/exemption.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(MineTab.get(shadowOf(web).getLastLoadedUrl()).contains("<title>免责声明</title>"));
    }
}
