/*
 * Stand-in for CalendarView's BaseView (com.haibin.calendarview), written for this project: what
 * MonthView and WeekView share. It holds the days of one page, works out the cell size and the
 * text baseline the subclasses draw with, and hands a tapped day to its CalendarView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;

import java.util.List;

public abstract class BaseView extends View {

    protected int mItemWidth;
    protected int mItemHeight;
    /** 格子正中的文字基线（相对格子顶部） */
    protected float mTextBaseLine;
    /** 本月农历文字画笔，字号取自 lunar_text_size */
    protected Paint mCurMonthLunarTextPaint = new Paint();

    CalendarView mCalendarView;
    List<Calendar> mItems;
    private float mDownX, mDownY;

    public BaseView(Context context) {
        super(context);
        mCurMonthLunarTextPaint.setAntiAlias(true);
        mCurMonthLunarTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    void setup(CalendarView calendarView, List<Calendar> items) {
        mCalendarView = calendarView;
        mItems = items;
        mCurMonthLunarTextPaint.setTextSize(calendarView.mLunarTextSize);
    }

    /**
     * 按行数算出格子大小和基线，再让子类按新尺寸调整画笔
     */
    void prepareDraw(int rows) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / rows;
        Paint.FontMetrics metrics = mCurMonthLunarTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        onPreviewHook();
    }

    /**
     * 绘制前的回调，子类在这里按格子大小设置画笔
     */
    protected void onPreviewHook() {
    }

    boolean isSelected(Calendar calendar) {
        return calendar.equals(mCalendarView.mSelectedCalendar);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop
                        && mItemWidth > 0 && mItemHeight > 0) {
                    int column = Math.min(6, (int) (event.getX() / mItemWidth));
                    int row = (int) (event.getY() / mItemHeight);
                    int index = row * 7 + column;
                    if (index >= 0 && index < mItems.size()) {
                        performClick();
                        mCalendarView.onDayClick(mItems.get(index));
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
