package com.draverix.e.manager;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.server.StandInServer;
import com.draverix.e.ui.fragment.MineTab;
import com.draverix.e.utils.callback.HttpUserCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

/** The WeChat sign-in report (USER_LOGIN_API): the server keeps the user under its openid. */
@RunWith(RobolectricTestRunner.class)
public class UserManageTest {

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
    }

    private static JSONObject login(String openid, String name) {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        UserManage.UserWXLogin(openid, name, "杭州", "浙江", "中国", "1", "https://img.example/a.png", new HttpUserCallback() {
            @Override
            public void onError(Call call, Exception e, String id) {
                answer.set(new JSONObject());
            }

            @Override
            public void onSucceed(int ret, String msg, String data, JSONObject json) {
                answer.set(json);
            }
        });
        MineTab.waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void userIsStoredAndKeepsItsUidOnTheNextSignIn() {
        String openid = "o" + System.nanoTime();
        JSONObject first = login(openid, "小满");
        assertEquals(200, first.getIntValue("ret"));
        JSONObject user = JSON.parseObject(first.getString("data"));
        assertEquals("小满", user.getString("name"));
        assertEquals("浙江", user.getString("province"));

        JSONObject again = login(openid, "芒种");
        JSONObject same = JSON.parseObject(again.getString("data"));
        assertEquals(user.getString("uid"), same.getString("uid"));
        assertEquals("芒种", same.getString("name"));

        assertEquals(400, login("", "无名").getIntValue("ret"));
    }
}
