/*
 * Runs the first-launch privacy consent screen with the system bars hidden. The description text
 * contains two clickable titles that open the privacy policy and the user agreement. Agreeing
 * returns RESULT_OK to the caller. Disagreeing opens a dialog whose exit button closes every
 * activity tracked by ActivityUtils, and whose agree button saves the "Agree_Privacy_key" flag and
 * then returns RESULT_OK.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.ActivityUtils;
import com.draverix.e.utils.SpannableStringUtils;
import com.draverix.e.view.dialog.AlertDialog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.caltalix.common.utils.MKUtils;

public class FirstPolicyActivity extends BaseActivity {

    private TextView mTvAppDesc;

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full-screen layout that does not fit system windows, a white navigation bar colour, dark
        // status-bar text, and bars hidden.
        ImmersionBar.with(this).fullScreen(true).fitsSystemWindows(false).navigationBarColor(R.color.white).statusBarDarkFont(true, 0.2f).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    @Override // com.draverix.e.ui.base.BaseActivity
    protected int getLayoutRes() {
        return R.layout.activity_first_policy;
    }

    @Override // com.draverix.e.ui.base.BaseActivity
    protected void bindViews() {
        this.mTvAppDesc = findViewById(R.id.tv_app_desc);
        // Without LinkMovementMethod, taps on the ClickableSpans in this TextView would not reach
        // their onClick.
        this.mTvAppDesc.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_disagree).setOnClickListener(this);
        // The clickable span built with true is attached to the privacy-policy title and the one
        // built with false to the service-agreement title.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("为了更好地向您提供日历、提醒等服务，当代万年历将会使用您的个人信息，请在使用前查看并同意").append("《隐私政策》").setClickSpan(getClickableSpan(true)).setForegroundColor(-1289646).append("与").append("《服务协议》").setClickSpan(getClickableSpan(false)).setForegroundColor(-1289646).append(" 。若您选择不同意，您也可以选择退出本产品。\n在使用过程中，手机万年历将申请调用您的如下系统设备权限，您可以拒绝授权，但可能会影响相应功能的实现或最优效果。\n存储权限:用于本地缓存数据，降低流量消耗，\n备忘录权限:用于日历闹钟提醒服务。\n\n我们可能还会向您请求收集其他个人信息或者其他权限，具体将在实际场景中向您说明目的并询问使用。您可以在设备的系统设置功能更改权限授权。我们承诺会采用业界领先的安全技术保护您的个人信息。").create();
        this.mTvAppDesc.setText(builder);
    }

    /**
     * isPrivacy picks the target screen: true opens SecretPolicyActivity, false opens
     * UserAgreementActivity.
     */
    private ClickableSpan getClickableSpan(final boolean isPrivacy) {
        return new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View view) {
                if (isPrivacy) {
                    Intent intent = new Intent(FirstPolicyActivity.this, SecretPolicyActivity.class);
                    FirstPolicyActivity.this.startActivity(intent);
                    return;
                }
                Intent intent2 = new Intent(FirstPolicyActivity.this, UserAgreementActivity.class);
                FirstPolicyActivity.this.startActivity(intent2);
            }

            @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
            public void updateDrawState(TextPaint textPaint) {
                // Replaces the default link look: no underline, colorAccent as the text colour,
                // and no shadow.
                textPaint.setUnderlineText(false);
                textPaint.setColor(FirstPolicyActivity.this.getResources().getColor(R.color.colorAccent));
                textPaint.clearShadowLayer();
            }
        };
    }

    @Override // com.draverix.e.ui.base.BaseActivity, android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        // Taps on any view other than the two buttons fall through and do nothing.
        if (id != R.id.tv_agree) {
            if (id == R.id.tv_disagree) {
                new AlertDialog(this).builder().setTitle("提示").setMsg("很遗憾，我们重视您的隐私与安全。如有疑问或需要帮助，请联系我们。期待再次为您提供优质体验！").setNegativeButton("退出", new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view2) {
                        // Pops every activity on the ActivityUtils stack, then closes this one,
                        // which ends the visible app.
                        ActivityUtils.getScreenManager().popAllActivity();
                        FirstPolicyActivity.this.finish();
                    }
                }).setPositiveButton("同意并进入", new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view2) {
                        // Only the dialog path saves this flag; the direct tv_agree path below
                        // just sets the result and finishes.
                        MKUtils.encodeBool("Agree_Privacy_key", true);
                        FirstPolicyActivity.this.setResult(RESULT_OK);
                        FirstPolicyActivity.this.finish();
                    }
                }).show();
                return;
            }
            return;
        }
        // Reached only from tv_agree; the caller sees RESULT_OK, but no consent flag is written
        // here.
        setResult(RESULT_OK);
        finish();
    }
}
