package com.draverix.e.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draverix.e.R;

/**
 * 通用确认对话框：标题、内容、取消、确定。点确定执行 setOnClickListener 给的操作后关闭。
 */
public class CommonAlertDialog extends Dialog {

    public enum DialogType {
        NORMAL_DIALOG
    }

    private final TextView mTvTitle;
    private final TextView mTvContent;
    private final TextView mTvCancel;
    private final TextView mTvOk;
    private View.OnClickListener mOkListener;
    private View.OnClickListener mCancelListener;

    public CommonAlertDialog(Context context, DialogType type) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.dialog_common_alert);
        mTvTitle = findViewById(R.id.tv_common_alert_title);
        mTvContent = findViewById(R.id.tv_common_alert_content);
        mTvCancel = findViewById(R.id.tv_common_alert_cancel);
        mTvOk = findViewById(R.id.tv_common_alert_ok);
        mTvCancel.setOnClickListener(v -> {
            dismiss();
            if (mCancelListener != null) {
                mCancelListener.onClick(v);
            }
        });
        mTvOk.setOnClickListener(v -> {
            dismiss();
            if (mOkListener != null) {
                mOkListener.onClick(v);
            }
        });
    }

    /**
     * @param title          为空时不显示标题
     * @param cancelText     为空时显示"取消"
     * @param cancelListener 点取消时的操作，可为 null
     */
    public void setData(String title, String content, String cancelText, String okText, View.OnClickListener cancelListener) {
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(title);
        mTvContent.setText(content);
        mTvCancel.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        mTvOk.setText(TextUtils.isEmpty(okText) ? "确定" : okText);
        mCancelListener = cancelListener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOkListener = listener;
    }
}
