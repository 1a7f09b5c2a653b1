package com.draverix.e.view.indexlayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draverix.e.R;

/**
 * 索引布局：右侧竖排的 IndexBar，触摸索引时在中间用圆形提示当前索引，停止后经 circleDuration 毫秒消失。
 * 索引条高度为本布局高度乘 indexBarHeightRatio，垂直居中。
 */
public class IndexLayout extends FrameLayout {

    private final IndexBar mIndexBar;
    private final TextView mCircle;
    private float mHeightRatio = 1f;
    private int mCircleDuration = 500;

    private final Runnable mHideCircle = new Runnable() {
        @Override
        public void run() {
            mCircle.setVisibility(View.GONE);
        }
    };

    public IndexLayout(Context context) {
        this(context, null);
    }

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams(dp(24), LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        mCircle = new TextView(context);
        mCircle.setGravity(Gravity.CENTER);
        mCircle.setTextColor(ContextCompat.getColor(context, R.color.white));
        mCircle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        mCircle.setBackground(circle);
        mCircle.setVisibility(View.GONE);
        addView(mCircle, new LayoutParams(dp(60), dp(60), Gravity.CENTER));

        mIndexBar.mLayoutListener = new IndexBar.IndexChangeListener() {
            @Override
            public void indexChanged(String index) {
                mCircle.setText(index);
                mCircle.setVisibility(View.VISIBLE);
                removeCallbacks(mHideCircle);
                postDelayed(mHideCircle, mCircleDuration);
            }
        };
    }

    public IndexBar getIndexBar() {
        return mIndexBar;
    }

    public void setIndexBarHeightRatio(float ratio) {
        mHeightRatio = ratio;
        requestLayout();
    }

    public void setCircleRadius(int radius) {
        LayoutParams params = (LayoutParams) mCircle.getLayoutParams();
        params.width = radius * 2;
        params.height = radius * 2;
        mCircle.setLayoutParams(params);
    }

    public void setCircleDuration(int duration) {
        mCircleDuration = duration;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams params = (LayoutParams) mIndexBar.getLayoutParams();
        params.height = (int) (MeasureSpec.getSize(heightMeasureSpec) * mHeightRatio);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
