/*
 * Builds a full-width share sheet at the bottom of the screen with WeChat, WeChat Moments, QQ and
 * Sina Weibo buttons; a tap screenshots the current content and hands it to ShareUtils. Either
 * constructor stores its source (an Activity or a WebView), asks for storage permission when an
 * Activity is present, inflates the layout and calls onCreateDialog, which wires every button to
 * onClick. showDialog then displays the sheet. Whether mActivity is null decides both the
 * permission request and which screenshot routine share uses.
 */
package com.draverix.e.widget.share;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.model.bean.ShareBean;
import com.draverix.e.model.bean.ShareInfo;
import com.draverix.e.utils.ScreenShotUtil;
import com.draverix.e.utils.XUtilLog;

import java.util.ArrayList;

public class ShareDialog implements View.OnClickListener {

    /**
     * Inflated layout; it must exist before onCreateDialog runs, because every button is looked up
     * inside it.
     */
    View view;
    Context mContext;
    Activity mActivity;
    Dialog shareDialog;
    TextView cancelShare;
    LinearLayout ll_share_wechat, ll_share_moment, ll_share_qq, ll_share_sina;
    /**
     * Set only by the WebView constructor; share screenshots it when mActivity is null.
     */
    WebView webView;
    /**
     * Request code handed to requestPermissions; the Activity gets it back in
     * onRequestPermissionsResult.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    boolean isShot;

    /**
     * mActivity is assigned before getPersimmions runs, so the permission check can see it.
     */
    public ShareDialog(Context context, Activity mActivity) {
        this.mContext = context;
        this.mActivity = mActivity;
        getPersimmions();
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_share_dialog_layout, null);
        onCreateDialog();
    }

    public ShareDialog(Context context, WebView webView) {
        this.mContext = context;
        // mActivity is still null here, so getPersimmions requests nothing for this constructor.
        getPersimmions();
        this.webView = webView;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_share_dialog_layout, null);
        onCreateDialog();
    }

    protected void onCreateDialog() {
        shareDialog = new Dialog(mContext, R.style.CustomStyle);
        shareDialog.setCanceledOnTouchOutside(true); // 点击对话框外部时关闭
        shareDialog.getWindow().setWindowAnimations(android.R.style.Animation_InputMethod); //设置窗口弹出动画
        cancelShare = view.findViewById(R.id.cancel_share);
        cancelShare.setOnClickListener(this);
        ll_share_wechat = view.findViewById(R.id.ll_share_wechat);
        ll_share_wechat.setOnClickListener(this);
        ll_share_moment = view.findViewById(R.id.ll_share_moment);
        ll_share_moment.setOnClickListener(this);
        ll_share_qq = view.findViewById(R.id.ll_share_qq);
        ll_share_qq.setOnClickListener(this);
        ll_share_sina = view.findViewById(R.id.ll_share_sina);
        ll_share_sina.setOnClickListener(this);
        shareDialog.setContentView(view);
        Window dialogWindow = shareDialog.getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges, and
        // BOTTOM gravity pins the sheet to the foot of the screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        // Platform buttons call share before dismiss, so the screenshot and the share call run
        // while the dialog is still open; cancel only dismisses.
        switch (v.getId()) {
            case R.id.cancel_share:
                shareDialog.dismiss();
                break;
            case R.id.ll_share_wechat:
                share(ShareBean.wechate);
                shareDialog.dismiss();
                break;
            case R.id.ll_share_moment:
                share(ShareBean.WechatMoment);
                shareDialog.dismiss();
                break;
            case R.id.ll_share_qq:
                share(ShareBean.QQs);
                shareDialog.dismiss();
                break;
            case R.id.ll_share_sina:
                share(ShareBean.SinaWeibos);
                shareDialog.dismiss();
                break;
        }
    }

    public void share(String sharename) {
        // The screenshot is taken before the share data is built. The image URL below names the
        // file under SharePicture_PATH that is expected to hold it.
        // 通过 WebView 构造时没有 Activity，截取 WebView 的内容
        if (mActivity != null) {
            ScreenShotUtil.content2Png(mContext, mActivity);
        } else {
            ScreenShotUtil.contentWebView2Png(mContext, webView);
        }
            ShareInfo sharedata = new ShareInfo();
            // Title and text are fixed strings; only the image path carries the screenshot.
            sharedata.setTitle("万年历");
            sharedata.setContext("万年历");
            sharedata.setImgUrl(ScreenShotUtil.SharePicture_PATH + "wannianliPicture" + ".jpg");
            XUtilLog.log_i(" ---分享的路径----" + ScreenShotUtil.SharePicture_PATH + "wannianliPicture" + ".jpg");
            ShareUtils.Share(mContext, sharedata, sharename, true);

    }

    private void getPersimmions() {
        // 通过 WebView 构造时没有 Activity，无法申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mActivity != null) {
            ArrayList<String> permissions = new ArrayList<String>();
            // At most one permission is collected. The request is asynchronous, so the constructor
            // carries on and the dialog may be shown before the user answers.
            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() > 0) {
                mActivity.requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }


    /**
     * Only shows the dialog built in the constructor; nothing is rebuilt, so the same instance can
     * be shown again after a dismiss.
     */
    public void showDialog() {
        shareDialog.show();

    }


}
