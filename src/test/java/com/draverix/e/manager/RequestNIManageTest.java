package com.draverix.e.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.server.StandInServer;
import com.draverix.e.utils.callback.HttpCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

/** The app's own API through AppServerUrl's host, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RequestNIManageTest {

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
    }

    private static JSONObject getFJ(String year) throws InterruptedException {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        RequestNIManage.getFJ(year, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onSucceed(int ret, String data, JSONObject json) {
                answer.set(json);
            }
        });
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }

    @Test
    public void holidaysOfAYearComeFromTheServer() throws Exception {
        JSONObject json = getFJ("2026");
        assertEquals(200, json.getIntValue("ret"));
        JSONObject guoqing = JSON.parseArray(json.getString("data")).stream().map(h -> (JSONObject) h)
                .filter(h -> "国庆节".equals(h.getString("name"))).findFirst().get();
        assertTrue(guoqing.getJSONArray("fjtime").contains("2026-10-1"));

        assertTrue(JSON.parseArray(getFJ("2030").getString("data")).isEmpty());
    }
}
