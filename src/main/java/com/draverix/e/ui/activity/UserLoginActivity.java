/*
 * Signs the user in with WeChat through Umeng's UMShareAPI, but only once the agreement checkbox
 * is ticked, which onCheckedChanged copies into mCheckboxChecked. initData builds the agreement
 * line from two string resources, with clickable spans that open SecretPolicyActivity and
 * UserAgreementActivity. When authorization succeeds, the returned profile map is saved to
 * SharedPrefUtilis and the login flag is set. The profile is then sent to the server with
 * UserManage.UserWXLogin, and the screen closes without waiting for the reply. An authorization
 * error posts a message string on the default EventBus.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.manager.UserManage;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.SharedPrefUtilis;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.callback.HttpUserCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户登录Activity
 */
public class UserLoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

  private CheckBox mCheckbox;
  /**
   * Defaults to false, so login is refused until onCheckedChanged reports a tick.
   */
  private boolean mCheckboxChecked = false;
  private TextView mUserAgreementText;

  @Override
  protected void bindViews() {
    super.bindViews();
    ImageView backImageView = findView(R.id.main_back);
    backImageView.setOnClickListener(this);
    initView();
    initData();
  }

  private void initView() {
    findViewIcon(R.id.wx_icon, "icons/iconfont.ttf");
    findViewAttachOnclick(R.id.wx_login_btn);
    mCheckbox = findView(R.id.user_login_checkbox);
    mUserAgreementText = findView(R.id.user_agreement);
  }

  public void initData() {
    mCheckbox.setOnCheckedChangeListener(this);
    SpannableStringBuilder mSecrePolicy = new SpannableStringBuilder(getResources().getString(R.string.user_login_user_agreement1));
    SecretPolicyTextClick mSecrePolicyTextClick = new SecretPolicyTextClick();
    // Offsets 7 to 13 mark six characters of the first resource string as the privacy-policy link.
    // They depend on that resource's text, so if the string changes these indices must move with
    // it.
    mSecrePolicy.setSpan(mSecrePolicyTextClick,7,13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    SpannableStringBuilder mUserAgreement = new SpannableStringBuilder(getResources().getString(R.string.user_login_user_agreement2));
    UserAgreementTextClick mUserAgreementTextClick = new UserAgreementTextClick();
    // The second span covers characters 0 to 5 of the second string. Inserting that string at the
    // end of the first builder carries its span along, shifted by the first string's length, so
    // both links live in one text.
    mUserAgreement.setSpan(mUserAgreementTextClick,0,6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    mSecrePolicy.insert(mSecrePolicy.length(),mUserAgreement);
    // LinkMovementMethod routes touches to ClickableSpan; without it the spans would draw but
    // never react to clicks.
    mUserAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
    mUserAgreementText.setText(mSecrePolicy);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.main_back:
        finish();
        break;
      case R.id.wx_login_btn:
        if (mCheckboxChecked){
          UMAuthListener listener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
              showLoading();
              SharedPrefUtilis.saveUserIcon(map.get("iconurl"));
              SharedPrefUtilis.saveUsername(map.get("name"));
              SharedPrefUtilis.saveUserOpenid(map.get("openid"));
              SharedPrefUtilis.saveGender(map.get("gender"));
              SharedPrefUtilis.saveProvince(map.get("province"));
              SharedPrefUtilis.saveCity(map.get("city"));
              // The login flag is saved before the server call, so the local login stands even if
              // UserWXLogin fails.
              SharedPrefUtilis.saveLoginState(true);
              //请求服务器接口 UserWXLogin
              UserManage.UserWXLogin(map.get("openid"), map.get("name"), map.get("city"), map.get("province"), map.get("country"), map.get("gender"), map.get("iconurl"),
                      new HttpUserCallback() {
                        @Override
                        public void onError(Call call, Exception e, String s) {

                        }

                        @Override
                        public void onSucceed(int errcode, String msg, String data, JSONObject jsonObject) {

                        }
                      });
              // Finishes right after sending the request; both callbacks are empty, so the server
              // reply has no effect on this screen.
              finish();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
              // Posts a plain String event, so only subscribers to String on the default bus
              // receive it.
              EventBus.getDefault().post("授权失败");
              clearLoading();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
              clearLoading();
            }
          };
          UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, listener);
        } else {
          // The toast asks the user to tick the box for the user agreement and privacy policy.
          ToastUtil.toastLong(UserLoginActivity.this, "请勾选《用户协议》与《隐私政策》");
        }
        break;
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    mCheckboxChecked = isChecked;
  }

  /**
   * 用户协议文字点击事件
   */
  private class UserAgreementTextClick extends ClickableSpan{
    @Override
    public void onClick(View widget) {
      Intent intent = new Intent(UserLoginActivity.this,UserAgreementActivity.class);
      startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      // Skipping super leaves out the default link colour and underline, so the link text is drawn
      // in red only.
      ds.setColor(Color.RED);
    }
  }

  /**
   * 隐私政策文字点击事件
   */
  private class SecretPolicyTextClick extends ClickableSpan{
    @Override
    public void onClick(View widget) {
      Intent intent = new Intent(UserLoginActivity.this,SecretPolicyActivity.class);
      startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      ds.setColor(Color.RED);
    }
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_user_login;
  }
}
