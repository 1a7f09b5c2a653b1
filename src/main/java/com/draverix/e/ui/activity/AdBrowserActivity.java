package com.draverix.e.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draverix.e.R;
import com.draverix.e.model.bean.ShareInfo;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.view.dialog.ShareDialog;

/**
 * 应用内浏览器：打开 "url"，页面内跳转留在本页，返回先退网页历史；
 * "isShare" 为 true（不传时默认）时标题栏右侧可分享当前页面。
 */
public class AdBrowserActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        findViewAttachOnclick(R.id.main_back);
        mWebView = findView(R.id.user_agreement_web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setHeadTitle(title);
            }
        });
        if (getIntent().getBooleanExtra("isShare", true)) {
            setRightText("分享");
        }
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_back:
                onBackPressed();
                break;
            case R.id.head_right_text:
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.shareType = ShareInfo.ShareType.WEB;
                shareInfo.title = getString(R.string.app_name);
                shareInfo.shareContent = mWebView.getTitle();
                shareInfo.shareUrl = mWebView.getUrl();
                new ShareDialog(this).builder().setShareInfo(shareInfo).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
