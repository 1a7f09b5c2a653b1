/*
 * Draws a month calendar grid for the selected year and month and turns taps on it into date
 * selection or month paging. onDraw fills a 7-column grid of 4 to 6 rows. Each cell shows the day
 * number, the text that CalendarUtil.toResult() gives for that date, an outline when the date is
 * highlighted, and corner badges looked up in the holiday and birthday maps. The leading and
 * trailing cells show faded days of the neighbouring months. onDraw also records every cell's
 * meaning in mDays, and onClick later reads it to page through ICalendarUtil, select a date, or
 * open FestivalInfoListActivity. setSelectedDates must run before the first draw, because onDraw
 * reads that list unguarded.
 */
package com.draverix.e.view.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.draverix.e.ui.activity.FestivalInfoListActivity;
import com.draverix.e.utils.calendar.CalendarUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CalendarZZView extends View {
    private DisplayMetrics mMetrics;
    private Paint mPaint;
    private static final int NUM_COLUMNS = 7;
    /**
     * Recomputed on every onDraw as 4, 5 or 6 from the month's length and first weekday; initSize
     * divides the view height by it.
     */
    private int NUM_ROWS = 6;
    private int mRowSize;
    private int mColumnSize;//列宽
    private int mSelRowSize;
    private int mSelColumnSize;//选择列宽
    /**
     * Rebuilt as 6x7 on each draw. A cell holds this month's day number, -99 for a previous-month
     * filler, 99 for a next-month filler, or 0 when nothing is drawn there.
     */
    private int[][] mDays;
    private int mMonthDays;//月天数
    /**
     * Used as a 1-based column index: 1 puts day 1 in column 0, and 7 puts it in column 6.
     */
    private int mWeekNumber;//当月第一天是星期几

    private int mBgColor = Color.parseColor("#FFFFFF");//月日期背景颜色
    private int mDayNormalColor = Color.parseColor("#0070F8");//日期颜色
    private int mDayNotOptColor = Color.parseColor("#CBCBCB");//日期颜色
    private int mDayPressedColor = 0xFFFFFFFF;
    private int mDayTextSize = 14;//日期字体大小
    private int mCurYear;//当前年
    private int mCurMonth;//当前月
    private int mCurDate;//当前天
    private int mSelYear;
    private int mSelMonth;
    private int mSelDate;
    private List<String> mOptionalDates;
    private List<String> mSelectedDates;
    private boolean mClickable = true;
    String dayStr;
    /**
     * Base text size in pixels, captured once by initSize on the first draw. Day numbers use 1.5x,
     * cell text 0.9x and badges 0.6x of it.
     */
    float size = 0;
    //五行字体颜色配色
    private int blueColor = Color.parseColor("#5caeff");
    private int whiteColor = Color.parseColor("#FFFFFF");
    private int grayDarkColor = Color.parseColor("#666666");
    /**
     * The colors ending in T share the 0x33 alpha prefix, so they draw faint; they are used for
     * days of the adjacent months.
     */
    private int grayColorT = Color.parseColor("#33666666");//金灰色
    private int coffeeColorT = Color.parseColor("#339e5b20");//土咖色
    private int greenColorT = Color.parseColor("#33209153");//木绿色
    private int redColorT = Color.parseColor("#33ff0000");//火红色
    private int blackColorT = Color.parseColor("#33202020");//水黑色
    private int blackColor = Color.parseColor("#202020");//水黑色
    private int redColor = Color.parseColor("#ec5252");//火红色
    private int coffeeColor = Color.parseColor("#9e5b20");//土咖色
    private int greenColor = Color.parseColor("#209153");//木绿色
    private int bgColor = Color.parseColor("#f7e78e");//圆填充色
    private int yellowColor = Color.parseColor("#ffa229");//圆填充色
    private int JNColor = Color.parseColor("#ec5297");//圆填充色

    /**
     * Both paints are shared by onDrawXiu and onDrawBirthday, and each call sets their color and
     * size again before drawing.
     */
    private Paint circlePaint = new Paint(); // 画笔
    private Paint xiuTextPaint = new Paint(); // 画笔

    public CalendarZZView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CalendarZZView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CalendarZZView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * init runs first and sets calToday to the current date, so the today argument given here
     * replaces it. The maps and the ICalendarUtil callback are only set by this constructor, so
     * with the other constructors no badges are drawn and adjacent-month taps reach a null
     * iCalendarUtil.
     */
    public CalendarZZView(Activity context, Map<String, Integer> xiu, Map<String, Integer> beth, CalendarZZUtilView.ICalendarUtil iCalendarUtil, Calendar today) {
        super(context);
        init();
        holidays = xiu;
        birthdays = beth;
        calToday = today;
        this.iCalendarUtil = iCalendarUtil;
        mContext = context;
    }

    /**
     * Selects the current date, so the first draw shows the current month.
     */
    private void init() {
        mMetrics = getResources().getDisplayMetrics();
        mPaint = new Paint();
        Calendar calendar = Calendar.getInstance();
        mCurYear = calendar.get(Calendar.YEAR);
        mCurMonth = calendar.get(Calendar.MONTH);
        mCurDate = calendar.get(Calendar.DATE);
        calToday = calendar;
        setSelYTD(mCurYear, mCurMonth, mCurDate);
    }

    public interface UpdateCalendar {
        void updateCalendar();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * Posts a redraw of the given view and stores the callback on this view. After that, the
     * callback runs at the end of every onDraw of this view, not just once.
     */
    public void postInvalidate(CalendarZZView calendarView, UpdateCalendar updateCalendar) {
        calendarView.postInvalidate();
        this.updateCalendar = updateCalendar;
    }

    UpdateCalendar updateCalendar;

    //绘制日历
    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mBgColor);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mPaint);
        mDays = new int[6][7];
        // This is set before initSize, so on the first draw size captures 14sp converted to
        // pixels, for example 42 px at scaledDensity 3.
        mPaint.setTextSize(mDayTextSize * mMetrics.scaledDensity);
        mMonthDays = DateUtils.getMonthDays(mSelYear, mSelMonth);
        mWeekNumber = DateUtils.getFirstDayWeek(mSelYear, mSelMonth);
        // Six rows are needed when the days after the first row still fill more than four weeks.
        // For example, a 31-day month starting at column 5 has 2 days in row 0, and 31-28-2=1>0
        // gives 6 rows; a 30-day month starting there gives 0, so 5 rows.
        if (mMonthDays - 28 - (7 - (mWeekNumber - 1) % 7) > 0) {
            NUM_ROWS = 6;
        } else {
            // Only a 28-day month that starts in column 0 fits exactly 4 rows.
            if (mMonthDays == 28 && mWeekNumber == 1) {
                NUM_ROWS = 4;
            } else {
                NUM_ROWS = 5;
            }
        }
        // Must follow the NUM_ROWS choice, because mRowSize is derived from it.
        initSize();

        for (int i = 0; i < mMonthDays; i++) {
            mPaint.setStrokeWidth(3);
            mPaint.setTextSize(size * 1.5f);
            dayStr = String.valueOf(i + 1);

            // Cell index counts from the first day's column. With mWeekNumber 3, day 1 (i=0) lands
            // at row 0, column 2, and day 6 (i=5) wraps to row 1, column 0.
            int column = (i + mWeekNumber - 1) % 7;
            int row = (i + mWeekNumber - 1) / 7;
            mDays[row][column] = i + 1;

            int baseLine = mRowSize * row + mRowSize / 2;

            mPaint.getFontMetrics();
            mPaint.setAntiAlias(true);

            // onDraw needs calToday and mSelectedDates set beforehand. init() sets calToday to the
            // current date and the five-argument constructor replaces it, and mSelectedDates comes
            // only from setSelectedDates.
            String todayStr = getSelData(calToday.get(Calendar.YEAR), calToday.get(Calendar.MONTH), calToday.get(Calendar.DATE));
            String dateStr = getSelData(mSelYear, mSelMonth, mDays[row][column]);
            // A cell is outlined if it is a selected date or today. Day 1 is also outlined when
            // the first selected date is in another month ("yyyy-MM-" prefix compared) and this
            // month is not today's month. For example, viewing June with "2024-05-20" selected
            // outlines June 1.
            if (mSelectedDates.contains(dateStr) || todayStr.equals(dateStr) ||
                    (mDays[row][column] == 1 && mSelectedDates.size() > 0 && mSelectedDates.get(0).length() > 8
                            && dateStr.length() > 8 && !mSelectedDates.get(0).substring(0, 8).equals(dateStr.substring(0, 8))
                            && (!dateStr.substring(0, 8).equals(todayStr.substring(0, 8))))) {
                mPaint.setStrokeWidth(5);
                // Red marks selections, today while the selection lies in another month, and the
                // day-1 marker. Gray is left for today when a date in the same month is selected
                // instead.
                if (todayStr.equals(dateStr) && mSelectedDates.size() > 0 && mSelectedDates.get(0).length() > 8 && dateStr.length() > 8 && !mSelectedDates.get(0).substring(0, 8).equals(dateStr.substring(0, 8))) {
                    mPaint.setColor(redColor);
                } else if (mSelectedDates.contains(dateStr)) {
                    mPaint.setColor(redColor);
                } else if (mDays[row][column] == 1 && mSelectedDates.size() > 0 && (!mSelectedDates.get(0).substring(0, 8).equals(dateStr.substring(0, 8))) && (!dateStr.substring(0, 8).equals(todayStr.substring(0, 8)))) {
                    mPaint.setColor(redColor);
                } else {
                    mPaint.setColor(grayDarkColor);
                }
                mPaint.setStyle(Paint.Style.STROKE);  // 空心
                mPaint.getFontMetrics();
                RectF oval = new RectF();// 设置个新的长方形
                // Insets the outline 4 px left and right, 2 px from the top and 18 px from the
                // bottom of the cell, with 15 px corner radii.
                oval.left = mColumnSize * column + 4;
                oval.top = mRowSize * row + 2;
                oval.right = oval.left + mColumnSize - 8;
                oval.bottom = oval.top + mRowSize - 20;
                canvas.drawRoundRect(oval, 15, 15, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            }

            if (i == 0) {
                //获取上个月的年月和天数
                Calendar calLastMonth = setLastMonth();
                int month = calLastMonth.get(Calendar.MONTH);
                int year = calLastMonth.get(Calendar.YEAR);
                int monthDays = DateUtils.getMonthDays(year, month);
                int preDay = 0;
                for (int firstColumn = 0; firstColumn < mWeekNumber - 1; firstColumn++) {
                    // The fillers are the last days of the previous month. With a 30-day previous
                    // month and mWeekNumber 4, columns 0, 1 and 2 show 28, 29 and 30.
                    preDay = monthDays - (mWeekNumber - 1) + firstColumn + 1;
                    mDays[0][firstColumn] = -99;

                    // preDay never exceeds monthDays, so the Calendar stays inside that month.
                    calLastMonth.set(year, month, preDay);
                    CalendarUtil calendarUtilLastMonth = new CalendarUtil(calLastMonth);
                    mPaint.setStrokeWidth(3);
                    mPaint.setTextSize(size * 1.5f);
                    mPaint.setColor(blackColorT);
                    int showPreDay = preDay;
                    String day = showPreDay + "";
                    // No row offset is added because leading fillers are always in row 0.
                    canvas.drawText(day, (int) (mColumnSize * firstColumn + (mColumnSize - mPaint.measureText(day)) / 2),
                            (int) ((mRowSize + (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top)) / 2 - mPaint.getFontMetrics().bottom - 35), mPaint);

                    // toResult() is split on commas. Field 0 is a code that picks the text color
                    // and field 1 is the text drawn under the day.
                    String[] str = calendarUtilLastMonth.toResult().split(",");
                    String lun;
                    // A trailing "正" is replaced with "一" before drawing.
                    if (str[1].endsWith("正")) {
                        lun = str[1].substring(0, str[1].length() - 1) + "一";
                    } else {
                        lun = str[1];
                    }

                    // Codes outside "0" to "5" keep the color set just above, here blackColorT.
                    switch (str[0]) {
                        case "0":
                            mPaint.setColor(grayColorT);
                            break;
                        case "1":
                            mPaint.setColor(redColorT);
                            break;
                        case "2":
                            mPaint.setColor(greenColorT);
                            break;
                        case "3":
                            mPaint.setColor(redColorT);
                            break;
                        case "4":
                            mPaint.setColor(coffeeColorT);
                            break;
                        case "5":
                            mPaint.setColor(redColorT);
                            break;
                    }

                    mPaint.setStrokeWidth(1);
                    mPaint.setTextSize(size * 0.9f);
                    canvas.drawText(lun, (int) (mColumnSize * firstColumn + ((int) (mColumnSize / 2) - mPaint.measureText(lun) / 2)),
                            (int) (mRowSize / 2 + (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top) / 2 - mPaint.getFontMetrics().bottom + 25), mPaint);

                }
            }

            // Columns 0 and 6 get red day numbers; the rest are black.
            if (column == 0 || column == 6) {
                mPaint.setColor(redColor);
            } else {
                mPaint.setColor(blackColor);
            }

            mPaint.setStrokeWidth(4);
            mPaint.setTextSize(size * 1.5f);
            // The day number sits 35 px above the cell's vertical center and the field-1 text 25
            // px below it, both offset by the font's height and bottom metrics.
            canvas.drawText(dayStr, (int) (mColumnSize * column + (mColumnSize - mPaint.measureText(dayStr)) / 2),
                    mRowSize * row + (int) (mRowSize / 2 + (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top) / 2 - mPaint.getFontMetrics().bottom - 35), mPaint);

            //update lun date start
            Calendar calCurMonth = Calendar.getInstance();
            calCurMonth.set(mSelYear, mSelMonth, i + 1);
            CalendarUtil calendarUtilCurMonth = new CalendarUtil(calCurMonth);
            String[] str = calendarUtilCurMonth.toResult().split(",");
            String lun;
            if (str[1].endsWith("正")) {
                lun = str[1].substring(0, str[1].length() - 1) + "一";
            } else {
                lun = str[1];
            }
            switch (str[0]) {
                case "0":
                    mPaint.setColor(grayDarkColor);
                    break;
                case "1":
                    mPaint.setColor(redColor);
                    break;
                case "2":
                    mPaint.setColor(greenColor);
                    break;
                case "3":
                    mPaint.setColor(redColor);
                    break;
                case "4":
                    mPaint.setColor(coffeeColor);
                    break;
                case "5":
                    mPaint.setColor(redColor);
                    break;
            }
            //update lun date end
            mPaint.setStrokeWidth(1);
            mPaint.setTextSize(size * 0.9f);
            canvas.drawText(lun, (int) (mColumnSize * column + ((int) (mColumnSize / 2) - mPaint.measureText(lun) / 2)),
                    mRowSize * row + (int) (mRowSize / 2 + (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top) / 2 - mPaint.getFontMetrics().bottom + 25), mPaint);
            // 休/班、生/纪 标在格子右上角
            onDrawXiu(dateStr, canvas, mColumnSize * (column + 1), mRowSize * row, dayStr);
            onDrawBirthday(dateStr, canvas, mColumnSize * (column + 1), mRowSize * row);
            // After the last day, the remaining columns of its row are filled with the next
            // month's first days.
            if ((i + 1) == mMonthDays) {
                //在最后一行补上下个月开头的日期
                Calendar nextMonthCal = setNextMonth();
                int month = nextMonthCal.get(Calendar.MONTH);
                int year = nextMonthCal.get(Calendar.YEAR);
                int preDay = 0;
                // If the last day falls in column 4, columns 5 and 6 show 1 and 2 and are marked
                // 99. If it falls in column 6, the loop does nothing.
                for (int nextColumn = column + 1; nextColumn < 7; nextColumn++) {
                    preDay++;
                    nextMonthCal.set(year, month, preDay);
                    mDays[row][nextColumn] = 99;
                    CalendarUtil calendarNextMonth = new CalendarUtil(nextMonthCal);
                    mPaint.setStrokeWidth(3);
                    mPaint.setTextSize(size * 1.5f);
                    mPaint.setColor(blackColorT);
                    String day = preDay + "";
                    int bL = mRowSize * row + (int) (mRowSize / 2 + (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top) / 2 - mPaint.getFontMetrics().bottom - 35);
                    canvas.drawText(day, (int) (mColumnSize * nextColumn + (mColumnSize - mPaint.measureText(day)) / 2), bL, mPaint);

                    String[] str1 = calendarNextMonth.toResult().split(",");
                    String lun1;
                    if (str1[1].endsWith("正")) {
                        lun1 = str1[1].substring(0, str1[1].length() - 1) + "一";
                    } else {
                        lun1 = str1[1];
                    }
                    switch (str1[0]) {
                        case "0":
                            mPaint.setColor(grayColorT);
                            break;
                        case "1":
                            mPaint.setColor(redColorT);
                            break;
                        case "2":
                            mPaint.setColor(greenColorT);
                            break;
                        case "3":
                            mPaint.setColor(redColorT);
                            break;
                        case "4":
                            mPaint.setColor(coffeeColorT);
                            break;
                        case "5":
                            mPaint.setColor(redColorT);
                            break;
                    }

                    mPaint.setStrokeWidth(1);
                    mPaint.setTextSize(size * 0.9f);
                    canvas.drawText(lun1, (int) (mColumnSize * nextColumn + ((int) (mColumnSize / 2) - mPaint.measureText(lun1) / 2)),
                            mRowSize * row + (int) (mRowSize / 2 + (mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top) / 2 - mPaint.getFontMetrics().bottom + 25), mPaint);
                }
            }

        }
        // Runs after every completed draw once postInvalidate has stored a callback.
        if (updateCalendar != null) {
            updateCalendar.updateCalendar();
        }
    }


    /**
     * Keys use getKey's unpadded "yyyy-M-d" form. The holiday values drawn are 1 and 2; the
     * birthday values drawn are 3 and 4.
     */
    private Map<String, Integer> holidays;
    private Map<String, Integer> birthdays;
    private Context mContext;
    private CalendarZZUtilView.ICalendarUtil iCalendarUtil;
    private Calendar calToday;

    // 日期右上角的标志判断
    private void onDrawXiu(String day, Canvas canvas, int x, int y, String strDay) {
        // Converts "2024-05-01" to "2024-5-1" to match the map keys.
        String key = getKey(day);
        if (holidays != null && holidays.containsKey(key)) {
            int textSize = (int) (size * 0.6f);
            int radius = (int) (textSize * 0.8);

            circlePaint.setColor(blueColor);
            circlePaint.setAntiAlias(true);
            circlePaint.setTextSize(textSize); // 设置文字大小

            xiuTextPaint.setColor(whiteColor);
            xiuTextPaint.setTextSize(textSize); // 设置文字大小
            xiuTextPaint.setAntiAlias(true);

            // The circle's center is radius+2 left of the cell's right edge and radius+4 below its
            // top. With size 42, the text is 25 px, the radius 20, and the center sits 22 px in
            // and 24 px down.
            x = x - (radius + 2);
            y = y + (radius + 4);
            // 1 draws a blue circle with "休" and 2 a red one with "班"; other values draw nothing.
            if (holidays.get(key) == 1) {
                canvas.drawCircle(x, y, radius, circlePaint); // 小圆
                canvas.drawText("休", x - (int) (xiuTextPaint.measureText("休") / 2), y + radius / 2 - 1, xiuTextPaint);
            } else if (holidays.get(key) == 2) {
                circlePaint.setColor(redColor);
                canvas.drawCircle(x, y, radius, circlePaint);
                canvas.drawText("班", x - (int) (xiuTextPaint.measureText("休") / 2), y + radius / 2 - 1, xiuTextPaint);
            }
        }
    }

    /**
     * Same layout as onDrawXiu. 3 draws a yellow circle with "生" and 4 a JNColor circle with "纪".
     */
    private void onDrawBirthday(String day, Canvas canvas, int x, int y) {
        String key = getKey(day);
        if (birthdays != null && birthdays.containsKey(key)) {
            int textSize = (int) (size * 0.6f);
            int radius = (int) (textSize * 0.8);

            circlePaint.setColor(yellowColor);
            circlePaint.setAntiAlias(true);
            circlePaint.setTextSize(textSize); // 设置文字大小

            xiuTextPaint.setColor(whiteColor);
            xiuTextPaint.setTextSize(textSize); // 设置文字大小
            xiuTextPaint.setAntiAlias(true);

            x = x - (radius + 2);
            y = y + (radius + 4);
            if (birthdays.get(key) == 3) {
                canvas.drawCircle(x, y, radius, circlePaint); // 小圆
                canvas.drawText("生", x - (int) (xiuTextPaint.measureText("生") / 2), y + radius / 2 - 1, xiuTextPaint);
            } else if (birthdays.get(key) == 4) {
                circlePaint.setColor(JNColor);
                canvas.drawCircle(x, y, radius, circlePaint);
                canvas.drawText("纪", x - (int) (xiuTextPaint.measureText("生") / 2), y + radius / 2 - 1, xiuTextPaint);
            }
        }
    }

    private int downX = 0;
    private int downY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // While disabled through setClickable(false), UP events are consumed with no
                // selection.
                if (!mClickable) {
                    return true;
                }

                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // Only a press that moved less than 30 px on both axes counts as a tap; larger
                // moves are ignored.
                if ((Math.abs(upX - downX) < 30) && (Math.abs(upY - downY) < 30)) {
                    performClick();
                    try {
                        // The cell is taken at the midpoint between the down and up points.
                        onClick((int) ((downX + upX) / 2), (int) ((downY + upY) / 2));
                    } catch (Exception e) {
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Relies on mRowSize, mColumnSize and mDays from the last onDraw. Any exception here is
     * discarded by the empty catch in onTouchEvent, so such a tap has no effect.
     */
    private void onClick(int x, int y) throws Exception {

        // Pixel-to-cell mapping. With mRowSize 100 and mColumnSize 80, a tap at (170, 250) lands
        // on row 2, column 2.
        int row = (int) y / mRowSize;
        int column = (int) x / mColumnSize;
        // 0 marks a cell where nothing was drawn.
        if (mDays[row][column] == 0) {
            return;
        }

        if (mDays[row][column] == -99) {
            //点击了上个月
            iCalendarUtil.showPrevious();
            return;
        } else if (mDays[row][column] == 99) {
            //点击了下个月
            iCalendarUtil.showNext();
            return;
        }

        // Only the day changes; the year and month stay those of the drawn grid.
        setSelYTD(mSelYear, mSelMonth, mDays[row][column]);
        //choose fest day then show the festival list activity
        String selDate = getSelData(mSelYear, mSelMonth, mSelDate);
        // Tapping an already selected date opens the festival list, but only if CalendarUtil
        // reports a festival on that date; the selection is left unchanged.
        if (mSelectedDates.contains(selDate)) {
            Calendar calendarCurMonth = Calendar.getInstance();
            calendarCurMonth.set(mSelYear, mSelMonth, mSelDate);
            CalendarUtil calendarUtilCurMonth = new CalendarUtil(calendarCurMonth);
            if (calendarUtilCurMonth.isTodayFestival()) {
                Intent intent = new Intent(mContext, FestivalInfoListActivity.class);
                // FestivalInfoListActivity reads "year", "month" (1-based) and "day".
                intent.putExtra("year", mSelYear);
                intent.putExtra("month", mSelMonth + 1);
                intent.putExtra("day", mSelDate);
                mContext.startActivity(intent);
            }
        } else {
            //choose normal day
            mSelectedDates.clear();
            mSelectedDates.add(getSelData(mSelYear, mSelMonth, mSelDate));
        }

        //update date start
        invalidate();
        //update date end
        if (mListener != null) {

            // The month is passed 0-based, as in Calendar.
            mListener.onClickDateListener(mSelYear, mSelMonth, mSelDate);
        }
    }

    /**
     * Column width is the full width divided by 7. The height loses 10 px before being divided by
     * the row count, so with a height of 610 and 5 rows each row is 120 px.
     */
    private void initSize() {
        if (size == 0) {
            size = mPaint.getTextSize();
        }
        mColumnSize = (getWidth()) / NUM_COLUMNS;
        mRowSize = (getHeight() - 10) / NUM_ROWS;
        mSelColumnSize = (getWidth() - 5) / 6;
        mSelRowSize = (getHeight() - 10) / 6;
    }


    /**
     * Only stored; no other code in this class reads it.
     */
    public void setOptionalDate(List<String> optionalDate) {
        mOptionalDates = optionalDate;
    }

    /**
     * Rolls -1 to December of the previous year and any month of 12 or more to January of the next
     * year; the day is not checked against the month length.
     */
    public void setSelYTD(int year, int month, int date) {
        mSelYear = year;
        mSelMonth = month;
        mSelDate = date;

        if(month+1==0) {
            mSelMonth = 11;
            mSelYear = mSelYear -1;
        }
        if (month + 1 > 12) {
            mSelMonth = 0;
            mSelYear = mSelYear + 1;
        }
    }

    /**
     * 设置主界面上一月的数据
     */
    public Calendar setLastMonth() {
        // Returns day 1 of the month before the selected one, stepping the year back from January.
        // Using day 1 keeps a lenient Calendar from rolling into the next month, as day 31 in a
        // 30-day month would.
        int preYear = mSelYear;
        int preMonth = mSelMonth - 1;
        int preDate = mSelDate;
        if (mSelMonth == 0) {
            preYear = mSelYear - 1;
            preMonth = 11;
        } else {
            if (DateUtils.getMonthDays(mSelYear, mSelMonth) == mSelDate) {
                preDate = DateUtils.getMonthDays(mSelYear, mSelMonth - 1);
            }
        }

        Calendar cal = Calendar.getInstance();
        cal.set(preYear, preMonth, 1);
        return cal;
    }

    /**
     * 设置主界面下一月的数据
     */
    public Calendar setNextMonth() {
        // Returns day 1 of the month after the selected one, stepping the year forward from
        // December; day 1 avoids rollover in the same way.
        int preYear = mSelYear;
        int preMonth = mSelMonth + 1;
        int preDate = mSelDate;
        if (mSelMonth == 11) {
            preYear = mSelYear + 1;
            preMonth = 0;
        } else {
            if (DateUtils.getMonthDays(mSelYear, mSelMonth) == mSelDate) {
                preDate = DateUtils.getMonthDays(mSelYear, mSelMonth + 1);
            }
        }

        Calendar cal = Calendar.getInstance();
        cal.set(preYear, preMonth, 1);
        return cal;
    }

    /**
     * Takes a 0-based month and returns zero-padded "yyyy-MM-dd", so (2024, 0, 5) gives
     * "2024-01-05". This is the form compared against mSelectedDates.
     */
    public String getSelData(int year, int month, int date) {
        month = month + 1;
        String sMonth = (month < 10) ? "0" + month : String.valueOf(month);
        String sDate = (date < 10) ? "0" + date : String.valueOf(date);

        return year + "-" + sMonth + "-" + sDate;
    }

    public List<String> getSelectedDates() {
        return mSelectedDates;
    }

    public void setSelectedDates(List<String> dateLists) {
        // The list is kept by reference. onClick clears and refills it, and getSelectedDates
        // returns the same object.
        mSelectedDates = dateLists;
    }


    @Override
    public void setClickable(boolean isClickable) {
        // Only mClickable changes; View's own clickable flag is left as it was.
        this.mClickable = isClickable;
    }

    private OnClickListener mListener;

    public void setOnClickDate(OnClickListener listener) {
        // Notified after each tap that selects a day of the shown month.
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onClickDateListener(int year, int month, int date);
    }

    // 获取指定日期缓存的key
    private String getKey(String date) {
        // Parses the month and day as integers to drop leading zeros, so "2024-01-05" becomes
        // "2024-1-5". The input must have three dash-separated numeric parts.
        String[] arr = date.split("-");

        String strM = arr[1];
        int intM = Integer.valueOf(strM);
        strM = String.valueOf(intM);

        String strD = arr[2];
        int intD = Integer.valueOf(strD);
        strD = String.valueOf(intD);

        date = arr[0] + "-" + strM + "-" + strD;
        return date;
    }
}
