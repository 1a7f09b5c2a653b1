package com.draverix.e.widget.update;

/**
 * 版本更新对话框的确认回调
 */
public interface CallBack {
    void onClick();
}
