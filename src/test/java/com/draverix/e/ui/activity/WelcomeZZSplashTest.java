package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.caltalix.ad.AdContentProvider;
import com.caltalix.common.utils.MKUtils;
import com.draverix.e.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash ad between consent and the main screen: the ad service has none, so the start goes on. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeZZSplashTest {

    @Test
    public void noSplashAdGoesOnToMain() {
        // Android creates the manifest's providers (the ad SDK's init) before any activity
        Robolectric.setupContentProvider(AdContentProvider.class, "com.draverix.e.AdContentProvider");
        MKUtils.encodeBool("Agree_Privacy_key", true);

        WelcomeZZActivity welcome = Robolectric.buildActivity(WelcomeZZActivity.class).setup().get();

        assertEquals(0, ((ViewGroup) welcome.findViewById(R.id.fl_splash_container)).getChildCount());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
