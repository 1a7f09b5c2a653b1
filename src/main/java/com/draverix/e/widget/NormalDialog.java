package com.draverix.e.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.widget.animation.BaseAnimatorSet;

/**
 * 标题、内容加一到两个按钮的对话框，链式设置后 show()；按钮回调由 setOnBtnClickL 按从左到右的顺序给出，
 * 没有回调的按钮点了只关闭对话框。
 */
public class NormalDialog extends Dialog {
    /** 标题、内容靠左 */
    public static final int STYLE_ONE = 0;
    /** 标题、内容居中 */
    public static final int STYLE_TWO = 1;

    private final View mContentView;
    private final TextView mTvTitle;
    private final TextView mTvContent;
    private final TextView mBtnLeft;
    private final TextView mBtnRight;
    private final View mBtnLine;
    private int mBtnNum = 2;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private boolean mIsDismissing;
    private OnBtnClickL[] mOnBtnClickLs = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.view_alert_dialog);
        mContentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        mTvTitle = findViewById(R.id.tv_alert_title);
        mTvContent = findViewById(R.id.tv_alert_msg);
        mBtnLeft = findViewById(R.id.btn_alert_neg);
        mBtnRight = findViewById(R.id.btn_alert_pos);
        mBtnLine = findViewById(R.id.v_alert_btn_line);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClick(0);
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClick(mBtnNum == 1 ? 0 : 1);
            }
        });
    }

    private void onBtnClick(int index) {
        if (index < mOnBtnClickLs.length && mOnBtnClickLs[index] != null) {
            mOnBtnClickLs[index].onBtnClick();
        } else {
            dismiss();
        }
    }

    /** 显示的按钮，从左到右 */
    private TextView[] buttons() {
        return mBtnNum == 1 ? new TextView[]{mBtnRight} : new TextView[]{mBtnLeft, mBtnRight};
    }

    public NormalDialog title(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public NormalDialog content(String content) {
        mTvContent.setText(content);
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        mTvTitle.setTextColor(color);
        return this;
    }

    public NormalDialog style(int style) {
        int gravity = style == STYLE_ONE ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER;
        mTvTitle.setGravity(gravity);
        mTvContent.setGravity(gravity);
        return this;
    }

    /** 1 或 2 个按钮 */
    public NormalDialog btnNum(int btnNum) {
        mBtnNum = btnNum == 1 ? 1 : 2;
        mBtnLeft.setVisibility(mBtnNum == 1 ? View.GONE : View.VISIBLE);
        mBtnLine.setVisibility(mBtnLeft.getVisibility());
        return this;
    }

    public NormalDialog titleTextSize(float sp) {
        mTvTitle.setTextSize(sp);
        return this;
    }

    public NormalDialog contentTextSize(float sp) {
        mTvContent.setTextSize(sp);
        return this;
    }

    public NormalDialog btnTextSize(float sp) {
        for (TextView button : buttons()) {
            button.setTextSize(sp);
        }
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        TextView[] buttons = buttons();
        for (int i = 0; i < buttons.length && i < colors.length; i++) {
            buttons[i].setTextColor(colors[i]);
        }
        return this;
    }

    public NormalDialog btnText(String... texts) {
        TextView[] buttons = buttons();
        for (int i = 0; i < buttons.length && i < texts.length; i++) {
            buttons[i].setText(texts[i]);
        }
        return this;
    }

    public NormalDialog showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return this;
    }

    public NormalDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        mOnBtnClickLs = onBtnClickLs;
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout((int) (DensityUtils.getScreenWidth(getContext()) * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mShowAnim != null) {
            mShowAnim.playOn(mContentView);
        }
    }

    @Override
    public void dismiss() {
        if (mDismissAnim == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mIsDismissing) {
            return;
        }
        mIsDismissing = true;
        mDismissAnim.listener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsDismissing = false;
                NormalDialog.super.dismiss();
            }
        }).playOn(mContentView);
    }
}
