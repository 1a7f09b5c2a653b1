package com.draverix.e.view.wheelview.minterface;

import com.draverix.e.view.wheelview.WheelView;

/**
 * 滚轮当前项变化的回调（用户滚动或 setCurrentItem 使选中项改变时）
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    发生变化的滚轮
     * @param oldValue 原选中项下标
     * @param newValue 新选中项下标
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
