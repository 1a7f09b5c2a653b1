package com.draverix.e.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.utils.DisplayUtil;

/**
 * 加载中对话框：转圈 + 一行提示文字
 */
public class CustomProgressDialog extends Dialog {

    private final TextView mMessage;

    public CustomProgressDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        int padding = DisplayUtil.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundResource(R.drawable.bg_alert_dialog);
        layout.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setTextColor(context.getResources().getColor(R.color.text_333));
        layout.addView(mMessage);
        setContentView(layout);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
