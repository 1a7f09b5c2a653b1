/*
 * Callbacks for one ad request: view, finish code, error text.
 */
package com.caltalix.ad.listener;

import android.view.View;

public interface AdListener {
    void onSuccess(View adView);

    void onFinish(int code);

    void onError(String error);
}
