/*
 * Shows a centered two-step guide, 85% of screen width, for turning on auto-start and background
 * activity in the system settings; the constructor calls builder() itself. Step one shows the
 * first tip and image; tapping the button loads the second image and tip and relabels the button
 * 去设置. Only that label tracks the step: tapping the button while it reads 去设置 opens the settings
 * screen through MobileInfoUtils and dismisses. The close icon dismisses at either step.
 */
package com.draverix.e.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.draverix.e.R;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.utils.MobileInfoUtils;
import com.caltalix.common.utils.DrawableUtil;
import com.caltalix.common.views.dialog.HBaseDialog;

public class SelfStartDialog extends HBaseDialog implements View.OnClickListener {

    /**
     * Tip texts for the two steps: builder() shows index 0, and the first tap on the button shows
     * index 1.
     */
    private final String[] tips = new String[]{"1、在自启管理中找到当代万年历，并关闭自动管理选项", "2、在弹出的弹窗中打开【允许自动启动】和【允许后台活动】权限，确定即可"};
    private ImageView mIvClose;
    private ImageView mIvIcon;
    private TextView mTextTips;
    private TextView mTextNext;
    private boolean isOpenSetting = false;

    public SelfStartDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        builder();
    }


    @Override
    public int getDialogWidth() {
        return (int) (DensityUtils.getScreenWidth(context) * 0.85f);
    }

    @Override
    public SelfStartDialog builder() {
        super.builder();
        mIvClose = findViewById(R.id.iv_dialog_self_close);
        mIvIcon = findViewById(R.id.iv_dialog_self_icon);
        mTextTips = findViewById(R.id.tv_dialog_self_tips);
        mTextNext = findViewById(R.id.tv_dialog_self_next);

        mIvClose.setOnClickListener(this);
        mTextNext.setOnClickListener(this);

        mTextTips.setText(tips[0]);
        // The same image serves as the placeholder, so it shows while Glide loads it.
        Glide.with(context).load(R.drawable.ic_self_pic_0).placeholder(R.drawable.ic_self_pic_0).into(mIvIcon);
        // The button background is built from 20 dp converted to pixels and the accent color.
        mTextNext.setBackground(DrawableUtil.getDrawable(DensityUtils.dp2px(context, 20), ContextCompat.getColor(context, R.color.colorAccent)));

        return this;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_self_start;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_self_close:
                dismiss();
                break;
            case R.id.tv_dialog_self_next:
                if ("去设置".equals(mTextNext.getText().toString())) {
                    MobileInfoUtils.jumpStartInterface(context);
                    dismiss();
                } else {
                    Glide.with(context).load(R.drawable.ic_self_pic_1).placeholder(R.drawable.ic_self_pic_1).into(mIvIcon);
                    mTextTips.setText(tips[1]);
                    mTextNext.setText("去设置");
                }

                break;
            default:
                break;
        }
    }
}
