package com.draverix.e.widget;

/**
 * NormalDialog 按钮点击回调
 */
public interface OnBtnClickL {
    void onBtnClick();
}
