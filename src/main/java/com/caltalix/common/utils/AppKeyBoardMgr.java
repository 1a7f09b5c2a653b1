package com.caltalix.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘管理：收起输入框弹出的软键盘
 */
public class AppKeyBoardMgr {

    /**
     * 关闭软键盘，context 一般是输入框所在的 Activity
     */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏软键盘，使用输入框自身的 Context
     */
    public static void hideKeybord(EditText editText) {
        closeKeybord(editText, editText.getContext());
    }
}
