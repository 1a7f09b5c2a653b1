package com.draverix.e.utils.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.global.Constants;
import com.draverix.e.server.StandInServer;
import com.draverix.e.utils.XUtilNet;
import com.draverix.e.utils.callback.HttpCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

/** The launch report: encrypted with its time T, decrypted and stored by the statistics server. */
@RunWith(RobolectricTestRunner.class)
public class AppStatisticsTest {

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    private static JSONArray storedReports() throws Exception {
        try (InputStream in = new URL("http://localhost/statistics").openStream()) {
            return JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void launchReportReachesTheServerAndDecryptsToTheFieldsSent() throws Exception {
        int before = storedReports().size();
        AtomicInteger ret = new AtomicInteger();
        AppStatistics.openAppStatistics(new HttpCallback() {
            @Override
            public void onError(Call call, Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onSucceed(int code, String data, JSONObject json) {
                ret.set(code);
            }
        });
        for (int i = 0; i < 200 && ret.get() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(200, ret.get());

        JSONArray reports = storedReports();
        assertEquals(before + 1, reports.size());
        JSONObject report = reports.getJSONObject(reports.size() - 1);
        assertEquals("Openapp.Newindex", report.getString("service"));
        JSONObject data = report.getJSONObject("data");
        assertEquals(Constants.IMEI, data.getString("imei"));
        assertEquals("71", data.getString("app_key"));
        assertEquals("wannianli_official", data.getString("qid"));
        assertEquals("2.1.0", data.getString("app_version"));
        assertEquals("1", data.getString("type"));
        assertEquals(XUtilNet.getNetType(), data.getString("internet"));
    }
}
