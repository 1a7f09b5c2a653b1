/*
 * Builds the profile tab: it binds the header avatar, tool shortcuts, settings rows, a grid of
 * external test links and a version row, and sends every tap through one id-based onClick. The
 * base class inflates the layout from getlayoutRes and then calls bindView, which fills the view
 * fields. Those fields are then read by checkLogin in onActivityCreated and onResume, and by the
 * network callbacks, so bindView must have run before either. On each resume the avatar is redrawn
 * from the stored login state, and a remote update JSON is fetched so its version code can be
 * compared with the installed app.
 */
package com.draverix.e.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.model.bean.AdvConfig;
import com.draverix.e.model.bean.BoutiqueBean;
import com.draverix.e.model.bean.UpdateAppInfoBean;
import com.draverix.e.ui.activity.AboutUsActivity;
import com.draverix.e.ui.activity.AdBrowserActivity;
import com.draverix.e.ui.activity.DateCaleActivity;
import com.draverix.e.ui.activity.FeedbackActivity;
import com.draverix.e.ui.activity.HoliFestivalActivity;
import com.draverix.e.ui.activity.SecretPolicyActivity;
import com.draverix.e.ui.activity.SettingActivity;
import com.draverix.e.ui.activity.UserAgreementActivity;
import com.draverix.e.ui.activity.UserInfoActivity;
import com.draverix.e.ui.activity.UserLoginActivity;
import com.draverix.e.ui.adapter.BoutiqueGridAdapter;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.SharedPrefUtilis;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.load.ImageLoaderManager;
import com.draverix.e.utils.updateapp.UpdateAppUtils;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.gyf.immersionbar.ImmersionBar;
import com.hb.dialog.utils.DensityUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.callback.StringCallback;
import com.caltalix.common.utils.MKUtils;
import com.caltalix.common.views.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Fragment that keeps references to the rows it must restyle or relabel later; rows that only need
 * a click handler are not stored.
 */
public class MineNewFragment extends BaseFragment {

    /**
     * Used only as the log tag in checkNewEdition's success path.
     */
    private static final String TAG = "RemindSetFragment";


    private TextView mNowVersionNum;
    private TextView mVersionUpdatePoint;
    private TitleLayout mTitleLayoutLock;
    private TitleLayout mTitleLayoutFeedback;
    private TitleLayout mTitleLayoutAbout;
    private TitleLayout mTitleLayoutComment;
    private TitleLayout mTitleLayoutPolicy;
    private TitleLayout mTitleLayoutAgreement;
    private View mLLBoutique;
    private RoundedImageView mUserHeadPortrait;
    private long startTime = 0L;
    private boolean mHasShowDownloadActive = false;

    @Override
    public void onVisible() {
        super.onVisible();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorAccent)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void bindView() {
        initView();
        initBoutiqueView();

    }

    /**
     * Wires clicks in two ways: findViewAttachOnclick for views needing only a click, and findView
     * plus setOnClickListener(this) for the TitleLayout rows kept as fields. Both routes end in
     * this fragment's onClick.
     */
    private void initView() {
        mUserHeadPortrait = findView(R.id.user_head_portrait);
        findViewAttachOnclick(R.id.user_head_portrait);
        findViewAttachOnclick(R.id.rl_mine_lq);
        findViewAttachOnclick(R.id.rl_mine_zq);
        findViewAttachOnclick(R.id.tv_tool_01);
        findViewAttachOnclick(R.id.tv_tool_02);
        findViewAttachOnclick(R.id.tv_tool_03);
        mTitleLayoutLock = findView(R.id.title_layout_lock_screen);
        mTitleLayoutFeedback = findView(R.id.title_layout_feedback);
        mTitleLayoutAbout = findView(R.id.title_layout_about);
        mTitleLayoutComment = findView(R.id.title_layout_comment);
        mTitleLayoutPolicy = findView(R.id.title_layout_policy);
        mTitleLayoutAgreement = findView(R.id.title_layout_agreement);
        findViewAttachOnclick(R.id.title_layout_inventory);
        findViewAttachOnclick(R.id.about_us_update_root_layout);
        mNowVersionNum = findView(R.id.about_us_now_version_num);
        mVersionUpdatePoint = findView(R.id.about_us_version_update_point);
        mExpressContainer = findView(R.id.express_container);
        mTitleLayoutLock.setOnClickListener(this);
        mTitleLayoutFeedback.setOnClickListener(this);
        mTitleLayoutAbout.setOnClickListener(this);
        mTitleLayoutComment.setOnClickListener(this);
        mTitleLayoutPolicy.setOnClickListener(this);
        mTitleLayoutAgreement.setOnClickListener(this);
        // A tap on the lock row's left image is forwarded through performClick, so it reaches the
        // title_layout_lock_screen case and opens SettingActivity, just as a tap on the row does.
        mTitleLayoutLock.setOnTextViewClickListener(new TitleLayout.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                mTitleLayoutLock.performClick();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sets the avatar once the host activity exists; onResume repeats this for later returns
        // to the tab.
        super.onActivityCreated(savedInstanceState);
        checkLogin();
    }

    /*
    检测登录状态
     */
    private void checkLogin() {
        // Reads the stored login flag on each call, so a login or logout made in another screen
        // shows once this runs again.
        if (SharedPrefUtilis.getLoginState()) {
            ImageLoaderManager.displayImageByUrl(mContext, mUserHeadPortrait,SharedPrefUtilis.getUserIcon());
        }else {
            ImageLoaderManager.displayImageByDrawable(mContext, mUserHeadPortrait,mContext.getDrawable(R.drawable.default_avatar));
        }
    }

    @Override
    public void onResume() {
        // Runs checkLogin again so the avatar reflects a login made in UserLoginActivity. It also
        // starts a new version request on every resume, not just the first.
        super.onResume();
        checkLogin();
        checkNewEdition();
    }

    private RecyclerView mRvBoutique;
    private AdvConfig mAdvConfig;

    private void initBoutiqueView() {
        // The ad config is read from MKUtils storage under a fixed key and may be absent.
        mAdvConfig = MKUtils.decodeParcelable("app_config_adv_key", AdvConfig.class);
        mRvBoutique = findView(R.id.rv_boutique);
        mLLBoutique = findView(R.id.ll_boutique);
        // A missing config counts as enabled: null gives VISIBLE, and only a stored config with
        // toolBoutique false gives GONE.
        if (mAdvConfig == null || mAdvConfig.toolBoutique){
            mLLBoutique.setVisibility(View.VISIBLE);
        } else {
            mLLBoutique.setVisibility(View.GONE);
        }
        // When the section is hidden, the method returns before the list, the layout manager and
        // the adapter are created, so the RecyclerView stays without an adapter.
        if (mLLBoutique.getVisibility() == View.GONE) return;
        // Final so the click listener below can capture it; the adapter position indexes this same
        // list, so both must keep the same order.
        final List<BoutiqueBean> boutiqueList = new ArrayList<>();
        boutiqueList.add(new BoutiqueBean("六道轮回", R.drawable.ic_boutique_ldlh, "http://ce.fortune-partner.example/liudaolunhui/?spread=partner&theme=5"));
        boutiqueList.add(new BoutiqueBean("终生测运", R.drawable.ic_boutique_zscy, "http://ce.fortune-partner.example/bzzsy/?spread=partner&theme=1"));
        boutiqueList.add(new BoutiqueBean("八字合婚", R.drawable.ic_boutique_bzhh, "http://ce.fortune-partner.example/bazihehun/?spread=partner&theme=2"));
        boutiqueList.add(new BoutiqueBean("手机号测凶吉", R.drawable.ic_boutique_phone, "http://ce.fortune-partner.example/haomajixiong/?spread=partner&theme=1"));
        boutiqueList.add(new BoutiqueBean("新星座配对", R.drawable.ic_boutique_xzpd, "http://ce.fortune-partner.example/xingzuopeidui/?spread=partner"));
        boutiqueList.add(new BoutiqueBean("2021年运势", R.drawable.ic_boutique_lnys, "http://ce.fortune-partner.example/liunian2021/?spread=partner&theme=30"));
        boutiqueList.add(new BoutiqueBean("姓名详批", R.drawable.ic_boutique_xmxp, "http://ce.fortune-partner.example/jieming/?spread=partner&theme=1"));
        boutiqueList.add(new BoutiqueBean("紫微斗数", R.drawable.ic_boutique_zwds, "http://ce.fortune-partner.example/ziweidoushu/?spread=partner&theme=1"));
        BoutiqueGridAdapter boutiqueGridAdapter = new BoutiqueGridAdapter(mContext, boutiqueList);
        // Four columns, so the eight entries fill two full rows of four.
        mRvBoutique.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Adds a 15dp white horizontal divider, converted from dp to pixels for the current screen
        // density.
        mRvBoutique.addItemDecoration(new RVItemDivider(mContext, RVItemDivider.Type.HORIZONTAL, DensityUtils.dp2px(mContext,15.0F),Color.WHITE));
        mRvBoutique.setAdapter(boutiqueGridAdapter);
        boutiqueGridAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, AdBrowserActivity.class);
                // The browser screen receives only the URL of the tapped entry and no isShare
                // flag, unlike the tool and partner links in onClick.
                intent.putExtra("url",boutiqueList.get(position).httpUrl);
                startActivity(intent);
                ToastUtil.toastShort(mContext,"正在前往第三方页面......");
            }
        });
    }

    private FrameLayout mExpressContainer;
    private RelativeLayout mExpressContainerWarp;
    private View mCloseAd;


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.user_head_portrait:
                // Login is checked at tap time, so the avatar opens the profile screen for a
                // logged-in user and the login screen otherwise.
                if(SharedPrefUtilis.getLoginState()) {
                    startActivity(new Intent(mContext, UserInfoActivity.class));
                }
                else {
                    startActivity(new Intent(mContext, UserLoginActivity.class));
                }
                break;

            case R.id.rl_mine_lq:
            // Both rows share one short toast and open no screen.
            case R.id.rl_mine_zq:
                ToastUtil.toastShort("暂未开放");
                break;

            case R.id.tv_tool_01:
                // Opens a fixed page in the in-app browser with isShare set to false.
                Intent intent = new Intent(mContext, AdBrowserActivity.class);
                intent.putExtra("isShare",false);
                intent.putExtra("url","https://www.calendar-app.example/fortune/aries/");
                startActivity(intent);
                break;

            case R.id.tv_tool_02:
                startActivity(new Intent(mContext, DateCaleActivity.class));
                break;
            case R.id.tv_tool_03:
                startActivity(new Intent(mContext, HoliFestivalActivity.class));
                break;

            case R.id.title_layout_lock_screen:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;

            case R.id.title_layout_feedback:
                startActivity(new Intent(mContext,FeedbackActivity.class));
                break;

            case R.id.title_layout_about:
                startActivity(new Intent(mContext,AboutUsActivity.class));
                break;

            case R.id.title_layout_policy:
                startActivity(new Intent(mContext,SecretPolicyActivity.class));

                break;

            case R.id.title_layout_agreement:
                startActivity(new Intent(mContext,UserAgreementActivity.class));
                break;

            case R.id.title_layout_inventory:
                // 进行合作“往页面跳转”
                Intent intent1 = new Intent(mActivity, AdBrowserActivity.class);
                intent1.putExtra("url","https://www.calendar-app.example/partner.html");
                intent1.putExtra("isShare",false);
                startActivity(intent1);
                break;

            case R.id.about_us_update_root_layout:
                // A new helper is built on each tap, bound to the host activity, and asked to run
                // update(false).
                UpdateAppUtils mUpdateAppUtils = new UpdateAppUtils(mActivity);
                mUpdateAppUtils.update(false);
                break;
        }
    }





    /**
     * Sends an asynchronous GET for the update JSON with this fragment passed to HttpUtils. On
     * success the installed versionCode is compared with the remote one. Any parse failure or
     * missing update section goes to the same path as a network error, which shows only the
     * installed version name.
     */
    public void checkNewEdition() {
        HttpUtils.getStringAsync("https://www.calendar-app.example/update.json",MineNewFragment.this ,new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Looks up the installed package with flags 0 to get its versionName for the
                // label.
                PackageManager manager = mContext.getPackageManager();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(mContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException fe) {
                    fe.printStackTrace();
                }
                mNowVersionNum.setText("版本信息 : V" + info.versionName);
                // This error path hides the marker; onResponse sets its text and shows it again.
                mVersionUpdatePoint.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResponse(String response) {
                // Logs the raw response body before parsing.
                Log.d("uuuuuuuuuuu", "response:" + response);
                UpdateAppInfoBean updateAppInfoBean = null;
                try {
                    // fastjson throws runtime exceptions on malformed JSON; catching them leaves
                    // the bean null, and the check below handles that case.
                    updateAppInfoBean = JSONObject.parseObject(response, UpdateAppInfoBean.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // A null bean or a missing update object goes through onError. Its call and
                // exception arguments are never read, so passing nulls only triggers the fallback
                // display.
                if (updateAppInfoBean == null || updateAppInfoBean.getUpdate() == null) {
                    onError(null, null);
                    return;
                }
                Log.d(TAG, "onResponse: " + updateAppInfoBean);
                PackageManager manager = mContext.getPackageManager();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(mContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Equal codes count as current: installed 12 against remote 12 or 11 shows the
                // up-to-date text, while remote 13 shows the new-version text.
                if (info.versionCode >= updateAppInfoBean.getUpdate().getVersionCode()) {
                    mVersionUpdatePoint.setText("已是最新版本");
                } else {
                    mVersionUpdatePoint.setText("有新版本");
                }
                // Made visible in both branches, which undoes the hiding done by the error path on
                // an earlier check.
                mVersionUpdatePoint.setVisibility(View.VISIBLE);
                mNowVersionNum.setText("版本信息 : V" + info.versionName);
            }
        });

    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_mine_new_layout;
    }
}
