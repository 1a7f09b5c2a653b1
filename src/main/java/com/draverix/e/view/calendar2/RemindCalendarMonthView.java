/*
 * Draws each day cell of a month grid for the haibin CalendarView library, which calls the hooks
 * overridden here. onPreviewHook sizes the scheme circle and its text baseline from the cell size
 * and the paints. onDrawScheme then puts a circle in the day's scheme color, with the scheme text
 * on it, at the cell's top-right corner. onDrawText draws the day number, a rounded red frame for
 * the selected day, and up to two festival or solar-term names, or the lunar date when there are
 * none. All paints are fields built once in the constructor, and onDrawText recolors them for each
 * cell.
 */
package com.draverix.e.view.calendar2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;

import com.draverix.e.utils.ViewUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门节日标注显示日历
 */

public class RemindCalendarMonthView extends MonthView {

    /**
     * 标记的字体画笔
     */
    private Paint mSchemeBasicPaint = new Paint();
    /**
     * 选中的矩形框
     */
    private Paint mFramePaint = new Paint();
    /**
     * 绘制的内容
     */
    private Paint mNumPaint = new Paint();

    /**
     * 标记字体
     */
    private Paint mRemindTextPaint = new Paint();
    /**
     * Brown 10dp text paint for the second name in a cell, drawn centred over the box that
     * mFestivalWrapPaint fills.
     */
    private Paint mFestivalTextPaint2 = new Paint();
    /**
     * Pale yellow fill for the rounded box behind that second name.
     */
    private Paint mFestivalWrapPaint = new Paint();

    /**
     * 文本画笔
     */
    private Paint mTextPaint = new Paint();
    /**
     * 标记文本的画笔
     */
    private Paint mTextWPaint = new Paint();
    /**
     * 24节气
     */
    private Paint mSolarTermTextPaint = new Paint();
    /**
     * 节日
     */
    private Paint mFestivalTextPaint = new Paint();
    /**
     * 佛日
     */
    private Paint mBuddhismTextPaint = new Paint();
    /**
     * Scheme chart paint.
     */
    private Paint mSchemeBlockPaint = new Paint();

    /**
     * Current day paint.
     * 最上面的选中的画笔
     */
    private Paint mCurrentDayPaint = new Paint();
    /**
     * 选定日期色块背景
     */
    private Paint mSchemeBackgroundPaint = new Paint();


    /**
     * 标记的高度
     */
    private int mRadius;

    /**
     * 文字的起始的位置,其中包含了上下的偏移尺寸
     */
    private float mSchemeBaseLine;

    //半径设置
    private float mRadio;
    //边距的设置
    private int mPadding;

    /**
     * Sets size, alignment and fixed colors on each paint once, with sizes converted to pixels by
     * dipToPx. The day-number, lunar, festival, solar-term and Buddhism paints get no color here;
     * onDrawText sets their colors for each cell.
     */
    public RemindCalendarMonthView(Context context) {
        super(context);
        //日期标记的信息
        mRemindTextPaint.setTextSize(dipToPx(context,10));
        // White bold text, so the scheme string stands out on the colored circle drawn in
        // onDrawScheme.
        mRemindTextPaint.setColor(0xFFFFFFFF);
        mRemindTextPaint.setAntiAlias(true);
        mRemindTextPaint.setFakeBoldText(true);

        //选中的线框的
        mFramePaint.setColor(0xffFF0000);
        // setAlpha must come after setColor: the color carries alpha 0xff, and 200 of 255 makes
        // the frame partly transparent. A later setColor would make it opaque again.
        mFramePaint.setAlpha(200);//这里的alpha 决定背景的其中的透明度
        mFramePaint.setAntiAlias(true);
        mFramePaint.setStrokeWidth(5);
        mFramePaint.setStyle(Paint.Style.STROKE);




        mNumPaint.setTextSize(dipToPx(context,18));
        mNumPaint.setAntiAlias(true);
        mNumPaint.setTypeface(ViewUtil.setIconFont(context, "font/avenir.ttf"));
        mNumPaint.setTextAlign(Paint.Align.CENTER);
        // This second size call replaces the 18dp one, so day numbers are drawn at 24dp.
        mNumPaint.setTextSize(dipToPx(context,24));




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
     * 根据手机的分辨率从 dp(像素) 的单位 转成为 px
     *
     * @param context 上下文
     * @param dp      dp
     * @return dp转px
     */
    private static int dipToPx(Context context, float dp) {
        // Scales by screen density and rounds by adding 0.5 before the int cast. For example, at
        // density 2.75, 8dp gives 22.0 + 0.5, which becomes 22, and 2dp gives 5.5 + 0.5, which
        // becomes 6.
        final float scale = context.getResources().getDisplayMetrics().density;
        int px = (int) (dp * scale + 0.5f);
        return px;
    }
    /**
     * Reads mItemWidth and mItemHeight, so the cell size must already be set. The solar-term text
     * size is copied from the library's lunar paint and replaces the constructor's 10dp. mRadius
     * uses integer division: a 100px shortest side gives 100/11 = 9, times 5 = 45.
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
        // Offset of the scheme text's baseline below the circle's top edge: the radius, minus
        // descent, plus half the font's full height, plus 1dp. onDrawScheme reads this later
        // value.
        mSchemeBaseLine = this.mRadio - metrics2.descent + (metrics2.bottom - metrics2.top) / 2 + dipToPx(getContext(), 1);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Paints the circle in the day's scheme color, then draws the scheme string over it with the
     * same centre x.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        //标记一个圆点
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());

        // The circle centre is mPadding + mRadio in from the cell's right edge and mPadding +
        // mRadio below its top. With 8dp and 2dp that is 10dp in and 10dp down.
        canvas.drawCircle(x + mItemWidth - mPadding - mRadio,
                mPadding + y + mRadio,
                mRadio,
                mSchemeBasicPaint);

        //绘制文字
        Log.d("================", "onDrawScheme: "+calendar.getScheme());
        // mRemindTextPaint keeps left alignment, so subtracting half the measured width centres
        // the text on the circle. The baseline is the cell top plus mPadding plus mSchemeBaseLine
        // from onPreviewHook.
        canvas.drawText(calendar.getScheme(),
                x + mItemWidth - mPadding - mRadio - getTextWidth(calendar.getScheme())/2,
                mPadding + y + mSchemeBaseLine,
                mRemindTextPaint);

    }

    /**
     * Measures with mRemindTextPaint, the same paint that draws the scheme text, so the centring
     * in onDrawScheme matches what is drawn.
     */
    private float getTextWidth(String text){
        return mRemindTextPaint.measureText(text);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // cx is the cell's horizontal centre, which every centre-aligned paint draws around. top
        // lifts the day number a sixth of the cell height above the library's mTextBaseLine,
        // leaving room for the names below it.
        int cx = x + mItemWidth / 2;
        //从日期按钮居中的位置
        int top = y - mItemHeight / 6;

         //周末的颜色
        if (calendar.isWeekend()) {
            //如果是当前的月份
            if (calendar.isCurrentMonth()) {
                //设置日期的颜色
                mNumPaint.setColor(0xffec5252);
                //阴历的日期
                mTextPaint.setColor(0xff555555);
                // All cells share these paints, so the colors must be set on every call or a cell
                // would keep the previous cell's colors. Days outside the current month get faded
                // tints of the same colors.
                mFestivalTextPaint.setColor(0xffff0000);
                mSolarTermTextPaint.setColor(0xff209153);
                mBuddhismTextPaint.setColor(0xff9D7B48);
            } else {
                //其他月份的
                mNumPaint.setColor(0xffeddcdf);
                mTextPaint.setColor(0xffdddddd);
                mFestivalTextPaint.setColor(0xfff7e2e7);
                mSolarTermTextPaint.setColor(0xffa1ceb5);
                mBuddhismTextPaint.setColor(0xffebe2de);
            }
        } else {
            //显示不是周末
            if (calendar.isCurrentMonth()) {
                mTextPaint.setColor(0xff555555);
                mNumPaint.setColor(0xff222222);
                mFestivalTextPaint.setColor(0xffff0000);
                mSolarTermTextPaint.setColor(0xff209153);
                mBuddhismTextPaint.setColor(0xff9D7B48);
            } else {
                //其他月份
                mTextPaint.setColor(0xffdddddd);
                mNumPaint.setColor(0xffd1d1d1);
                mFestivalTextPaint.setColor(0xfff7e2e7);
                mSolarTermTextPaint.setColor(0xffa1ceb5);
                mBuddhismTextPaint.setColor(0xffebe2de);
            }
        }
        //显示日期
        canvas.drawText(String.valueOf(calendar.getDay()),
                cx,
                mTextBaseLine + top,
                mNumPaint);


        //如果当前是选定的天
        if(isSelected){
                        //画的选中的线框
                        canvas.drawRoundRect(x + 4, y + 6, x + mItemWidth -4, y + mItemHeight - 6, 16, 16, mFramePaint);
        }

            // Names are collected in a fixed order: traditional, solar term, Gregorian, world,
            // newborn. Null or empty values are skipped. Only the first two are drawn, and the
            // lunar date only when the list is empty. The first name takes the paint of its own
            // kind: festival red for a traditional festival, solar-term green for a solar term.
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
                    mTextBaseLine + y + mItemHeight / 12,
                    !TextUtils.isEmpty(calendar.getTraditionFestival()) ? mFestivalTextPaint :
                            !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermTextPaint : mFestivalTextPaint
            );

            //绘制文本的框
            Paint.FontMetrics fontMetrics = mFestivalTextPaint2.getFontMetrics();

            //得到绘制的实际的文本的宽
            Float textWidth = mFestivalTextPaint2.measureText(list.get(1));

            // The box height is descent minus ascent of the 10dp paint; for example, ascent -23
            // and descent 6 give 29px. The box reaches from that far above the cell bottom down to
            // the bottom, is 3px wider than the text on each side and has 6px corners. The second
            // name's baseline adds measureHeight of mFestivalTextPaint plus 2px.
            Float height =   fontMetrics.descent - fontMetrics.ascent;


            //文字的背景框画好
            canvas.drawRoundRect(cx-textWidth/2-3,y+mItemHeight-height,cx+textWidth/2+3,y+mItemHeight,6,6,mFestivalWrapPaint);

            //画字体到文本框中间
            canvas.drawText(list.get(1),
                    cx,
                    mTextBaseLine + y + mItemHeight / 10 + measureHeight(mFestivalTextPaint) + 2,
                    mFestivalTextPaint2
            );
        }else if(list.size()==1) {
            //只显示一个文本的情况
            //显示的传统节日的文本--使用画笔的技巧
            canvas.drawText(list.get(0),
                    cx,
                    mTextBaseLine + y + mItemHeight / 12,
                    !TextUtils.isEmpty(calendar.getGregorianFestival()) ? mFestivalTextPaint :
                            !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermTextPaint : mFestivalTextPaint
            );
        }else if(list.size()==0){
            //没有节日时显示农历
            canvas.drawText(calendar.getLunar(),
                    cx,
                    mTextBaseLine + y + mItemHeight / 12,
                    mTextPaint);
        }


    }


    /**
     * Measure a paint's height
     *
     * @param p paint
     * @return height
     */
    public static int measureHeight(Paint p) {
        Paint.FontMetricsInt metrics = p.getFontMetricsInt();
        // ~n equals -n-1, so this reduces to -ascent - 1 - (bottom - descent). For example, ascent
        // -28, descent 7 and bottom 9 give 28 - 1 - 2 = 25.
        return ~metrics.top - (~metrics.top - ~metrics.ascent) - (metrics.bottom - metrics.descent);
    }
    /**
     * 改变图片大小
     *
     * @param bm        原图
     * @param newWidth  新的宽度
     * @param newHeight 新的高度
     * @return 缩放后的图片
     */
    public Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // Width and height are scaled separately, so the image is stretched to exactly newWidth by
        // newHeight without keeping its aspect ratio. For example, 200x100 to 50x50 gives factors
        // 0.25 and 0.5.
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * 是否继续进行绘制选中的效果
     *
     * @param canvas    canvas
     * @param calendar  日历上的日期
     * @param x         日历x 的坐标
     * @param y         日历y 的坐标
     * @param hasScheme hasScheme 是否存在标记
     * @return 是否继续显示默认的选中效果
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Draws nothing itself and returns true to MonthView. The selected-day frame comes from
        // onDrawText when isSelected is true.
        return true;

    }
}
