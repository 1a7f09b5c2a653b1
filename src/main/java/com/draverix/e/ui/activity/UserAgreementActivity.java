/*
 * Shows the user agreement as a titled screen whose WebView loads a fixed remote page, with a back
 * icon that closes the activity.
 */
package com.draverix.e.ui.activity;

import android.view.View;
import android.webkit.WebView;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;

/**
 * 用户协议 Activity
 *
 */
public class UserAgreementActivity extends BaseActivity {

  private WebView webView;

  @Override
  protected void bindViews() {
    super.bindViews();
    initView();
  }


  private void initView() {
    findViewAttachOnclick(R.id.main_back);
    setHeadTitle("用户协议");
    webView = findView(R.id.user_agreement_web_view);
    // The page content comes from the server, so what is shown depends on network access rather
    // than on app resources.
    webView.loadUrl("https://calendar-app.example/agree.html");

  }

  @Override
  public void onClick(View view) {
    switch(view.getId()) {
      case R.id.main_back:
        finish();
        break;
    }
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_user_agreement;
  }
}
