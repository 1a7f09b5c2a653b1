package com.draverix.e.view.weatherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 逐小时温度折线里的一格：本小时的点和温度，左半段连到与上一小时的中点，右半段连到与下一小时的中点。
 * 同一列表的每格用同一组最低/最高温，折线才连得上。
 */
public class WeatherLineView extends View {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    private boolean drawLeftLine, drawRightLine;
    private int lastValue, currentValue, nextValue;
    private int maxValue, minValue;

    public WeatherLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setColor(Color.parseColor("#58ABFF"));
        mLinePaint.setStrokeWidth(2 * mDensity);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDrawLeftLine(boolean drawLeftLine) {
        this.drawLeftLine = drawLeftLine;
        invalidate();
    }

    public void setDrawRightLine(boolean drawRightLine) {
        this.drawRightLine = drawRightLine;
        invalidate();
    }

    public void setlastValue(int lastValue) {
        this.lastValue = lastValue;
        invalidate();
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        invalidate();
    }

    public void setNextValue(int nextValue) {
        this.nextValue = nextValue;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidate();
    }

    /**
     * 温度在本格里的高度：最高温在顶部（留出文字），最低温在底部，最高最低相同时居中
     */
    private float valueY(float value) {
        float top = 20 * mDensity;
        float bottom = getHeight() - 6 * mDensity;
        if (maxValue == minValue) {
            return (top + bottom) / 2;
        }
        return top + (maxValue - value) / (maxValue - minValue) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = valueY(currentValue);
        if (drawLeftLine) {
            canvas.drawLine(0, valueY((lastValue + currentValue) / 2f), cx, cy, mLinePaint);
        }
        if (drawRightLine) {
            canvas.drawLine(cx, cy, getWidth(), valueY((currentValue + nextValue) / 2f), mLinePaint);
        }
        canvas.drawCircle(cx, cy, 3 * mDensity, mLinePaint);
        canvas.drawText(currentValue + "°", cx, cy - 8 * mDensity, mTextPaint);
    }
}
