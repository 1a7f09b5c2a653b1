package com.draverix.e.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.utils.DensityUtils;

/**
 * 仿 iOS 的确认对话框：可选标题、内容、左边取消（negative）右边确定（positive）两个按钮。
 * 用法：new AlertDialog(activity).builder().setMsg(..).setNegativeButton(..).setPositiveButton(..).show()
 * 按钮的 listener 可以为 null，点击只关闭对话框；有 listener 时先关闭再回调。
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView mTextTitle;
    private TextView mTextMsg;
    private TextView mBtnNeg;
    private TextView mBtnPos;
    private View mLineBtn;

    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        mTextTitle = view.findViewById(R.id.tv_alert_title);
        mTextMsg = view.findViewById(R.id.tv_alert_msg);
        mBtnNeg = view.findViewById(R.id.btn_alert_neg);
        mBtnPos = view.findViewById(R.id.btn_alert_pos);
        mLineBtn = view.findViewById(R.id.v_alert_btn_line);
        mTextTitle.setVisibility(View.GONE);
        mBtnNeg.setVisibility(View.GONE);
        mBtnPos.setVisibility(View.GONE);
        mLineBtn.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // 宽度为屏幕的 80%
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                (int) (DensityUtils.getScreenWidth(context) * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTextTitle.setText(title);
            mTextTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public AlertDialog setMsg(String msg) {
        mTextMsg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        bindButton(mBtnPos, text, "确定", listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        bindButton(mBtnNeg, text, "取消", listener);
        return this;
    }

    private void bindButton(TextView button, String text, String defText, final View.OnClickListener listener) {
        button.setText(TextUtils.isEmpty(text) ? defText : text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * 没有设置任何按钮时给一个只关闭对话框的“确定”。
     */
    public void show() {
        if (!showPosBtn && !showNegBtn) {
            setPositiveButton("确定", null);
        }
        mBtnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        mBtnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        mLineBtn.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }
}
