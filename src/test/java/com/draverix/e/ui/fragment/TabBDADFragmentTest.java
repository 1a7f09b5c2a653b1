package com.draverix.e.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.CpuAdView;
import com.caltalix.common.utils.MKUtils;
import com.draverix.e.R;
import com.draverix.e.model.bean.AdvConfig;
import com.draverix.e.ui.activity.MainActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 资讯 tab: the content service's view in the main screen, shown unless the ad config turns it off. */
@RunWith(RobolectricTestRunner.class)
public class TabBDADFragmentTest {

    /** Starts the main screen and taps the 资讯 tab; false if there is none. */
    private static boolean openTab(MainActivity main) {
        CommonTabLayout tabs = main.findViewById(R.id.home_tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("资讯".contentEquals(tabs.getTitleView(i).getText())) {
                ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    @Test
    public void contentTabShowsTheContentView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(openTab(main));

        ViewGroup block = main.findViewById(R.id.parent_block);
        assertTrue(block.isShown());
        CpuAdView content = (CpuAdView) block.getChildAt(0);
        assertEquals("暂无内容", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void adConfigWithoutHomeNewsHasNoContentTab() {
        AdvConfig config = new AdvConfig();
        config.homeBDNews = false;
        MKUtils.encodeParcelable("app_config_adv_key", config);
        assertFalse(openTab(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }
}
