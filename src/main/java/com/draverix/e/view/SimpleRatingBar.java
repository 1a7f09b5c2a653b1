package com.draverix.e.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.draverix.e.R;

/**
 * 星级条：5 颗星，按 setGrade(0~5) 的分数填色，小数部分画半颗（按比例裁剪）。
 */
public class SimpleRatingBar extends View {
    private static final int STAR_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final int mFillColor;
    private final int mEmptyColor;
    private float mGrade;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFillColor = ContextCompat.getColor(context, R.color.colorAccent);
        mEmptyColor = ContextCompat.getColor(context, R.color.tools_star_empty);
    }

    public void setGrade(float grade) {
        mGrade = Math.max(0, Math.min(STAR_COUNT, grade));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT,
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (cell <= 0) {
            return;
        }
        buildStar(cell);
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * cell, getPaddingTop());
            mPaint.setColor(mEmptyColor);
            canvas.drawPath(mStar, mPaint);
            float part = Math.max(0, Math.min(1, mGrade - i));
            if (part > 0) {
                canvas.clipRect(0, 0, cell * part, cell);
                mPaint.setColor(mFillColor);
                canvas.drawPath(mStar, mPaint);
            }
            canvas.restore();
        }
    }

    /** 边长为 size 的格子里的五角星 */
    private void buildStar(float size) {
        mStar.reset();
        float c = size / 2, outer = size * 0.48f, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = c + (float) (r * Math.cos(angle)), y = c + (float) (r * Math.sin(angle));
            if (k == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }
}
