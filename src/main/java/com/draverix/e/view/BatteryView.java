package com.draverix.e.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横放的电池：外框、右侧正极，框内按电量填充（20% 以下红色，其余绿色）。
 */
public class BatteryView extends View {

    private static final int COLOR_LOW = Color.parseColor("#EC5252");
    private static final int COLOR_NORMAL = Color.parseColor("#4CD964");

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLevelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mBattery;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mLevelPaint.setStyle(Paint.Style.FILL);
    }

    /** 电量百分比 0-100 */
    public void setBattery(int percent) {
        mBattery = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mFramePaint.getStrokeWidth();
        float capWidth = getWidth() / 16f;
        float bodyRight = getWidth() - capWidth;
        float radius = getHeight() / 8f;
        // 外框
        mRect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRoundRect(mRect, radius, radius, mFramePaint);
        // 正极
        mLevelPaint.setColor(Color.WHITE);
        mRect.set(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f);
        canvas.drawRect(mRect, mLevelPaint);
        // 电量
        float gap = stroke * 2;
        float levelWidth = (bodyRight - gap * 2) * mBattery / 100f;
        mLevelPaint.setColor(mBattery < 20 ? COLOR_LOW : COLOR_NORMAL);
        mRect.set(gap, gap, gap + levelWidth, getHeight() - gap);
        canvas.drawRect(mRect, mLevelPaint);
    }
}
