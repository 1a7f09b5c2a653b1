package com.draverix.e.ui.activity;

import android.view.View;
import android.webkit.WebView;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;

/**
 * 隐私政策 Activity
 */
public class SecretPolicyActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void bindViews() {
        super.bindViews();
        findViewAttachOnclick(R.id.main_back);
        setHeadTitle("隐私政策");
        webView = findView(R.id.user_agreement_web_view);
        webView.loadUrl("https://calendar-app.example/privacy.html");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.main_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_user_agreement;
    }
}
