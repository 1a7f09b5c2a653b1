package com.draverix.e.ui.activity;

import android.content.Intent;

import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.utils.MKUtils;
import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.LocalJsonUtil;

/**
 * 启动页：第一次打开先到 FirstPolicyActivity 同意隐私政策，之后直接进入首页。
 */
public class WelcomeZZActivity extends BaseActivity {
    private static final String TAG = "WelcomeZZActivity";
    private static final int REQUEST_POLICY = 100;

    /** 黄大仙灵签表，签筒页读取 */
    public static String HDX_QIAN_JSON;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        String qian = LocalJsonUtil.getLocalJson(this, "json/hdx_qian.json");
        if (AppValidationMgr.isNotEmpty(qian)) {
            HDX_QIAN_JSON = qian;
        }
        if (MKUtils.decodeBoolean("Agree_Privacy_key", false)) {
            goMain();
        } else {
            startActivityForResult(new Intent(this, FirstPolicyActivity.class), REQUEST_POLICY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_POLICY) {
            return;
        }
        if (resultCode == RESULT_OK) {
            MKUtils.encodeBool("Agree_Privacy_key", true);
            goMain();
        } else {
            finish();
        }
    }

    private void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
