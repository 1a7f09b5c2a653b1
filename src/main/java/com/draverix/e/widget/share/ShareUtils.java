package com.draverix.e.widget.share;

import android.content.Context;
import android.util.Log;

import com.draverix.e.model.bean.ShareInfo;
import com.draverix.e.utils.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 通过 ShareSDK 分享到某个平台（平台名见 ShareBean），结果以 Toast 提示
 */
public class ShareUtils {
    private static final String TAG = "ShareUtils";

    /**
     * @param platform 平台名，如 ShareBean.wechate
     * @param isImage  true 时分享 shareImageUrl 指向的本地图片（截图），否则只分享标题和文字
     */
    public static void Share(final Context context, ShareInfo shareInfo, String platform, boolean isImage) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareInfo.title);
        params.setText(shareInfo.shareContent);
        if (isImage) {
            params.setImagePath(shareInfo.shareImageUrl);
        }
        Platform sharePlatform = ShareSDK.getPlatform(platform);
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                ToastUtil.toastShort(context, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.e(TAG, "onError: " + platform.getName(), throwable);
                ToastUtil.toastShort(context, "分享失败：" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.toastShort(context, "取消分享");
            }
        });
        sharePlatform.share(params);
    }
}
