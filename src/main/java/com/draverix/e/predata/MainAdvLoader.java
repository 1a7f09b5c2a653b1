/*
 * A grouped loader registered under the key "main_adv" that logs and returns its mainView field as
 * it stands, without performing any load.
 */
package com.draverix.e.predata;

import android.util.Log;
import android.view.View;

import com.billy.android.preloader.interfaces.GroupedDataLoader;

import java.util.concurrent.CountDownLatch;

public class MainAdvLoader implements GroupedDataLoader<View> {
    private static final String TAG = "TestDataLoader";

    private View mainView;

    @Override
    public String keyInGroup() {
        return "main_adv";
    }

    @Override
    public View loadData() {
        final CountDownLatch latch = new CountDownLatch(1);
        Log.d(TAG, "TestDataLoader");
        return mainView;
    }
}
