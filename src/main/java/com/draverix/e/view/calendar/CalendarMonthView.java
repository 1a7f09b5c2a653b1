/*
 * Draws each day cell of a month grid for the calendar library's MonthView. It paints a workday or
 * rest block with a corner tag, or a small reminder dot, chosen from the day's scheme string. It
 * then draws the day number, up to two festival labels or the lunar date, and a rounded frame for
 * the selected day. onPreviewHook derives pixel sizes from the cell dimensions and the scheme
 * font, and onDrawScheme and onDrawText read them. All paints are fields shared by every cell, so
 * the draw methods set colours per cell instead of relying on what the previous cell left.
 */
package com.draverix.e.view.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;

import com.draverix.e.BGApplication;
import com.draverix.e.model.bean.AdvConfig;
import com.draverix.e.utils.ViewUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的月视图
 */
public class CalendarMonthView extends MonthView {
    private static final String TAG = "CalendarMonthView";
    private Paint mFramePaint = new Paint();//选择框画笔
    private Paint mNumPaint = new Paint();//数字画笔
    private Paint mTextPaint = new Paint();//文本画笔
    /**
     * White 8dp paint for the scheme character in the top-right tag; its font metrics also size
     * the tag in onDrawScheme and give the baseline computed in onPreviewHook.
     */
    private Paint mTextWPaint = new Paint();
    private int mRadius;
    private Paint mSolarTermTextPaint = new Paint();//节气文本画笔
    private Paint mFestivalTextPaint = new Paint();//传统节日文本画笔
    private Paint mBuddhismTextPaint = new Paint();//佛教节日文本画笔
    /**
     * 10dp brown paint for the second festival label, which sits on a pill drawn with
     * mFestivalWrapPaint.
     */
    private Paint mFestivalTextPaint2 = new Paint();
    private Paint mFestivalWrapPaint = new Paint();
    private Paint mSchemeBlockPaint = new Paint();//标记块画笔
    private Paint mCurrentDayPaint = new Paint();//当前日期画笔
    private Paint mSchemeBackgroundPaint = new Paint();
    /**
     * Offset from the cell top to the scheme character's baseline, set in onPreviewHook and read
     * in onDrawText.
     */
    private float mSchemeBaseLine;
    /**
     * Top padding and radius, in pixels, of the reminder dots drawn by onDrawScheme; both are set
     * in onPreviewHook.
     */
    private int mRemindPadding;
    private int mRemindRadio;
    /**
     * Read only in onDrawText's selection test, where a non-null config whose calendarDay flag is
     * false sends the selected cell down the first branch.
     */
    private AdvConfig mAdvConfig;
    private Disposable disposable;

    private String advIconPath;

    /**
     * Scales by display density and adds 0.5 before the int cast to round to nearest: 7dp at
     * density 1.5 gives 10.5 + 0.5 = 11.
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public CalendarMonthView(Context context) {
        super(context);
        mFramePaint.setColor(Color.RED);
        mFramePaint.setAlpha(200);
        mFramePaint.setAntiAlias(true);
        mFramePaint.setStrokeWidth(5);
        mFramePaint.setStyle(Paint.Style.STROKE);
        //数字部分
        mNumPaint.setTextSize(dipToPx(context, 18));
        mNumPaint.setAntiAlias(true);
        mNumPaint.setTypeface(ViewUtil.setIconFont(context, "font/avenir.ttf"));
        mNumPaint.setTextAlign(Paint.Align.CENTER);
        mNumPaint.setTextSize(dipToPx(context, 24));
        //农历字体部分
        mTextPaint.setTextSize(dipToPx(context, 12));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        //各种标签
        mTextWPaint.setTextSize(dipToPx(context, 8));
        mTextWPaint.setAntiAlias(true);
        mTextWPaint.setTextAlign(Paint.Align.CENTER);
        mTextWPaint.setColor(Color.WHITE);
        //节气文字的绘制
        mSolarTermTextPaint.setAntiAlias(true);
        mSolarTermTextPaint.setTextAlign(Paint.Align.CENTER);
        mSolarTermTextPaint.setTextSize(dipToPx(context, 10));

        //节日文字的绘制
        mFestivalTextPaint.setAntiAlias(true);
        mFestivalTextPaint.setTextAlign(Paint.Align.CENTER);
        mFestivalTextPaint.setTextSize(dipToPx(context, 12));

        //节日文字的绘制2
        mFestivalTextPaint2.setAntiAlias(true);
        mFestivalTextPaint2.setTextAlign(Paint.Align.CENTER);
        mFestivalTextPaint2.setTextSize(dipToPx(context, 10));
        mFestivalTextPaint2.setColor(0xffac7330);

        //节日包裹绘制
        mFestivalWrapPaint.setAntiAlias(true);
        mFestivalWrapPaint.setTextAlign(Paint.Align.CENTER);
        mFestivalWrapPaint.setColor(0xffffee92);

        //佛教节日文字的绘制
        mBuddhismTextPaint.setAntiAlias(true);
        mBuddhismTextPaint.setTextAlign(Paint.Align.CENTER);
        mBuddhismTextPaint.setTextSize(dipToPx(context, 12));

        //****标记背景绘制
        mSchemeBackgroundPaint.setAntiAlias(true);
        mSchemeBackgroundPaint.setStyle(Paint.Style.FILL);
        mSchemeBackgroundPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBackgroundPaint.setFakeBoldText(true);

        //当前天数绘制
        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(0xffeaeaea);

        //***标记块绘制
        mSchemeBlockPaint.setAntiAlias(true);
        mSchemeBlockPaint.setStyle(Paint.Style.FILL);
        mSchemeBlockPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onPreviewHook() {
        // Makes solar-term labels match the library's lunar text size, overriding the
        // constructor's 10dp.
        mSolarTermTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer division truncates before multiplying: a 100px short side gives 100 / 11 = 9,
        // times 5 = 45.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;//标记的高度
        Paint.FontMetrics metrics = mTextWPaint.getFontMetrics();//标记的baseLine
        // Half the full font height plus the descent plus 1dp; onDrawText adds a 4px inset so the
        // scheme character lands inside the corner tag.
        mSchemeBaseLine = (metrics.bottom - metrics.top) / 2 + metrics.descent + dipToPx(getContext(), 1);
        mRemindRadio = dipToPx(getContext(), 6);
        mRemindPadding = dipToPx(getContext(), 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * @param canvas
     * @param calendar 日历日历calendar标记
     * @param x        日历卡x起点坐标
     * @param y        日历卡y起点坐标
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The tag is sized from the scheme text in the 8dp white paint, so it fits the character
        // onDrawText writes into it.
        Paint.FontMetrics fontMetrics = mTextWPaint.getFontMetrics();
        Float schemeWidth = mTextWPaint.measureText(calendar.getScheme());
        Float schemeHeight = fontMetrics.descent - fontMetrics.ascent;

        Log.d("=====================", "calendar:" + calendar.getScheme());
        // Workday and rest colours are muted for days outside the displayed month; any other
        // scheme leaves both paints as the previous cell set them.
        if (calendar.isCurrentMonth()) {
            if ("班".equals(calendar.getScheme())) {
                mSchemeBlockPaint.setColor(0xfff5f5f5);
                mSchemeBackgroundPaint.setColor(0xff999999);
            } else if ("休".equals(calendar.getScheme())) {
                mSchemeBlockPaint.setColor(0xfffef0f0);
                mSchemeBackgroundPaint.setColor(0xffec5252);
            }
        } else {
            if ("班".equals(calendar.getScheme())) {
                mSchemeBlockPaint.setColor(0xfffdfdfd);
                mSchemeBackgroundPaint.setColor(0xffebebeb);
            } else if ("休".equals(calendar.getScheme())) {
                mSchemeBlockPaint.setColor(0xfffffcfc);
                mSchemeBackgroundPaint.setColor(0xfffbdcdc);
            }
        }

        // 班 and 休 fill the cell inset by 3px and add a top-right tag as wide as the text plus 5px
        // each side and as tall as the font plus 4px each side; with a 150px cell at x = 0 and a
        // 22px character, the tag spans 115 to 147.
        if ("班".equals(calendar.getScheme())) {
            canvas.drawRect(x + 3, y + 3, x + mItemWidth - 3, mItemHeight + y - 3, mSchemeBlockPaint);
            canvas.drawRect(x + mItemWidth - schemeWidth - 5 * 2 - 3, y + 3, x + mItemWidth - 3, y + schemeHeight + 4 * 2 + 3, mSchemeBackgroundPaint);
        } else if ("休".equals(calendar.getScheme())) {
            // The rest-day block takes the day's own scheme colour, replacing the month-based
            // block colour chosen above; the tag keeps the month-based colour.
            mSchemeBlockPaint.setColor(calendar.getSchemeColor());
            canvas.drawRect(x + 3, y + 3, x + mItemWidth - 3, mItemHeight + y - 3, mSchemeBlockPaint);
            canvas.drawRect(x + mItemWidth - schemeWidth - 5 * 2 - 3, y + 3, x + mItemWidth - 3, y + schemeHeight + 4 * 2 + 3, mSchemeBackgroundPaint);
        } else if ("喜".equals(calendar.getScheme())) {
            mSchemeBackgroundPaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + mItemWidth - schemeWidth + 4, y + mRemindPadding + mRemindRadio - 3, mRemindRadio, mSchemeBackgroundPaint);
        } else if ("货".equals(calendar.getScheme())) {
            mSchemeBackgroundPaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + mItemWidth - schemeWidth + 4, y + mRemindPadding + mRemindRadio - 3, mRemindRadio, mSchemeBackgroundPaint);
        } else if ("生".equals(calendar.getScheme())) {
            mSchemeBackgroundPaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + mItemWidth - schemeWidth + 8, y + mRemindPadding + mRemindRadio - 6, mRemindRadio, mSchemeBackgroundPaint);
        } else if ("会".equals(calendar.getScheme())) {
            mSchemeBackgroundPaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + mItemWidth - schemeWidth + 4, y + mRemindPadding + mRemindRadio - 3, mRemindRadio, mSchemeBackgroundPaint);
        } else if ("纪".equals(calendar.getScheme())) {
            mSchemeBackgroundPaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + mItemWidth - schemeWidth + 4, y + mRemindPadding + mRemindRadio - 3, mRemindRadio, mSchemeBackgroundPaint);
        } else if ("记".equals(calendar.getScheme())) {
            mSchemeBackgroundPaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + mItemWidth - schemeWidth + 8, y + mRemindPadding + mRemindRadio - 6, mRemindRadio, mSchemeBackgroundPaint);
        }
    }

    /**
     * @param canvas
     * @param calendar  日历日历calendar
     * @param x         日历卡x起点坐标
     * @param y         日历卡y起点坐标
     * @param hasScheme hasScheme 是否有标记
     * @param isSelected
     */
    @Override
    protected void onDrawText(Canvas canvas, final Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // cy lifts the day number a sixth of the cell height above the library's mTextBaseLine,
        // leaving the lower line free for labels.
        final int cx = x + mItemWidth / 2;
        final int cy = y - mItemHeight / 6;
        final Float schemeWidth = mTextWPaint.measureText("" + calendar.getScheme());

        // All text colours are reset on each call because the paints are shared: weekdays and
        // weekends differ only in the number colour, and days outside the current month get faded
        // tones.
        if (calendar.isWeekend()) {
            if (calendar.isCurrentMonth()) {
                mNumPaint.setColor(0xffec5252);
                mTextPaint.setColor(0xff555555);
                mFestivalTextPaint.setColor(0xffff0000);
                mSolarTermTextPaint.setColor(0xff209153);
                mBuddhismTextPaint.setColor(0xff9d7b48);
            } else {
                mNumPaint.setColor(0xffeddcdf);
                mTextPaint.setColor(0xffdddddd);
                mFestivalTextPaint.setColor(0xfff7e2e7);
                mSolarTermTextPaint.setColor(0xffa1ceb5);
                mBuddhismTextPaint.setColor(0xffebe2de);
            }
        } else {
            if (calendar.isCurrentMonth()) {
                mTextPaint.setColor(0xff555555);
                mNumPaint.setColor(0xff222222);
                mFestivalTextPaint.setColor(0xffff0000);
                mSolarTermTextPaint.setColor(0xff209153);
                mBuddhismTextPaint.setColor(0xff9d7b48);

            } else {
                mTextPaint.setColor(0xffdddddd);
                mNumPaint.setColor(0xffd1d1d1);
                mFestivalTextPaint.setColor(0xfff7e2e7);
                mSolarTermTextPaint.setColor(0xffa1ceb5);
                mBuddhismTextPaint.setColor(0xffebe2de);
            }
        }

        mNumPaint.setTextSize(dipToPx(BGApplication.getContext(), 26));

        // Non-empty labels are gathered in a fixed priority order and only the first two are
        // drawn, so a day with a traditional festival, a solar term and a Buddhist festival loses
        // the Buddhist one.
        List<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(calendar.getTraditionFestival())) {
            strings.add(calendar.getTraditionFestival());
        }
        if (!TextUtils.isEmpty(calendar.getSolarTerm())) {
            strings.add(calendar.getSolarTerm());
        }
        if (!TextUtils.isEmpty(calendar.getGregorianFestival())) {
            strings.add(calendar.getGregorianFestival());
        }
        if (!TextUtils.isEmpty(calendar.getWorldFestival())) {
            strings.add(calendar.getWorldFestival());
        }
        if (!TextUtils.isEmpty(calendar.getNewbornFestival())) {
            strings.add(calendar.getNewbornFestival());
        }
        if (!TextUtils.isEmpty(calendar.getBuddhismFestival())) {
            strings.add(calendar.getBuddhismFestival());
        }
        if (!TextUtils.isEmpty(calendar.getTaoismFestival())) {
            strings.add(calendar.getTaoismFestival());
        }

        if (hasScheme) {
            // Centred on the corner tag: the tag runs from width - textWidth - 13 to width - 3, so
            // its midpoint is width - textWidth / 2 - 8.
            canvas.drawText(calendar.getScheme(), x + mItemWidth - schemeWidth / 2 - 5 - 3, y + 4 + mSchemeBaseLine, mTextWPaint);
        }

        // Only the day of month from the device clock is taken, so the check below matches the
        // same day number in any displayed month or year.
        int i = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);

        // The shared frame paint goes back to a red outline each call because the current-day
        // branch switches it to a fill.
        mFramePaint.setColor(Color.RED);
        mFramePaint.setStyle(Paint.Style.STROKE);

        Log.i("===========", isSelected + "day:" + calendar.getDay() + " calendar.isCurrentDay():" + calendar.isCurrentDay());
        //确定当前日期的时候
        if (calendar.isCurrentDay() && isSelected) {

            // A selected current day becomes a solid red rounded block with a white number and
            // labels in white at alpha 0xe5.
            mFramePaint.setColor(Color.RED);
            mFramePaint.setStyle(Paint.Style.FILL);
            mNumPaint.setColor(0xffffffff);
            mTextPaint.setColor(0xe5ffffff);
            mFestivalTextPaint.setColor(0xe5ffffff);
            mSolarTermTextPaint.setColor(0xe5ffffff);
            mBuddhismTextPaint.setColor(0xe5ffffff);
        }
        if (isSelected) {
            Log.d("===========", advIconPath + " mAdvConfig:" + mAdvConfig);
            // && binds tighter than ||, so this branch runs when a config exists with calendarDay
            // false, or the day has any label, or its number differs from today's. Both branches
            // draw the same frame.
            if (mAdvConfig != null && !mAdvConfig.calendarDay || strings.size() > 0 || i != calendar.getDay()) {
                canvas.drawRoundRect(x + 4, y + 6, x + mItemWidth - 4, mItemHeight + y - 6, 16, 16, mFramePaint);
            } else if (strings.size() == 0) {
                //确定当前日期
                canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy, mNumPaint);
                // This frame covers the number drawn just before it; the drawText at the end of
                // the method paints the number again on top.
                canvas.drawRoundRect(x + 4, y + 6, x + mItemWidth - 4, mItemHeight + y - 6, 16, 16, mFramePaint);
            }
        }

        // The first label's paint depends on which label kinds the day has, not on which string
        // comes first: a traditional festival plus a solar term draws the festival text in
        // solar-term colour.
        if (strings.size() > 1) {
            //两个节日的大小
            canvas.drawText(strings.get(0), cx, mTextBaseLine + y + mItemHeight / 12, !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermTextPaint : !TextUtils.isEmpty(calendar.getBuddhismFestival()) ? mBuddhismTextPaint : mFestivalTextPaint);

            // The second label sits at the bottom of the cell on a yellow pill as tall as the 10dp
            // font and 3px wider than the text on each side.
            Paint.FontMetrics fontMetrics = mFestivalTextPaint2.getFontMetrics();
            Float schemeWidth2 = mFestivalTextPaint2.measureText(strings.get(1));
            Float schemeHeight2 = fontMetrics.descent - fontMetrics.ascent;
            canvas.drawRoundRect(cx - schemeWidth2 / 2 - 3, mItemHeight + y - schemeHeight2, cx + schemeWidth2 / 2 + 3, mItemHeight + y, 6, 6, mFestivalWrapPaint);
            // The baseline drops by the first label paint's height from measureHeight plus 2px.
            canvas.drawText(strings.get(1), cx, mTextBaseLine + y + mItemHeight / 10 + measureHeight(mFestivalTextPaint) + 2, mFestivalTextPaint2);

        } else if (strings.size() == 1) {

            canvas.drawText(strings.get(0), cx, mTextBaseLine + y + mItemHeight / 12, !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermTextPaint : !TextUtils.isEmpty(calendar.getBuddhismFestival()) ? mBuddhismTextPaint : mFestivalTextPaint);
        } else if (strings.size() == 0) {
            // With no labels, the lunar date fills the label line.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 12, mTextPaint);
        }
        // Drawn last, so the day number stays above the selection frame and the labels.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy, mNumPaint);
    }

    /**
     * 设置bitmap的高度宽度
     *
     * @param bm
     * @param newWidth  设置新的宽度
     * @param newHeight 设置新的高度
     * @return
     * @throws Exception
     */
    public Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) throws Exception {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the bitmap to exactly the requested size without
        // keeping its aspect ratio: 200x100 to 100x100 scales by 0.5 and 1.0. The filter flag
        // smooths the scaled pixels.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    public static int measureHeight(Paint paint) {
        int realHeight = 0;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // ~v equals -v - 1, so top cancels out and the result is -ascent - 1 - (bottom - descent);
        // with ascent -28, descent 7 and bottom 8 this gives 28 - 1 - 1 = 26.
        realHeight = ~fm.top - (~fm.top - ~fm.ascent) - (fm.bottom - fm.descent);
        return realHeight;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Draws nothing and returns true; the selection frame and the current-day highlight are
        // drawn in onDrawText from its isSelected argument.
        return true;
    }
}
