package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.CheckBox;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.ui.fragment.MineTab;
import com.draverix.e.utils.SharedPrefUtilis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的 → avatar: WeChat sign-in (no sign-in service here) and the profile page with logout. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @Before
    public void setUp() {
        MineTab.newProcess();
    }

    @Test
    public void signInNeedsTheAgreementAndFailsWithoutWeChat() {
        UserLoginActivity login = MineTab.open(R.id.user_head_portrait);
        login.findViewById(R.id.wx_login_btn).performClick();
        assertEquals("请勾选《用户协议》与《隐私政策》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.user_login_checkbox)).setChecked(true);
        login.findViewById(R.id.wx_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefUtilis.getLoginState());
        assertFalse(login.isFinishing());
    }

    @Test
    public void profileShowsTheStoredUserAndLogsOut() {
        SharedPrefUtilis.saveUsername("小满");
        SharedPrefUtilis.saveProvince("浙江");
        SharedPrefUtilis.saveLoginState(true);
        UserInfoActivity info = MineTab.open(R.id.user_head_portrait);
        assertEquals("小满", ((TextView) info.findViewById(R.id.name)).getText().toString());
        assertEquals("浙江", ((TextView) info.findViewById(R.id.province)).getText().toString());

        info.findViewById(R.id.logout_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_alert_ok).performClick();
        assertFalse(SharedPrefUtilis.getLoginState());
        assertTrue(info.isFinishing());
    }
}
