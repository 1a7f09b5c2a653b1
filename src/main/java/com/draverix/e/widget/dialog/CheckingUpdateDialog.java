package com.draverix.e.widget.dialog;

import android.content.Context;

import com.draverix.e.view.dialog.CustomProgressDialog;

/**
 * 加载中对话框，构造时给出提示文字（如 " 数据加载中..."）
 */
public class CheckingUpdateDialog extends CustomProgressDialog {

    public CheckingUpdateDialog(Context context, String msg) {
        super(context);
        setMessage(msg);
    }
}
