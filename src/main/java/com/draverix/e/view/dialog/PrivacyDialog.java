/*
 * Shows a centered consent dialog whose text holds two tappable titles: one opens
 * SecretPolicyActivity and the other opens UserAgreementActivity. builder() lets HBaseDialog set
 * up the layout first. It then looks up the text view, builds the styled text and wires the cancel
 * and agree buttons, so it must run before the dialog is used. Each button dismisses the dialog
 * and then tells the optional OnItemListener which choice was made.
 */
package com.draverix.e.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draverix.e.R;
import com.draverix.e.ui.activity.SecretPolicyActivity;
import com.draverix.e.ui.activity.UserAgreementActivity;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.utils.SpannableStringUtils;
import com.caltalix.common.views.dialog.HBaseDialog;

public class PrivacyDialog extends HBaseDialog {


    private TextView mTextContent;

    /**
     * Set through setOnItemListener; while it is null, the buttons only dismiss the dialog.
     */
    private OnItemListener onItemListener;

    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy;
    }


    @Override
    public int getDialogWidth() {
        // The width is 80% of the screen width, cut to an int. For example, a 1080 px screen gives
        // 864 px.
        return (int) (DensityUtils.getScreenWidth(context) * 0.8f);
    }

    @Override
    public PrivacyDialog builder() {
        super.builder();
        // The back key and outside taps cannot close the dialog, so the user can leave only
        // through the cancel or agree button.
        setCancelable(false);
        mTextContent = findViewById(R.id.tv_content);

        SpannableStringBuilder builder;
        String content1 = "感谢使用当代万年历！我们非常重视个人信息保护，请您阅读并同意";
        String content2 = "《隐私政策》";
        String content3 = "及";
        String content4 = "《用户协议》";
        String content5 = ",特别是其中的颜色或加粗条款。如果同意以上协议，请点击同意。";
        String content6 = "首次安装，会询问是否授权：";

        // The text is built from six segments appended in order. A click span and a link color are
        // set right after each of the two bracketed titles, and the plain segments between and
        // after them stay unstyled.
        SpannableStringUtils spannableStringUtils = SpannableStringUtils.getBuilder(content1).append(content2).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //跳转隐私政策详情
                Intent intent = new Intent(context, SecretPolicyActivity.class);
                // The activity is started from the dialog's context, the same one passed to the
                // constructor.
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // super.updateDrawState applies the standard link color and underline. Turning the
                // underline off afterwards keeps the color but drops the line.
                ds.setUnderlineText(false);
            }
        }).setForegroundColor(context.getResources().getColor(R.color.blue_2c99d2)) //文本色
                .append(content3) //添加文本
                .append(content4).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //跳转用户协议详情
                Intent intent = new Intent(context, UserAgreementActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }).setForegroundColor(context.getResources().getColor(R.color.blue_2c99d2)) //文本色
                .append(content5);
        builder = spannableStringUtils
                .append(content6).create();
        mTextContent.setText(builder);
        //点击事件需要添加到TextView中
        mTextContent.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the listener can start
                // other UI without this dialog in the way.
                dismiss();
                if (onItemListener != null) {
                    onItemListener.onCancel();
                }
            }
        });

        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onItemListener != null) {
                    onItemListener.onAgree();
                }
            }
        });
        return this;
    }

    /**
     * Returns this so the call can be chained after builder().
     */
    public PrivacyDialog setOnItemListener(OnItemListener listener) {
        this.onItemListener = listener;
        return this;
    }


    public interface OnItemListener {

        void onCancel();

        void onAgree();

    }

}
