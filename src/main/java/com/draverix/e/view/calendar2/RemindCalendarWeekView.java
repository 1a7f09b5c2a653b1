/*
 * Draws each day cell of a one-row week strip for the haibin CalendarView library. It follows the
 * same paint setup and name rules as the month view, but the week hooks pass only x, so the cell
 * top is always y = 0. onPreviewHook sizes the scheme circle from the cell size, and onDrawScheme
 * puts the colored circle and scheme text at each cell's top-right. onDrawText draws a square red
 * frame for the selected day, the day number, and up to two festival or solar-term names, or else
 * the lunar date. All cells share the paints, and each onDrawText call recolors them.
 */
package com.draverix.e.view.calendar2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.draverix.e.utils.ViewUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是一个周视图的 标记显示日历
 */

public class RemindCalendarWeekView extends WeekView {

    /**
     * One set of paints shared by all cells: the constructor sets sizes and fixed colors, and
     * onDrawText sets the per-cell colors.
     */
    private Paint mSchemeBasicPaint = new Paint();
    private Paint mFramePaint = new Paint();
    private Paint mNumPaint = new Paint();

    private Paint mRemindTextPaint = new Paint();
    private Paint mTextPaint = new Paint();
    private Paint mTextWPaint = new Paint();
    private Paint mSolarTermTextPaint = new Paint();
    private Paint mFestivalTextPaint2 = new Paint();
    private Paint mFestivalWrapPaint = new Paint();
    private Paint mFestivalTextPaint = new Paint();
    private Paint mBuddhismTextPaint = new Paint();
    private Paint mSchemeBlockPaint = new Paint();
    private Paint mCurrentDayPaint = new Paint();
    private Paint mSchemeBackgroundPaint = new Paint();



    /**
     * onPreviewHook sets mRadius from the cell size. mSchemeBaseLine is the scheme text's offset
     * below the circle's top, read by onDrawScheme.
     */
    private int mRadius;
    private float mSchemeBaseLine;

    //半径设置
    private float mRadio;
    //边距的设置
    private int mPadding;

    /**
     * Paints are set up as in the month view, except that the frame stroke is 6px and day numbers
     * end up at 26dp.
     */
    public RemindCalendarWeekView(Context context) {
        super(context);

        //日期标记的信息
        mRemindTextPaint.setTextSize(dipToPx(context,10));
        mRemindTextPaint.setColor(0xFFFFFFFF);
        mRemindTextPaint.setAntiAlias(true);
        mRemindTextPaint.setFakeBoldText(true);

        //选中的线框的
        mFramePaint.setColor(0xffFF0000);
        // setAlpha must follow setColor, which would otherwise restore the color's 0xff alpha; 200
        // of 255 leaves the frame partly transparent.
        mFramePaint.setAlpha(200);//这里的alpha 决定背景的其中的透明度
        mFramePaint.setAntiAlias(true);
        mFramePaint.setStrokeWidth(6);
        mFramePaint.setStyle(Paint.Style.STROKE);

        mNumPaint.setTextSize(dipToPx(context,18));
        mNumPaint.setAntiAlias(true);
        mNumPaint.setTypeface(ViewUtil.setIconFont(context, "font/avenir.ttf"));
        mNumPaint.setTextAlign(Paint.Align.CENTER);
        // Replaces the 18dp size above, so day numbers are drawn at 26dp.
        mNumPaint.setTextSize(dipToPx(context,26));

        mTextPaint.setTextSize(dipToPx(context, 12));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mTextWPaint.setTextSize(dipToPx(context, 8));
        mTextWPaint.setAntiAlias(true);
        mTextWPaint.setTextAlign(Paint.Align.CENTER);
        mTextWPaint.setColor(0xFFFFFFFF);

        mSolarTermTextPaint.setAntiAlias(true);
        mSolarTermTextPaint.setTextAlign(Paint.Align.CENTER);
        mSolarTermTextPaint.setTextSize(dipToPx(context, 10));

        mFestivalTextPaint.setAntiAlias(true);
        mFestivalTextPaint.setTextAlign(Paint.Align.CENTER);


        mFestivalTextPaint.setTextSize(dipToPx(context, 12));
        mBuddhismTextPaint.setAntiAlias(true);
        mBuddhismTextPaint.setTextAlign(Paint.Align.CENTER);
        mBuddhismTextPaint.setTextSize(dipToPx(context, 12));

        mFestivalTextPaint2.setAntiAlias(true);
        mFestivalTextPaint2.setTextAlign(Paint.Align.CENTER);
        mFestivalTextPaint2.setTextSize(dipToPx(context, 10));
        mFestivalTextPaint2.setColor(0xffAC7330);

        mFestivalWrapPaint.setAntiAlias(true);
        mFestivalWrapPaint.setTextAlign(Paint.Align.CENTER);
        mFestivalWrapPaint.setColor(0xffffee92);//设置节日的背景颜色

        mSchemeBackgroundPaint.setAntiAlias(true);
        mSchemeBackgroundPaint.setStyle(Paint.Style.FILL);
        mSchemeBackgroundPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBackgroundPaint.setFakeBoldText(true);

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        //当前选中的背景颜色
        mCurrentDayPaint.setColor(0xffeaeaea);

        mSchemeBlockPaint.setAntiAlias(true);
        mSchemeBlockPaint.setStyle(Paint.Style.FILL);
        mSchemeBlockPaint.setTextAlign(Paint.Align.CENTER);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);
    }




    /**
     * Needs mItemWidth and mItemHeight already set; for example, a 120px shortest side gives
     * 120/11 = 10, times 5 = 50 for mRadius. The lunar paint's size replaces the solar-term
     * paint's constructor size.
     */
    @Override
    protected void onPreviewHook() {
        //阳历的日期文字
        mSolarTermTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        //设置一个日期按钮的大小
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
        //标记单位的起始位置
        Paint.FontMetrics metrics = mTextWPaint.getFontMetrics();
        mSchemeBaseLine = metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);


        mRadio = dipToPx(getContext(), 8);//设置标记的颜色大小
        mPadding = dipToPx(getContext(), 2);//设置标记的颜色大小的边距

        Paint.FontMetrics metrics2 = mSchemeBasicPaint.getFontMetrics();
        // onDrawScheme reads this later value: the radius, minus descent, plus half the full font
        // height, plus 1dp.
        mSchemeBaseLine = this.mRadio - metrics2.descent + (metrics2.bottom - metrics2.top) / 2 + dipToPx(getContext(), 1);

    }

    /**
     * 绘制标记的事件
     * @param canvas 画布
     * @param calendar 日历
     * @param x x 偏移量
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        //标记一个圆点
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());

        // With no y, the circle centre sits mPadding + mRadio from the strip's top and from the
        // cell's right edge; for example, at density 2.75 that is 6px + 22px = 28px.
        canvas.drawCircle(x + mItemWidth - mPadding - mRadio,
                mPadding + mRadio,
                mRadio,
                mSchemeBasicPaint);

        //绘制文字
        canvas.drawText(calendar.getScheme(),
                x + mItemWidth - mPadding - mRadio - getTextWidth(calendar.getScheme())/2,
                mPadding + mSchemeBaseLine,
                mRemindTextPaint);
    }

    /**
     * Measures with the same paint that draws the scheme text, so the centring in onDrawScheme
     * matches the drawn text.
     */
    private float getTextWidth(String text){
        return mRemindTextPaint.measureText(text);
    }
    /**
     * 这里主要绘制日期文字
     *
     * @param canvas     canvas
     * @param calendar   日历的日期
     * @param x          日历Card x起点坐标
     * @param hasScheme  是否是标记的日期
     * @param isSelected 是否是选中日期
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        //x 的单Card的中心
        int cx = x + mItemWidth / 2;
        //从日期按钮居中的位置
        int top = -mItemHeight / 6;

        //如果是选定的天
        if(isSelected){
            // The frame is drawn before the day number and names, so they paint over it. It has
            // square corners and is inset 4px at the sides and 6px at top and bottom.
            canvas.drawRect(x + 4, 6, x + mItemWidth - 4, mItemHeight - 6, mFramePaint);
        }

        //如果周末存在
        if (calendar.isWeekend()) {
            //如果是当前月份
            if (calendar.isCurrentMonth()) {
                // Set on every call because all cells share these paints; days of other months get
                // faded tints of the same colors.
                mNumPaint.setColor(0xffec5252);
                mTextPaint.setColor(0xff555555);
                mFestivalTextPaint.setColor(0xffff0000);
                mSolarTermTextPaint.setColor(0xff209153);
                mBuddhismTextPaint.setColor(0xff9D7B48);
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
                mBuddhismTextPaint.setColor(0xff9D7B48);
            } else {
                mTextPaint.setColor(0xffdddddd);
                mNumPaint.setColor(0xffd1d1d1);
                mFestivalTextPaint.setColor(0xfff7e2e7);
                mSolarTermTextPaint.setColor(0xffa1ceb5);
                mBuddhismTextPaint.setColor(0xffebe2de);
            }
        }
        //显示数据
        canvas.drawText(String.valueOf(calendar.getDay()),
                cx,
                mTextBaseLine + top,
                mNumPaint);

        // Names are gathered in the order traditional, solar term, Gregorian, world, newborn,
        // skipping null or empty values. Two or more names show the first two, one name shows
        // alone, and none shows the lunar date. A lone solar term takes the green paint, because
        // the Gregorian test comes first and fails for it; any other lone name is drawn red.
        List<String> list =new ArrayList<>();
        if(!TextUtils.isEmpty(calendar.getTraditionFestival())){
            //传统节日 --农历的节日
            list.add(calendar.getTraditionFestival());
        }
        if(!TextUtils.isEmpty(calendar.getSolarTerm())){
            //24 节气
            list.add(calendar.getSolarTerm());
        }
        if(!TextUtils.isEmpty(calendar.getGregorianFestival())){
            //国历节日
            list.add(calendar.getGregorianFestival());
        }
        if(!TextUtils.isEmpty(calendar.getWorldFestival())){
            //西历节日--外国的
            list.add(calendar.getWorldFestival());
        }
        if(!TextUtils.isEmpty(calendar.getNewbornFestival())){
            //新生儿节日
            list.add(calendar.getNewbornFestival());
        }

        //大于1 才显示
        if(list.size()>1){

            //显示的传统节日的文本--使用画笔的技巧
            canvas.drawText(list.get(0),
                    cx,
                    mTextBaseLine + mItemHeight / 12,
                    !TextUtils.isEmpty(calendar.getTraditionFestival()) ? mFestivalTextPaint :
                            !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermTextPaint : mFestivalTextPaint
            );

            //绘制文本的框
            Paint.FontMetrics fontMetrics = mFestivalTextPaint2.getFontMetrics();

            //得到绘制的实际的文本的宽
            Float textWidth =  mFestivalTextPaint2.measureText(list.get(1));

            // The box under the second name runs from height minus 3px above the cell bottom down
            // to the bottom, with square corners; a 27px font height gives a 24px box. The text
            // baseline adds measureHeight of the 12dp festival paint plus 3px to a tenth of the
            // cell height.
            Float height =   fontMetrics.descent - fontMetrics.ascent;
            //文字的背景框画好
            canvas.drawRect(cx-textWidth/2-3,mItemHeight-height +3 ,cx+textWidth/2+3,mItemHeight,mFestivalWrapPaint);

            //画字体到文本框中间
            canvas.drawText(list.get(1),
                    cx,
                    mTextBaseLine + mItemHeight / 10 + measureHeight(mFestivalTextPaint) + 3,
                    mFestivalTextPaint2
            );
        }else if(list.size()==1){
            //显示的传统节日的文本--使用画笔的技巧
            canvas.drawText(list.get(0),
                    cx,
                    mTextBaseLine + mItemHeight / 12,
                    !TextUtils.isEmpty(calendar.getGregorianFestival()) ? mFestivalTextPaint :
                            !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermTextPaint : mFestivalTextPaint
            );


        }else if(list.size()==0){
            // Drawn with the grey lunar paint only when the cell has no festival or solar-term
            // name.
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + mItemHeight / 12,
                    mTextPaint);
        }

    }

    /**
     * 根据手机的分辨率从 dp(像素) 的单位 转成为 px
     *
     * @param context 上下文
     * @param dp      dp
     * @return dp转px
     */
    private static int dipToPx(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before the cast; for example, 10dp at density
        // 2.75 is 27.5 + 0.5, giving 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        int px = (int) (dp * scale + 0.5f);
        return px;
    }
    /**
     * 测量画笔的高度
     * @param p 画笔
     * @return 高度
     */
    public static int measureHeight(Paint p) {
        // ~n equals -n-1, so this reduces to -ascent - 1 - (bottom - descent). For example, ascent
        // -28, descent 7 and bottom 9 give 25.
        Paint.FontMetricsInt metrics = p.getFontMetricsInt();
        return ~metrics.top - (~metrics.top - ~metrics.ascent) - (metrics.bottom - metrics.descent);
    }

    /**
     * 设置选中的状态颜色回调
     *
     * @param canvas    canvas
     * @param calendar  日历上的日期
     * @param x         日历x 的坐标
     * @param hasScheme hasScheme 是否存在标记
     * @return 是否继续显示默认的选中效果
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Draws nothing here and returns true to WeekView. The selected-day frame is drawn in
        // onDrawText instead.
        return true;
    }
}
