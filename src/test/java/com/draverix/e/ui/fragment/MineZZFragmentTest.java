package com.draverix.e.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.LoginUserBean;
import com.draverix.e.utils.DefaultSharePrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older 我的 page: its header follows the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineZZFragmentTest {

    @Test
    public void aSignedInUserIsShownByName() {
        DefaultSharePrefManager.putString("0", "42");
        BGApplication.getInstance().getDaoSession().getLoginUserBeanDao().insert(new LoginUserBean("42", "小明", ""));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineZZFragment mine = new MineZZFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("小明", ((TextView) mine.getView().findViewById(R.id.user_nickname)).getText().toString());
    }
}
