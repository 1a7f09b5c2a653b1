package com.draverix.e.widget.update;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.model.bean.NewVersionBean;
import com.draverix.e.model.bean.UpdateAppInfoBean;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.PackageUtil;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.widget.dialog.CheckingUpdateDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 检查更新：读取与 UpdateAppUtils 相同的 update.json，VersionCode 比本机大时交给 ShowUpdateDialog 弹窗
 */
public class UpdateUtil {
    private static final String TAG = "UpdateUtil";
    private static final String UPDATE_URL = "https://www.calendar-app.example/update.json";

    /**
     * 发现新版本时的回调，由调用的页面弹出更新对话框
     */
    public interface ShowUpdateDialog {
        void showUpdateDialog(NewVersionBean updateInfo);
    }

    /**
     * @param isManual 用户手动检测：检查时显示“正在检查更新”，已是最新或失败时提示
     */
    public static void updateAPK(final Activity activity, final ShowUpdateDialog listener, final boolean isManual) {
        final CheckingUpdateDialog checkingDialog = new CheckingUpdateDialog(activity, "正在检查更新...");
        if (isManual) {
            checkingDialog.show();
        }
        HttpUtils.getStringAsync(UPDATE_URL, activity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "updateAPK onError: ", e);
                checkingDialog.dismiss();
                if (isManual) {
                    ToastUtil.toastShort(activity, "检查更新失败，请稍后重试");
                }
            }

            @Override
            public void onResponse(String response) {
                checkingDialog.dismiss();
                UpdateAppInfoBean.Update update = null;
                try {
                    UpdateAppInfoBean bean = JSONObject.parseObject(response, UpdateAppInfoBean.class);
                    update = bean == null ? null : bean.getUpdate();
                } catch (Exception e) {
                    Log.e(TAG, "updateAPK parse: ", e);
                }
                if (update != null && update.getVersionCode() > PackageUtil.getVersionCode(activity)) {
                    NewVersionBean newVersion = new NewVersionBean();
                    newVersion.setDesc(update.getModifyContent());
                    newVersion.setApp_url(update.getDownloadUrl());
                    listener.showUpdateDialog(newVersion);
                } else if (isManual) {
                    ToastUtil.toastShort(activity, update == null ? "检查更新失败，请稍后重试" : "已是最新版本");
                }
            }
        });
    }
}
