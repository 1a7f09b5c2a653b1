package com.draverix.e.utils.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.model.bean.UpdateAppInfoBean;
import com.draverix.e.utils.FileUtils;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.ToastUtil;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

/**
 * 应用内更新：读取服务器的 update.json，VersionCode 比本地大时弹窗提示，
 * 点击更新后下载安装包并打开系统安装界面。
 */
public class UpdateAppUtils {
    private static final String TAG = "UpdateAppUtils";
    private static final String UPDATE_URL = "https://www.calendar-app.example/update.json";
    private static final String AUTHORITY = "com.draverix.e.fileprovider";

    private final Activity mActivity;

    public UpdateAppUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 检查更新
     *
     * @param isShowToast 已是最新版本时是否提示
     */
    public void update(final boolean isShowToast) {
        HttpUtils.getStringAsync(UPDATE_URL, mActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "update onError: ", e);
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "update onResponse: " + response);
                UpdateAppInfoBean bean;
                try {
                    bean = JSONObject.parseObject(response, UpdateAppInfoBean.class);
                } catch (Exception e) {
                    Log.e(TAG, "update parse: ", e);
                    return;
                }
                if (bean == null || bean.getUpdate() == null || mActivity.isFinishing()) {
                    return;
                }
                UpdateAppInfoBean.Update update = bean.getUpdate();
                if (update.getVersionCode() > getVersionCode()) {
                    showUpdateDialog(update);
                } else if (isShowToast) {
                    ToastUtil.toastShort(mActivity, "已是最新版本");
                }
            }
        });
    }

    private int getVersionCode() {
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getVersionCode: ", e);
            return 0;
        }
    }

    private void showUpdateDialog(final UpdateAppInfoBean.Update update) {
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 V" + update.getVersionName())
                .setMessage(update.getModifyContent())
                .setNegativeButton("取消", null)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(update);
                    }
                })
                .show();
    }

    private void downloadApk(UpdateAppInfoBean.Update update) {
        String name = TextUtils.isEmpty(update.getApkName()) ? "wannianli" : update.getApkName();
        if (!name.endsWith(".apk")) {
            name += ".apk";
        }
        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载...");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        HttpUtils.downloadNewSelf(update.getDownloadUrl(), new FileCallBack(FileUtils.getDownloadApk(), name) {
            @Override
            public void inProgress(float progress, long total) {
                progressDialog.setProgress((int) (progress * 100));
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "download onError: ", e);
                progressDialog.dismiss();
                ToastUtil.toastLong(mActivity, "app下载失败，请稍后重试！");
            }

            @Override
            public void onResponse(File file) {
                progressDialog.dismiss();
                installApk(file);
            }
        });
    }

    private void installApk(File file) {
        Uri uri = FileProvider.getUriForFile(mActivity, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
