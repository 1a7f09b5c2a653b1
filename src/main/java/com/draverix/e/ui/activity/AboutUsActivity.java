/*
 * Screen showing the installed app version, whether a newer one exists, and entry points to the
 * policy, agreement and disclaimer pages plus an email copy action. bindViews sets up the views
 * first and then fetches the update JSON asynchronously; the callback compares version codes and
 * writes the result into the two version text views. onClick routes every registered view by its
 * id. httpAppConfig posts the channel and version to a config endpoint, caches the returned adv
 * section through MKUtils, and picks between the Beta upgrade check and UpdateAppUtils.
 */
package com.draverix.e.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.AppConfig;
import com.draverix.e.model.bean.UpdateAppInfoBean;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.updateapp.UpdateAppUtils;
import com.tencent.bugly.beta.Beta;
import com.zhy.http.okhttp.callback.StringCallback;
import com.caltalix.common.utils.MKUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends BaseActivity {
    private static final String TAG = "AboutUsActivity";
    private TextView headTitle;
    /**
     * Shows "已是最新版本" or "有新版本" after a successful fetch, and is hidden when the fetch fails.
     */
    private TextView mVersionUpdatePoint;
    /**
     * Filled with the installed versionName by both fetch callbacks.
     */
    private TextView mNowVersionNum;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_about_us_layout;
    }

    /**
     * 打开页面时检测是否有最新版本，
     * 并通过界面显示给用户
     */

    @Override
    protected void bindViews() {
        super.bindViews();
        // initView must run before checkNewEdition, because the fetch callbacks write into the two
        // version text views that initView looks up.
        initView();
        checkNewEdition();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        headTitle = findView(R.id.head_title);
        headTitle.setText("关于我们");
        // Each view attached here is handled by id in onClick below.
        findViewAttachOnclick(R.id.main_back);

        findViewAttachOnclick(R.id.about_us_update_root_layout);
        //设置 检查新版本 右侧iconfon icon图标
        findViewIcon(R.id.arrow_fonticon, "icons/iconfont.ttf");
        findViewIcon(R.id.arrow2_fonticon, "icons/iconfont.ttf");
        findViewIcon(R.id.arrow3_fonticon, "icons/iconfont.ttf");
        findViewIcon(R.id.arrow4_fonticon, "icons/iconfont.ttf");
        findViewIcon(R.id.arrow5_fonticon, "icons/iconfont.ttf");
        findViewAttachOnclick(R.id.about_us_secret_policy_root_view);
        findViewAttachOnclick(R.id.about_us_user_agreement_root_view);
        findViewAttachOnclick(R.id.about_us_exemption_statement_root_view);
        findViewAttachOnclick(R.id.about_us_email_root_view);

        //当前APP的版本号
        mNowVersionNum = findView(R.id.about_us_now_version_num);
        //版本信息
        mVersionUpdatePoint = findView(R.id.about_us_version_update_point);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
            case R.id.about_us_update_root_layout:
                //版本更新
                new UpdateAppUtils(AboutUsActivity.this).update(false);
                break;
            case R.id.about_us_email_root_view:
                //复制邮箱地址到剪贴板
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text comes from the authority_email string resource, so changing that
                // resource changes what users paste.
                ClipData clip = ClipData.newPlainText("Label", mContext.getResources().getString(R.string.authority_email));
                clipboard.setPrimaryClip(clip);
                ToastUtil.toastLong(mContext, "邮箱地址已复制");
                break;
            case R.id.about_us_secret_policy_root_view:
                startActivity(new Intent(mContext, SecretPolicyActivity.class));
                break;
            case R.id.about_us_exemption_statement_root_view:
                //免责声明
                startActivity(new Intent(mContext, ExemptionStatementActivity.class));
                break;
            case R.id.about_us_user_agreement_root_view:
                //用户协议
                startActivity(new Intent(mContext, UserAgreementActivity.class));
                break;
            default:
        }
    }

    /**
     * app版本信息接口
     */
    private void httpAppConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("channelName", BGApplication.getChannelName());//渠道号
        params.put("appVersion", "2.1.0");//app版本

        // Every path through the two callbacks ends by starting exactly one upgrade route: the
        // Beta check or UpdateAppUtils.update(false).
        HttpUtils.getStringSyncOutTimeH("http://config.app.example/calendar/appconfig.php", params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                Log.e("OKHttp", "h", e);
                //保存到本地数据
                MKUtils.encodeParcelable("app_config_adv_key", null);
                // Any exception thrown by the Beta check falls back to UpdateAppUtils.
                try {
                    //1、通过腾讯Bugly升级
                    Beta.checkAppUpgrade();
                } catch (Exception ew) {
                    Log.e(TAG, "checkAppUpgrade : ", ew);
                    //2、普通更新升级
                    new UpdateAppUtils(AboutUsActivity.this).update(false);
                }

            }

            @Override
            public void onResponse(String response) {
                Log.i("OKHttp", " httpAppConfig onResponse:" + response);
                try {
                    AppConfig appConfig = JSONObject.parseObject(response, AppConfig.class);
                    // A null result or missing adv section skips the cache write and goes straight
                    // to UpdateAppUtils.
                    if (appConfig == null || appConfig.adv == null) {
                        //2、普通更新升级
                        new UpdateAppUtils(AboutUsActivity.this).update(false);
                    } else {
                        //保存到本地数据
                        Log.i(TAG, "保存 onResponse: appConfig：" + appConfig);
                        // The adv section is cached before the branch, so it is stored whether or
                        // not isUpdate is set.
                        MKUtils.encodeParcelable("app_config_adv_key", appConfig.adv);
                        // isUpdate true bypasses the Beta check and opens UpdateAppUtils directly;
                        // false tries Beta first and falls back to UpdateAppUtils on an exception.
                        if (appConfig.adv.isUpdate) {
                            //1、跳过腾讯Bugly升级，手动触发直接弹窗
                            Log.d(TAG, "onResponse: UpdateAppUtils");
                            //2、普通更新升级
                            new UpdateAppUtils(AboutUsActivity.this).update(false);
                        } else {
                            Log.d(TAG, "onResponse: checkAppUpgrade");
                            try {
                                //1、通过腾讯Bugly升级
                                Beta.checkAppUpgrade();
                            } catch (Exception e) {
                                Log.e(TAG, "checkAppUpgrade : ", e);
                                //2、普通更新升级
                                new UpdateAppUtils(AboutUsActivity.this).update(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse or processing failure clears the cached adv config, the same as the
                    // request-error path, and then calls the Beta check.
                    Log.e(TAG, "onResponse: ", e);
                    MKUtils.encodeParcelable("app_config_adv_key", null);
                    //1、通过腾讯Bugly升级
                    Beta.checkAppUpgrade();
                }

            }
        });
    }


    /**
     * 对比服务器的版本和本地APP的版本号
     */
    public void checkNewEdition() {


        HttpUtils.getStringAsync("https://www.app.example/update.json", this, new StringCallback() {


            @Override
            public void onError(Call call, Exception e) {
                //获取当前APP的版本号
                PackageManager packageManager = mContext.getPackageManager();

                PackageInfo packageInfo = null;
                try {
                    packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }
                //更新版本
                mNowVersionNum.setText("版本信息 : V" + packageInfo.versionName);
                mVersionUpdatePoint.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResponse(String response) {

                Log.d("uuuuuuuuuuu", "response:" + response);
                // The server JSON is parsed into UpdateAppInfoBean; the comparison below reads
                // getUpdate().getVersionCode().
                UpdateAppInfoBean update = JSONObject.parseObject(response, UpdateAppInfoBean.class);

                Log.d(TAG, "onResponse: " + update);

                //获取当前APP的版本号
                PackageManager packageManager = mContext.getPackageManager();
                // The installed versionCode is compared with the server's: for example installed
                // 20 against server 21 shows "有新版本", while 21 against 21, or 22 against 21, shows
                // "已是最新版本".
                PackageInfo packageInfo = null;
                try {
                    packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }


                //做版本对比
                //以版本号进行对比
                if (packageInfo.versionCode >= update.getUpdate().getVersionCode()) {
                    //显示当前是最新版本

                    mVersionUpdatePoint.setText("已是最新版本");

                } else {
                    //显示当前有新的版本
                    mVersionUpdatePoint.setText("有新版本");
                }

                //更新版本
                mNowVersionNum.setText("版本信息 : V" + packageInfo.versionName);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // strToastYourAreTheLatestVersion is a static field on Beta, so this assignment lasts
        // beyond this activity and affects upgrade checks started from other screens.
        Beta.strToastYourAreTheLatestVersion = "";
    }
}
