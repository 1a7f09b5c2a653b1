/*
 * Shows the signed-in user's profile from values kept in SharedPrefUtilis, which UserLoginActivity
 * writes after a WeChat authorization. The logout button opens a confirm dialog. Its listener
 * clears the saved login flag, then revokes the WeChat authorization through Umeng's UMShareAPI,
 * and closes the screen when that call completes, fails or is cancelled. The zhuxiao_zhanghao
 * entry only shows a message dialog that is set not to be cancelable.
 */
package com.draverix.e.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.SharedPrefUtilis;
import com.draverix.e.utils.load.ImageLoaderManager;
import com.draverix.e.view.dialog.CommonAlertDialog;
import com.hb.dialog.dialog.ConfirmDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 个人信息页面
 *
 */

public class UserInfoActivity extends BaseActivity {
    private TextView mNameTextView,mGenderTextView;
    private TextView mProvinceTextView,mCityTextView;
  @Override
  protected void bindViews() {
    super.bindViews();
    // The back icon gets its listener directly here; the other handled ids are attached through
    // findViewAttachOnclick, and all of them land in onClick.
    ImageView backImageView = findView(R.id.main_back);
    backImageView.setOnClickListener(this);
      initView();
      initData();
  }

  private void initView() {
      findViewAttachOnclick(R.id.logout_button);
      ImageView userHeadPortrait = findView(R.id.user_head_portrait);
      // The avatar, name, gender, province and city are read only once, so values saved later show
      // up only when this activity is created again.
      ImageLoaderManager.displayImageByUrl(mContext,userHeadPortrait, SharedPrefUtilis.getUserIcon());
      mNameTextView = findView(R.id.name);
      mNameTextView.setText(SharedPrefUtilis.getUsername());
      mGenderTextView = findView(R.id.gender);
      mGenderTextView.setText(SharedPrefUtilis.getGender());
      mProvinceTextView = findView(R.id.province);
      mProvinceTextView.setText(SharedPrefUtilis.getProvince());
      mCityTextView = findView(R.id.city);
      mCityTextView.setText(SharedPrefUtilis.getCity());
      findViewAttachOnclick(R.id.zhuxiao_zhanghao);
  }

  public void initData() {
  }

  @Override
  public void onClick(View view) {
      switch (view.getId()){
          case R.id.main_back:
              finish();
              break;
          case R.id.logout_button:
              // Sets the title "log out", the question "are you sure you want to log out?" and the
              // labels "cancel" and "ok", with null passed as the last argument.
              CommonAlertDialog mCommonAlertDialog = new CommonAlertDialog(mContext, CommonAlertDialog.DialogType.NORMAL_DIALOG);
              mCommonAlertDialog.setData("退出登录",
                      "您确定需要退出登录吗？", "取消", "确定", null
              );
              mCommonAlertDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                          // The login flag is cleared before the revoke call, so the user is
                          // logged out locally even if revoking fails.
                          SharedPrefUtilis.saveLoginState(false);
                          UMShareAPI um = UMShareAPI.get(mContext);
                          // The loading indicator starts in onStart. Complete, error and cancel
                          // each clear it and finish, so the screen closes whatever the outcome.
                          um.deleteOauth(UserInfoActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                      showLoading();
                                }

                                @Override
                                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                      clearLoading();
                                      finish();
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                      clearLoading();
                                      finish();
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media, int i) {
                                      clearLoading();
                                      finish();
                                }
                          });

                    }
              });
              mCommonAlertDialog.show();
              break;
          case R.id.zhuxiao_zhanghao:
              ConfirmDialog dialog = new ConfirmDialog(this);
              // The message says registration and phone-number login are not supported and no
              // phone number is stored; nothing is changed by showing it.
              dialog.setMsg("由于技术问题，目前还未支持注册和手机登录，不会储存任何关于您手机号码的信息，如需要，请发邮件联系我们:contact@calendar-app.example");
              dialog.setCancelable(false);
              dialog.show();
              break;
      }
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_user_info_layout;
  }
}
