package com.draverix.e.view.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 页面上的"加载中"转圈对话框：同一时间只有一个，取消时只关本页面弹出的那个
 */
public class CProgressDialogUtils {
    private static ProgressDialog sDialog;

    public static void showProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        cancelProgressDialog(sDialog == null ? null : sDialog.getOwnerActivity());
        sDialog = new ProgressDialog(activity);
        sDialog.setOwnerActivity(activity);
        sDialog.setMessage("加载中...");
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void cancelProgressDialog(Activity activity) {
        if (sDialog != null && sDialog.getOwnerActivity() == activity) {
            if (sDialog.isShowing() && !activity.isFinishing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }
}
