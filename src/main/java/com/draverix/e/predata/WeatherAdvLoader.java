/*
 * Preloads a native express ad at full screen width and blocks the loading thread until it
 * settles. loadData starts the request through TTAdHttp and waits on a one-count latch. The
 * listener stores the ad and its rendered view in a shared TTAdBean, recreating the bean if it is
 * null. A non-null view, a removal or an error releases the wait, and the bean held in the field
 * at that point is returned. Unlike the sibling loaders, this one guards against a null ad.
 */
package com.draverix.e.predata;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.billy.android.preloader.interfaces.DataLoader;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.draverix.e.model.bean.TTAdBean;
import com.caltalix.ad.listener.NativeAdListener;
import com.caltalix.ad.utils.DensityUtils;
import com.caltalix.ad.utils.TTAdHttp;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

public class WeatherAdvLoader implements DataLoader<TTAdBean> {
    private static final String TAG = "WeatherAdvLoader";

    /**
     * Weakly held so the activity can be collected; get() then returns null.
     */
    private WeakReference<Activity> reference;
    /**
     * The listener can replace this bean, so loadData returns whatever instance the field holds
     * once the wait ends.
     */
    private TTAdBean ttAdBean;

    public WeatherAdvLoader(Activity context) {
        reference = new WeakReference<Activity>(context);
        ttAdBean = new TTAdBean();
    }

    @Override
    public TTAdBean loadData() {
        // A single countdown ends the wait; callbacks arriving on the waiting thread would never
        // be delivered.
        final CountDownLatch latch = new CountDownLatch(1);
        int screenWidth = DensityUtils.getScreenWidth(reference.get());
        TTAdHttp.loadNativeAd(reference.get(), "YOUR_TT_AD_SLOT_ID_3", screenWidth, 0, new NativeAdListener() {
            @Override
            public void onTTNativeSuccess(TTNativeExpressAd nativeAd) {
                super.onTTNativeSuccess(nativeAd);
                Log.d(TAG, "onTTNativeSuccess: ");
                // A null ad is skipped entirely, and the wait then depends on a later removal or
                // error callback.
                if(nativeAd != null){
                    nativeAd.render();
                    if(ttAdBean == null){
                        ttAdBean = new TTAdBean();
                    }
                    ttAdBean.setTtAd(nativeAd);
                }
            }

            @Override
            public void onSuccess(View view) {
                Log.d(TAG, "onSuccess: ");
                // A null view does not count the latch down.
                if(view!=null){
                    latch.countDown();
                    ttAdBean.setAdvView(view);
                }
            }

            @Override
            public void onRemoveAdView() {
                super.onRemoveAdView();
                Log.d(TAG, "onRemoveAdView: ");
                // The wait ends without a view, so advView may be missing from the result.
                latch.countDown();
            }

            @Override
            public void onError(String s) {
                Log.d(TAG, "onError: " + s);
                latch.countDown();
            }

            @Override
            public void onFinish(int i) {
                Log.d(TAG, "onFinish: ");
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "loadData: advView:"+ ttAdBean);
        return ttAdBean;
    }
}
