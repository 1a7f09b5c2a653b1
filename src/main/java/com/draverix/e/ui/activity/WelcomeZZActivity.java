package com.draverix.e.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.caltalix.ad.TTAdHolder;
import com.caltalix.ad.listener.SplashAdListener;
import com.caltalix.ad.utils.TTAdHttp;
import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.utils.MKUtils;
import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.LocalJsonUtil;

/**
 * 启动页：第一次打开先到 FirstPolicyActivity 同意隐私政策，之后请求开屏广告，
 * 广告展示完（或没有广告）进入首页。
 */
public class WelcomeZZActivity extends BaseActivity {
    private static final String TAG = "WelcomeZZActivity";
    private static final int REQUEST_POLICY = 100;
    /** 开屏广告请求超时（毫秒） */
    private static final int SPLASH_TIMEOUT = 3000;

    private FrameLayout mSplashContainer;

    /** 黄大仙灵签表，签筒页读取 */
    public static String HDX_QIAN_JSON;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mSplashContainer = findViewById(R.id.fl_splash_container);
        String qian = LocalJsonUtil.getLocalJson(this, "json/hdx_qian.json");
        if (AppValidationMgr.isNotEmpty(qian)) {
            HDX_QIAN_JSON = qian;
        }
        if (MKUtils.decodeBoolean("Agree_Privacy_key", false)) {
            loadSplashAd();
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
            BGApplication.getInstance().initSdk();
            loadSplashAd();
        } else {
            finish();
        }
    }

    /**
     * 开屏广告：拿到广告就显示，等它结束（跳过或倒计时完）再进首页；出错或超时直接进首页。
     */
    private void loadSplashAd() {
        try {
            TTAdHolder.getInstance().get();
        } catch (RuntimeException e) {
            // 广告 SDK 还没初始化好（初始化失败或尚未完成）：不等广告
            Log.e(TAG, "loadSplashAd: " + e.getMessage());
            goMain();
            return;
        }
        TTAdHttp.advSplash(this, "YOUR_TT_SPLASH_CODE_ID", SPLASH_TIMEOUT, new SplashAdListener() {
            @Override
            public void onSuccess(View adView) {
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(adView);
            }

            @Override
            public void onFinish(int code) {
                // 0：广告已显示，等 onAdFinish
                if (code != 0) {
                    goMain();
                }
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "loadSplashAd: " + error);
            }

            @Override
            public void onAdFinish() {
                goMain();
            }
        });
    }

    private void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
