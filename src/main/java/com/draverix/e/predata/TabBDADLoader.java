/*
 * Builds a content ad view and returns it at once, without waiting for any callback. The request
 * carries a custom user id kept in shared preferences. The first run finds no stored id, so it
 * generates and saves one, and later runs reuse it. The view and its request parameters are kept
 * in fields.
 */
package com.draverix.e.predata;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.mobads.CpuAdView;
import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.production.cpu.CPUWebAdRequestParam;
import com.billy.android.preloader.interfaces.DataLoader;
import com.draverix.e.BGApplication;
import com.draverix.e.utils.SharedPrefUtilis;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class TabBDADLoader implements DataLoader<View> {
    private static final String TAG = "TabBDADLoader";

    private CpuAdView mCpuView;
    private CPUWebAdRequestParam cpuWebAdRequestParam;

    @Override
    public View loadData() {
        Log.d(TAG, "loadData: ");
        CountDownLatch latch = new CountDownLatch(1);
        String baiduOuterId = SharedPrefUtilis.getBaiduOuterId();
        if (TextUtils.isEmpty(baiduOuterId)) {
            // A UUID string has 32 hex digits once its four hyphens are removed, and only the
            // first 16 are kept.
            baiduOuterId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            SharedPrefUtilis.saveBaiduOuterId(baiduOuterId);
        }
        cpuWebAdRequestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setLpDarkMode(false)
                .setCustomUserId(baiduOuterId)
                .build();

        // Uses the application context, so the view holds no activity reference.
        mCpuView = new CpuAdView(BGApplication.getContext(), "YOUR_BAIDU_APP_ID", 1057, cpuWebAdRequestParam, null);
        Log.d(TAG, "loadData: 返回");
        return mCpuView;
    }
}
