package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.server.StandInServer;
import com.draverix.e.ui.fragment.MineTab;
import com.draverix.e.utils.SharedPrefUtilis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的 → avatar: WeChat sign-in (the sign-in stand-in's profile, the server's user) and the profile page with logout. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
        MineTab.newProcess();
    }

    private static boolean served(String request) {
        return MineTab.get("http://localhost/requests").contains(request);
    }

    @Test
    public void weChatSignInShowsTheUserUntilLogout() {
        UserLoginActivity login = MineTab.open(R.id.user_head_portrait);
        login.findViewById(R.id.wx_login_btn).performClick();
        assertEquals("请勾选《用户协议》与《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ((CheckBox) login.findViewById(R.id.user_login_checkbox)).setChecked(true);
        login.findViewById(R.id.wx_login_btn).performClick();
        assertTrue(login.isFinishing());
        assertTrue(SharedPrefUtilis.getLoginState());
        String name = SharedPrefUtilis.getUsername();
        assertTrue(name, name.startsWith("微信用户"));
        MineTab.waitFor(() -> served("POST https://api.calendar-app.example/calendar/user/loginapi.php"));

        // 我的: the head shows the WeChat picture and opens the profile
        MainActivity main = MineTab.mine();
        MineTab.waitFor(() -> served("GET http://content.example/img/avatar.png"));
        main.findViewById(R.id.user_head_portrait).performClick();
        UserInfoActivity info = MineTab.next(main);
        assertEquals(name, ((TextView) info.findViewById(R.id.name)).getText().toString());
        assertEquals("北京", ((TextView) info.findViewById(R.id.province)).getText().toString());

        info.findViewById(R.id.logout_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_alert_ok).performClick();
        assertFalse(SharedPrefUtilis.getLoginState());
        assertTrue(info.isFinishing());
        main.findViewById(R.id.user_head_portrait).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
