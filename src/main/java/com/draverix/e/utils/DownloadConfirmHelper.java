package com.draverix.e.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * 广点通下载类广告：下载前先弹窗请用户确认。
 */
public class DownloadConfirmHelper {

    /** 是否给广告设置自己的下载确认弹窗 */
    public static boolean USE_CUSTOM_DIALOG = true;

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack) {
            new AlertDialog.Builder(activity)
                    .setTitle("下载提示")
                    .setMessage("该广告将下载安装应用，是否继续？")
                    .setPositiveButton("下载", (dialog, which) -> callBack.onConfirm())
                    .setNegativeButton("取消", (dialog, which) -> callBack.onCancel())
                    .setOnCancelListener(dialog -> callBack.onCancel())
                    .show();
        }
    };
}
