package com.draverix.e.widget.update;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draverix.e.R;

/**
 * 发现新版本对话框：“立即更新”交给 CallBack（由调用方下载并关闭对话框），“以后再说”关闭
 */
public class CheckVersionDialog extends Dialog {

    public CheckVersionDialog(Context context, String content, final CallBack callBack) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.view_alert_dialog);
        ((TextView) findViewById(R.id.tv_alert_title)).setText("发现新版本");
        ((TextView) findViewById(R.id.tv_alert_msg)).setText(TextUtils.isEmpty(content) ? "有新版本可以更新，是否现在更新？" : content);
        TextView cancel = findViewById(R.id.btn_alert_neg);
        cancel.setText("以后再说");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView update = findViewById(R.id.btn_alert_pos);
        update.setText("立即更新");
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onClick();
            }
        });
    }
}
