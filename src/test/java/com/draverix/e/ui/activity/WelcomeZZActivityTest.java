package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.caltalix.common.utils.MKUtils;
import com.draverix.e.R;
import com.draverix.e.view.HomeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The start: consent on the first run, straight to the main screen afterwards. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeZZActivityTest {

    private WelcomeZZActivity welcome;
    private ShadowActivity.IntentForResult consentRequest;

    private FirstPolicyActivity openConsent() {
        welcome = Robolectric.buildActivity(WelcomeZZActivity.class).setup().get();
        consentRequest = shadowOf(welcome).getNextStartedActivityForResult();
        assertNotNull("first run asks for consent", consentRequest);
        assertEquals(FirstPolicyActivity.class.getName(), consentRequest.intent.getComponent().getClassName());
        return Robolectric.buildActivity(FirstPolicyActivity.class, consentRequest.intent).setup().get();
    }

    private Intent deliver(FirstPolicyActivity policy) {
        shadowOf(welcome).getNextStartedActivity(); // the consent screen itself
        shadowOf(welcome).receiveResult(consentRequest.intent, shadowOf(policy).getResultCode(), null);
        return shadowOf(welcome).getNextStartedActivity();
    }

    private static TextView dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    @Test
    public void firstRunAgreeReachesMainAndSecondRunSkipsConsent() {
        FirstPolicyActivity policy = openConsent();
        policy.findViewById(R.id.tv_agree).performClick();
        assertTrue(policy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(policy).getResultCode());

        Intent main = deliver(policy);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(mainActivity.findViewById(R.id.homeLayout_bottom) instanceof HomeLayout);

        WelcomeZZActivity again = Robolectric.buildActivity(WelcomeZZActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void declineThenExitLeavesTheApp() {
        FirstPolicyActivity policy = openConsent();
        policy.findViewById(R.id.tv_disagree).performClick();
        TextView exit = dialogButton(R.id.btn_alert_neg);
        assertEquals("退出", exit.getText().toString());
        exit.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(policy.isFinishing());
        assertTrue(welcome.isFinishing());
        assertFalse(MKUtils.decodeBoolean("Agree_Privacy_key", false));
    }

    @Test
    public void declineThenAgreeStoresConsentAndContinues() {
        FirstPolicyActivity policy = openConsent();
        policy.findViewById(R.id.tv_disagree).performClick();
        TextView agree = dialogButton(R.id.btn_alert_pos);
        assertEquals("同意并进入", agree.getText().toString());
        agree.performClick();

        assertTrue(MKUtils.decodeBoolean("Agree_Privacy_key", false));
        assertEquals(MainActivity.class.getName(), deliver(policy).getComponent().getClassName());
    }
}
