package com.draverix.e.widget;

/**
 * ShowPopupPhoto 的选择回调：first_item 从相册选，second_item 拍照
 */
public interface Photo_State {
    void first_item();

    void second_item();
}
