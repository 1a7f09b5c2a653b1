package com.draverix.e.view.wheelview.minterface;

import com.draverix.e.view.wheelview.WheelView;

/**
 * 滚轮手动滚动开始和停下（已对齐到某一项）的回调
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
