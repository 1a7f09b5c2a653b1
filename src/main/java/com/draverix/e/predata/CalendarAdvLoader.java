/*
 * A grouped loader that logs and returns its mainView field without loading anything; keyInGroup
 * supplies a null key.
 */
package com.draverix.e.predata;

import android.util.Log;
import android.view.View;

import com.billy.android.preloader.interfaces.GroupedDataLoader;

import java.util.concurrent.CountDownLatch;

public class CalendarAdvLoader implements GroupedDataLoader<View> {
    private static final String TAG = "CalendarAdvLoader";

    private View mainView;

    @Override
    public String keyInGroup() {
        return null;
    }

    @Override
    public View loadData() {
        final CountDownLatch latch = new CountDownLatch(1);
        Log.d(TAG, "TestDataLoader");
        return mainView;
    }
}
