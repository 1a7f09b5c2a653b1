/*
 * Draws each day cell of a week row for the calendar library's WeekView: the day number, up to two
 * festival or solar-term labels (or else the lunar date), a red frame on the selected day, and a
 * tinted block with a corner badge for days whose scheme is 班 or 休. The constructor configures one
 * set of Paint objects that every cell shares. onPreviewHook then sizes the solar-term paint and
 * computes the badge baseline, and the per-cell hooks recolor those same paints before they draw
 * with them. Coordinates are cell-local: x is the cell's left edge and y runs from 0 to
 * mItemHeight.
 */
package com.draverix.e.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.draverix.e.utils.ViewUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

import java.util.ArrayList;

public class CalendarWeekView extends WeekView {
    private int mRadius;
    private Paint mFramePaint = new Paint();// 选中外框画笔
    private Paint mNumPaint = new Paint();
    private Paint mTextPaint = new Paint();
    private Paint mTextWPaint = new Paint();
    private Paint mSolarTermTextPaint = new Paint();
    private Paint mFestivalTextPaint = new Paint(); // 节日文本
    private Paint mBuddhismTextPaint = new Paint(); // 佛教节日文本
    private Paint mFestivalTextPaint2 = new Paint(); // 节日文本, 用于2节合一
    private Paint mFestivalWrapPaint = new Paint(); // 多节日合一包围区域
    private Paint mSchemeBlockPaint = new Paint(); // 标记日期背景块画笔
    /**
     * Computed in onPreviewHook from mTextWPaint's metrics; onDrawText adds 4 to it to get the
     * baseline of the badge text.
     */
    private float mSchemeBaseLine; // 标记的文本基线
    private Paint mCurrentDayPaint = new Paint(); // 当前日期背景画笔
    private Paint mSchemeBackgroundPaint = new Paint();// 标记文本背景画笔

    public CalendarWeekView(Context context) {
        super(context);

        //选中外框画笔
        mFramePaint.setColor(0xffff0000);
        // Must come after setColor, because setColor also sets alpha; the reverse order would
        // leave the frame fully opaque.
        mFramePaint.setAlpha(200);
        mFramePaint.setAntiAlias(true); //设置抗锯齿
        // Combined with STROKE style, only a 6px-wide outline is drawn, so the day number inside
        // stays visible.
        mFramePaint.setStrokeWidth(6f);
        mFramePaint.setStyle(Paint.Style.STROKE);

        //日期数字画笔
        mNumPaint.setTextSize(dipToPx(context, 18));
        mNumPaint.setAntiAlias(true); //设置抗锯齿
        mNumPaint.setTypeface(ViewUtil.setIconFont(context, "font/avenir.ttf"));
        mNumPaint.setTextAlign(Paint.Align.CENTER); //对齐方式
        mNumPaint.setTextSize(dipToPx(context, 26));
        //非日期数字画笔
        mTextPaint.setTextSize(dipToPx(context, 12));
        mTextPaint.setAntiAlias(true); //设置抗锯齿
        mTextPaint.setTextAlign(Paint.Align.CENTER); //对齐方式

        mTextWPaint.setTextSize(dipToPx(context, 8));
        mTextWPaint.setAntiAlias(true); //设置抗锯齿
        mTextWPaint.setTextAlign(Paint.Align.CENTER); //对齐方式
        // White, because this text is drawn over the coloured badge rectangle from onDrawScheme.
        mTextWPaint.setColor(0xffffffff);

        //节气文字画笔
        mSolarTermTextPaint.setAntiAlias(true);
        mSolarTermTextPaint.setTextAlign(Paint.Align.CENTER);
        mSolarTermTextPaint.setTextSize(dipToPx(context, 10));

        // 节日文本画笔
        mFestivalTextPaint.setAntiAlias(true);
        mFestivalTextPaint.setTextAlign(Paint.Align.CENTER);
        mFestivalTextPaint.setTextSize(dipToPx(context, 12));

        // 节日文本画笔, 用于2节合一
        mFestivalTextPaint2.setAntiAlias(true);
        mFestivalTextPaint2.setTextAlign(Paint.Align.CENTER);
        mFestivalTextPaint2.setTextSize(dipToPx(context, 10));
        mFestivalTextPaint2.setColor(0xffac7330); // 节日文本画笔-字体颜色

        // 节日文本包围区域
        mFestivalWrapPaint.setAntiAlias(true);
        mFestivalWrapPaint.setTextAlign(Paint.Align.CENTER);
        mFestivalWrapPaint.setColor(0xffffee92); // 包围区域背景颜色

        // 佛教节日文字画笔
        mBuddhismTextPaint.setAntiAlias(true);
        mBuddhismTextPaint.setTextAlign(Paint.Align.CENTER);
        mBuddhismTextPaint.setTextSize(dipToPx(context, 12));

        //色块画笔
        mSchemeBackgroundPaint.setAntiAlias(true);
        mSchemeBackgroundPaint.setStyle(Paint.Style.FILL);
        mSchemeBackgroundPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBackgroundPaint.setFakeBoldText(true);

        //当前日期背景画笔
        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(0xffeaeaea);

        //标记日期块画笔
        mSchemeBlockPaint.setAntiAlias(true);
        mSchemeBlockPaint.setStyle(Paint.Style.FILL);
        mSchemeBlockPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    private static int dipToPx(Context context, float dpValue) {
        // Rounds to the nearest pixel: 18dp at density 2.75 gives 49.5 + 0.5 = 50px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onPreviewHook() {
        // Replaces the 10dp size set in the constructor, so solar-term labels match the size the
        // base class uses for lunar text.
        mSolarTermTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());

        // Integer division happens before the multiply: a 120 by 110 cell gives 110 / 11 = 10,
        // then 10 * 5 = 50.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;

        //根据 mTextWPaint 的 FontMetrics 设置text的基线
        Paint.FontMetrics metrics = mTextWPaint.getFontMetrics();
        // The result is an offset from the row top, not a FontMetrics-relative value, since top is
        // negative and bottom - top is the full line height plus 1dp of padding.
        mSchemeBaseLine = metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);
    }

    /**
     * 绘制背景，可用做绘制图片背景
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 绘制标签
     *
     * @param canvas     画布
     * @param calendar   日历日历calendar
     * @param x          日历Card x起点坐标
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        Paint.FontMetrics fontMetrics = mTextWPaint.getFontMetrics();
        Float textWidth = mTextWPaint.measureText(calendar.getScheme());
        Float textHeight = fontMetrics.descent - fontMetrics.ascent;
        // Colours are chosen only for the 班 and 休 schemes, in a muted variant for days outside the
        // current month. Any other scheme leaves the shared paints as they were, but nothing is
        // drawn for it below.
        if(calendar.isCurrentMonth()) {
            if("班".equals(calendar.getScheme())) {
                mSchemeBlockPaint.setColor(0xfff5f5f5);
                mSchemeBackgroundPaint.setColor(0xff999999);
            } else if("休".equals(calendar.getScheme())) {
                mSchemeBlockPaint.setColor(0xfffef0f0);
                mSchemeBackgroundPaint.setColor(0xffec5252);
            }
        } else {
            if("班".equals(calendar.getScheme())) {
                mSchemeBlockPaint.setColor(0xfffdfdfd);
                mSchemeBackgroundPaint.setColor(0xffebebeb);
            } else if("休".equals(calendar.getScheme())) {
                mSchemeBlockPaint.setColor(0xfffffcfc);
                mSchemeBackgroundPaint.setColor(0xfffbdcdc);
            }
        }

        // The block is inset 3px on every side. The badge hugs the top-right corner with 10px of
        // horizontal padding around the text. With x = 0, mItemWidth = 100 and a text width of 20,
        // it spans 67..97 horizontally and 3..textHeight + 11 vertically.
        if("班".equals(calendar.getScheme())) {
            // 以色填充
            canvas.drawRect(x + 3, 3, x + mItemWidth - 3, mItemHeight - 3, mSchemeBlockPaint);
            // 右上角文本标记
            canvas.drawRect(x + mItemWidth - textWidth - 10 - 3, 3,
                    x + mItemWidth -3, textHeight + 8 + 3, mSchemeBackgroundPaint);
        } else if("休".equals(calendar.getScheme())) {
            // 以色填充
            canvas.drawRect(x + 3, 3, x + mItemWidth - 3, mItemHeight - 3, mSchemeBlockPaint);
            // 右上角文本标记
            canvas.drawRect(x + mItemWidth - textWidth - 10 - 3, 3,
                    x + mItemWidth -3, textHeight + 8 + 3, mSchemeBackgroundPaint);
        }
    }

    /**
     * 绘制文本
     *
     * @param canvas      canvas
     * @param calendar    日历日历calendar
     * @param x           日历Card x起点坐标
     * @param hasScheme   是否是标记的日期
     * @param isSelected  是否选中
     */

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // cx is the horizontal centre used by every centred label. top lifts the day number by a
        // sixth of the cell height above the base class's mTextBaseLine.
        int cx = x + mItemWidth / 2;
        int top = -mItemHeight / 6;
        // Measured with the same paint as the badge text so the text can be centred in the badge
        // that onDrawScheme sized with that paint.
        Float targetTextWidth = mTextWPaint.measureText(calendar.getScheme());

        // The stroke frame is drawn here rather than in onDrawSelected. It is inset 4px
        // horizontally and 6px vertically, inside the 3px scheme block.
        if (isSelected) {
            // 绘制边框
            canvas.drawRect(x + 4, 6, x + mItemWidth - 4, mItemHeight - 6, mFramePaint);
        }
        // Centres the text in the badge: the badge runs from right - 3 - width - 10 to right - 3,
        // so its centre is right - width/2 - 8. With x = 0, width 100 and text 20, that is 82.
        if (hasScheme) {
            // 绘制文本标记
            canvas.drawText(calendar.getScheme(), x + mItemWidth - targetTextWidth/2 - 5 - 3 , mSchemeBaseLine + 4, mTextWPaint);
        }

        // Every branch sets all five text colours, because the paints are shared between cells.
        // Skipping one would carry the previous cell's colour over.
        if(calendar.isWeekend()) {
            if (calendar.isCurrentMonth()) {
                mNumPaint.setColor(0xffec5252); //周末 日数字
                mTextPaint.setColor(0xff555555);
                mFestivalTextPaint.setColor(0xffff0000); //红色字体
                mSolarTermTextPaint.setColor(0xff209153);
                mBuddhismTextPaint.setColor(0xff9d7b48); // 佛教节日文本画笔-字体颜色
            } else {
                mNumPaint.setColor(0xffeddcdf);
                mTextPaint.setColor(0xffdddddd);
                mFestivalTextPaint.setColor(0xfff7e2e7);
                mSolarTermTextPaint.setColor(0xffa1ceb5);
                mBuddhismTextPaint.setColor(0xffebe2de); // 佛教节日文本画笔-字体颜色
            }
        } else if(calendar.isCurrentMonth()){
            mTextPaint.setColor(0xff555555);
            mNumPaint.setColor(0xff222222);
            mFestivalTextPaint.setColor(0xffff0000); //红色字体
            mSolarTermTextPaint.setColor(0xff209153);
            mBuddhismTextPaint.setColor(0xff9d7b48); // 佛教节日文本画笔-字体颜色
        } else {
            mTextPaint.setColor(0xffdddddd);
            mNumPaint.setColor(0xffd1d1d1);
            mFestivalTextPaint.setColor(0xfff7e2e7);
            mSolarTermTextPaint.setColor(0xffa1ceb5);
            mBuddhismTextPaint.setColor(0xffebe2de); // 佛教节日文本画笔-字体颜色
        }

        // 日期文本
        canvas.drawText(String.valueOf(calendar.getDay()), cx, top + mTextBaseLine, mNumPaint);

        // 节日（可能存在多个节日节气) 固定位置底部, 只能显示2节合一 不能再多了，太多显示不下
        ArrayList<String> festivalList = new ArrayList<>();
        // Null or empty values become "", so the list built below only ever holds non-empty names.
        String traditionFestival = TextUtils.isEmpty(calendar.getTraditionFestival()) ? "" : calendar.getTraditionFestival();
        String solarTerm = TextUtils.isEmpty(calendar.getSolarTerm()) ? "" : calendar.getSolarTerm();
        String gregorianFestival = TextUtils.isEmpty(calendar.getGregorianFestival()) ? "" : calendar.getGregorianFestival();
        String worldFestival = TextUtils.isEmpty(calendar.getWorldFestival()) ? "" : calendar.getWorldFestival();
        String newbornFestival = TextUtils.isEmpty(calendar.getNewbornFestival()) ? "" : calendar.getNewbornFestival();
        String buddhismFestival = TextUtils.isEmpty(calendar.getBuddhismFestival()) ? "" : calendar.getBuddhismFestival();
        String taoismFestival = TextUtils.isEmpty(calendar.getTaoismFestival()) ? "" : calendar.getTaoismFestival();
        
        // The add order sets priority: tradition, solar term, Gregorian, world, newborn, Buddhist,
        // Taoist. Only the first two entries are ever displayed.
        if (!TextUtils.isEmpty(traditionFestival))
            festivalList.add(traditionFestival);
        if (!TextUtils.isEmpty(solarTerm))
            festivalList.add(solarTerm);
        if (!TextUtils.isEmpty(gregorianFestival))
            festivalList.add(gregorianFestival);
        if (!TextUtils.isEmpty(worldFestival))
            festivalList.add(worldFestival);
        if (!TextUtils.isEmpty(newbornFestival))
            festivalList.add(newbornFestival);
        if (!TextUtils.isEmpty(buddhismFestival))
            festivalList.add(buddhismFestival);
        if (!TextUtils.isEmpty(taoismFestival))
            festivalList.add(taoismFestival);

        // With two or more names, the first is drawn like a single label, and the second sits in a
        // yellow box at the bottom of the cell in the smaller 10dp paint.
        if (festivalList.size() > 1) { // 2节合一
            // The paint depends on which kinds are present, not on which kind is first. If any
            // solar term exists, the solar-term colour is used; otherwise, if a Buddhist festival
            // exists, the Buddhist colour; otherwise the general festival colour.
            canvas.drawText(festivalList.get(0), cx, mTextBaseLine + mItemHeight/12, !TextUtils.isEmpty(solarTerm)? mSolarTermTextPaint : (!TextUtils.isEmpty(buddhismFestival) ? mBuddhismTextPaint : mFestivalTextPaint));
            
            Paint.FontMetrics fontMetrics = mFestivalTextPaint2.getFontMetrics();
            Float textWidth = mFestivalTextPaint2.measureText(festivalList.get(1));
            // The box is the text width plus 3px on each side, and textHeight - 3 tall, ending
            // exactly at the cell bottom.
            Float textHeight = fontMetrics.descent - fontMetrics.ascent;
            // 底部第二个节日文本包围区域
            canvas.drawRect(cx - textWidth/2 - 3, mItemHeight - textHeight + 3, cx + textWidth/2 + 3,
                    mItemHeight, mFestivalWrapPaint);

            // The baseline steps down from mTextBaseLine by a tenth of the cell height, plus
            // measureHeight of the 12dp festival paint, plus 3px.
            canvas.drawText(festivalList.get(1), cx, mTextBaseLine + mItemHeight/10 + measureHeight(mFestivalTextPaint) + 3, mFestivalTextPaint2);
        } else if (festivalList.size() == 1) { // 1节
            // Same position and paint rule as the first label in the two-name case.
            canvas.drawText(festivalList.get(0), cx, mTextBaseLine + mItemHeight/12, !TextUtils.isEmpty(solarTerm)? mSolarTermTextPaint : (!TextUtils.isEmpty(buddhismFestival) ? mBuddhismTextPaint : mFestivalTextPaint));
        } else if (festivalList.size() == 0) { // 农历
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight/12, mTextPaint);
        }
    }

    /**
     * Since ~v equals -v - 1, the first group reduces to ~ascent = -ascent - 1. For ascent -28,
     * descent 7 and bottom 8, this gives 27 - (8 - 7) = 26.
     */
    public static  int measureHeight(Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return (~fm.top - (~fm.top - ~fm.ascent)) - (fm.bottom - fm.descent);
    }

    /**
     * 绘制选中的日期
     *
     * @param canvas     画布
     * @param calendar   日历日历calendar
     * @param x          日历Card x起点坐标
     * @param hasScheme  是否是标记的日期
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Draws nothing and returns true. Selection is shown only by the frame that onDrawText
        // draws.
        return true;
    }

}
