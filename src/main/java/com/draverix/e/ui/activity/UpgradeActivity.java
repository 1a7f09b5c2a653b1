/*
 * Shows an upgrade prompt built from the upgrade info that the Bugly Beta SDK holds, and drives
 * the download. bindViews fills in the title, size and feature text and sets the button caption
 * from the current strategy task. It also registers a download listener, and all three of its
 * callbacks refresh the caption and the progress bar; onDestroy removes that listener. The confirm
 * button starts or resumes the download through Beta.startDownload and swaps the button for the
 * progress views, while cancel stops the download and closes the screen. When upgradeType is 2,
 * the cancel button is hidden and the back key is ignored.
 */
package com.draverix.e.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.MyTextUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class UpgradeActivity extends BaseActivity {
    private static final String TAG="UpgradeActivity";
    private TextView mTextTitle;
    private TextView mTextView2;
    private TextView mTextFeature;

    private Button mBtnConfirm;
    private ImageButton mBtnCancel;
    private ProgressBar mProgressBar;
    private TextView mTextProgress;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets a transparent status bar, turns on full screen and hides the navigation bar, so the
        // upgrade layout covers the whole display.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                //透明状态栏
                .statusBarColor(R.color.transparent, 0f)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.upgrade_dialog;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mTextTitle= findViewById(R.id.tv_upgrade_title);
        mTextFeature= findViewById(R.id.tv_upgrade_feature);
        mTextView2= findViewById(R.id.textView2);

        mTextProgress= findViewById(R.id.tv_upgrade_progress);

        mBtnConfirm= findViewById(R.id.btn_upgrade_confirm);
        mBtnCancel= findViewById(R.id.btn_upgrade_cancel);

        mProgressBar= findViewById(R.id.progressBar);
        // A maximum of 100 matches updateProgress, which sets the progress as a whole percentage.
        mProgressBar.setMax(100);
        // loadUpgradeInfo only writes the upgrade fields to the debug log; the view text below
        // reads Beta.getUpgradeInfo() again.
        loadUpgradeInfo();
        UpgradeInfo ui= Beta.getUpgradeInfo();

        // The caption first reflects any download already under way, before any listener callback
        // arrives.
        updateBtn(Beta.getStrategyTask());
        updateProgress();
        mTextTitle.setText("是否升级到"+ui.versionName+"版本？");
        mTextView2.setText("新版本大小："+ MyTextUtils.formatFileSize(ui.fileSize,true));
        mTextFeature.setText(ui.newFeature);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        Log.d(TAG, "bindViews: "+Beta.getUpgradeInfo().upgradeType);
        // Type 2 is labelled forced in the loadUpgradeInfo log. Hiding cancel and its divider line
        // leaves only confirm, and onBackPressed blocks back for the same type.
        if(Beta.getUpgradeInfo().upgradeType==2){
            mBtnCancel.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        }


        // Every event, failure included, takes the caption from the task passed in and the
        // percentage from Beta.getStrategyTask().
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                updateBtn(task);
                updateProgress();
            }
            @Override
            public void onCompleted(DownloadTask task) {
                updateBtn(task);
                updateProgress();
            }
            @Override
            public void onFailed(DownloadTask task, int i, String s) {
                updateBtn(task);
                updateProgress();
            }
        });
    }

    /**
     * The percentage is saved bytes divided by fileSize, computed in float and truncated:
     * 5,242,880 of 10,485,760 gives 0.5 * 100 = 50, shown as "50%". The catch logs any exception
     * from these SDK reads instead of letting it leave the listener callback.
     */
    private void  updateProgress() {
        try {
            int i=(int) (Beta.getStrategyTask().getSavedLength()/(Beta.getUpgradeInfo().fileSize*1.0f)*100);
            mProgressBar.setProgress(i);
            mTextProgress.setText(i+"%");
            // At 100 or more the progress views are hidden, and performClick runs the confirm case
            // of onClick, which calls Beta.startDownload again and updates the caption from the
            // task it returns.
            if(i>=100){
                mBtnConfirm.setVisibility(View.VISIBLE);
                mBtnConfirm.performClick();
                mTextProgress.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            }
        } catch (Exception e){
            Log.e(TAG, "updateProgress: ",e);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_upgrade_confirm:
                // startDownload returns the task, so the caption updates from its status right
                // away.
                updateBtn(Beta.startDownload());
                int i =Beta.getUpgradeInfo().upgradeType;
                // 1建议 2强制 3手工
                int j=(int) (Beta.getStrategyTask().getSavedLength()/(Beta.getUpgradeInfo().fileSize*1.0f)*100);
                // Uses the same formula as updateProgress. Only exactly 100 keeps confirm visible;
                // any other value hides it and shows the progress bar and text while bytes arrive.
                if(j==100){
                    mBtnConfirm.setVisibility(View.VISIBLE);
                    mTextProgress.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                }else {
                    mBtnConfirm.setVisibility(View.GONE);
                    mTextProgress.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_upgrade_cancel:
                // Stops the Beta download before finishing, and fades this screen out in place of
                // the default transition.
                Beta.cancelDownload();
                finish();
                overridePendingTransition(0, R.anim.fade_out);
                break;
        }
    }

    /**
     * Copies the UpgradeInfo fields into a single debug log message, and returns without logging
     * when Beta has no upgrade info.
     */
    private void loadUpgradeInfo() {
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo == null) return;
        String id = upgradeInfo.id;
        String title = upgradeInfo.title;
        String newFeature = upgradeInfo.newFeature;
        int versionCode = upgradeInfo.versionCode;
        String versionName = upgradeInfo.versionName;
        long publishTime = upgradeInfo.publishTime;
        String apkMd5 = upgradeInfo.apkMd5;
        String apkUrl = upgradeInfo.apkUrl;
        long fileSize = upgradeInfo.fileSize;
        long popInterval = upgradeInfo.popInterval;
        int popTimes = upgradeInfo.popTimes;
        int publishType = upgradeInfo.publishType;
        int upgradeType = upgradeInfo.upgradeType;
        String imageUrl = upgradeInfo.imageUrl;
        Log.d(TAG, "loadUpgradeInfo: "
                + "id: " + id
                + "\n标题: " + title
                + "\n升级说明: " + newFeature
                + "\nversionCode: " + versionCode
                + "\nversionName: " + versionName
                + "\n发布时间: " + publishTime
                + "\n安装包Md5: " + apkMd5
                + "\n安装包下载地址: " + apkUrl
                + "\n安装包大小: " + fileSize
                + "\n弹窗间隔（ms）: " + popInterval
                + "\n弹窗次数: " + popTimes
                + "\n发布类型（0:测试 1:正式）: " + publishType
                + "\n弹窗类型（1:建议 2:强制 3:手工）: " + upgradeType
                + "\n图片地址：" + imageUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops Beta from calling the listener that updates this activity's views after the
        // activity is destroyed.
        Beta.unregisterDownloadListener();
    }

    // 按下载任务状态更新按钮文字
    public void updateBtn(DownloadTask task){
        // Maps the task status to the confirm caption: 0, 4 and 5 read "start download", 1 reads
        // "install", 2 reads "pause" and 3 reads "continue download". Any other status leaves the
        // text unchanged.
        int i=task.getStatus();
        switch (i){
            case 0:
            case 4:
            case 5:
                mBtnConfirm.setText("开始下载");
                break;
            case 1:
                mBtnConfirm.setText("安装");
                break;
            case 2:
                mBtnConfirm.setText("暂停");
                break;
            case 3:
                mBtnConfirm.setText("继续下载");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored for upgradeType 2, which matches the hidden cancel button.
        if(Beta.getUpgradeInfo().upgradeType!=2){
            super.onBackPressed();
        }
    }
}
