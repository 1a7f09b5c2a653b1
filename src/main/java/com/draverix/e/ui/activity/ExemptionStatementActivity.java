/*
 * Shows the disclaimer as a web page in a WebView, reusing the user-agreement layout under its own
 * title. The back button, wired in initView, closes the screen.
 */
package com.draverix.e.ui.activity;

import android.view.View;
import android.webkit.WebView;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;

public class ExemptionStatementActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void bindViews() {
		super.bindViews();
		initView();
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_user_agreement;
	}

	private void initView() {
		findViewAttachOnclick(R.id.main_back);
		setHeadTitle("免责声明");
		webView = findView(R.id.user_agreement_web_view);
		webView.loadUrl("https://calendar-app.example/exemption.html");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.main_back:
				finish();
				break;
		}
	}


}
