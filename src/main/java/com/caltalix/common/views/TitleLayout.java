package com.caltalix.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draverix.e.R;

/**
 * 设置项样式的一行：左图标 + 左文字 ...... 右文字 + 箭头
 * 布局中可用 app:title_leftText / title_leftImg / title_rightText / title_showArrow 设置初始内容。
 * setOnTextViewClickListener 之后：点击左图标回调 OnLeftImgClick，点击右文字回调 OnRightTvClick，
 * 整行被点击（performClick，先执行 OnClickListener）后回调 OnTextViewClick。
 */
public class TitleLayout extends LinearLayout {

    private ImageView mLeftImg;
    private TextView mLeftTv;
    private TextView mRightTv;
    private OnTextViewClickListener mListener;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_title_layout, this, true);
        mLeftImg = findViewById(R.id.tl_left_img);
        mLeftTv = findViewById(R.id.tl_left_tv);
        mRightTv = findViewById(R.id.tl_right_tv);
        View arrow = findViewById(R.id.tl_arrow);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
        setLeftImg(ta.getDrawable(R.styleable.TitleLayout_title_leftImg));
        mLeftTv.setText(ta.getString(R.styleable.TitleLayout_title_leftText));
        mRightTv.setText(ta.getString(R.styleable.TitleLayout_title_rightText));
        arrow.setVisibility(ta.getBoolean(R.styleable.TitleLayout_title_showArrow, true) ? VISIBLE : GONE);
        ta.recycle();
    }

    /**
     * @param color 文字颜色，如 "#333333"；空串保持原颜色
     */
    public void setLeftTv(String text, String color) {
        setText(mLeftTv, text, color);
    }

    /**
     * @param color 文字颜色，如 "#999999"；空串保持原颜色
     */
    public void setRightTv(String text, String color) {
        setText(mRightTv, text, color);
    }

    /**
     * drawable 为 null 时隐藏左图标
     */
    public void setLeftImg(Drawable drawable) {
        mLeftImg.setImageDrawable(drawable);
        mLeftImg.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setOnTextViewClickListener(OnTextViewClickListener listener) {
        this.mListener = listener;
        // 设置监听后左图标、右文字才单独接收点击；之前点在它们上面算整行的点击
        mLeftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnLeftImgClick();
            }
        });
        mRightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnRightTvClick();
            }
        });
        // 没有设置 OnClickListener 的行也要能接收点击，才能回调 OnTextViewClick
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mListener != null) {
            mListener.OnTextViewClick();
        }
        return handled;
    }

    private void setText(TextView textView, String text, String color) {
        textView.setText(text);
        if (!TextUtils.isEmpty(color)) {
            textView.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * 点击回调，按需重写其中的方法（默认什么都不做）
     */
    public static class OnTextViewClickListener {
        public void OnLeftImgClick() {
        }

        public void OnRightTvClick() {
        }

        public void OnTextViewClick() {
        }
    }
}
