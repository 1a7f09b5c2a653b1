package com.draverix.e.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ViewFlipper;

/**
 * ViewFlipper used inside popup windows. Some systems unregister the flipper's screen receiver
 * twice when the window is detached, which throws IllegalArgumentException; stop flipping and
 * swallow that case instead of crashing.
 */
public class MViewFlipper extends ViewFlipper {
    private static final String TAG = "MViewFlipper";

    public MViewFlipper(Context context) {
        super(context);
    }

    public MViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "onDetachedFromWindow: receiver already unregistered", e);
        } finally {
            stopFlipping();
        }
    }
}
