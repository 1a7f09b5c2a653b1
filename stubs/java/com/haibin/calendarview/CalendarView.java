/*
 * Stand-in for CalendarView (com.haibin.calendarview), written for this project: a 日…六 bar over
 * a pager of month pages (or of week rows, calendar_show_mode only_week_view) drawn by the
 * MonthView / WeekView subclass the layout names; tapping a day selects it, swiping turns the page
 * and selects today or the page's first day, and a year panel picks a month. Days carry lunar
 * dates, festivals and the marks given to setSchemeDate.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draverix.e.R;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    private static final String TAG = "CalendarView";
    private static final String[] WEEK_TITLES = {"日", "一", "二", "三", "四", "五", "六"};

    private final int mMinYear;
    private final int mMaxYear;
    private final boolean mWeekMode;
    private final String mViewClassName;
    private final int mCalendarHeight;
    private final int mPageCount;
    final float mLunarTextSize;

    private final Calendar mCurrentDate;
    Calendar mSelectedCalendar;
    private Map<String, Calendar> mSchemeDates = new HashMap<>();
    private int mReportedYear;

    private final ViewPager mPager;
    private final LinearLayout mYearLayout;
    private final TextView mYearTextView;
    private int mYearShown;

    private OnCalendarSelectListener mCalendarSelectListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnYearChangeListener mYearChangeListener;
    private OnCalendarPageScrollStateChangListenner mPageScrollStateChangListenner;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        mWeekMode = array.getInt(R.styleable.CalendarView_calendar_show_mode, 0) == 1;
        mViewClassName = array.getString(mWeekMode ? R.styleable.CalendarView_week_view : R.styleable.CalendarView_month_view);
        mCalendarHeight = array.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, dp(56));
        mLunarTextSize = array.getDimension(R.styleable.CalendarView_lunar_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        int weekTextColor = array.getColor(R.styleable.CalendarView_week_text_color, 0xff666666);
        int weekBackground = array.getColor(R.styleable.CalendarView_week_background, Color.WHITE);
        mMinYear = Math.max(1901, array.getInt(R.styleable.CalendarView_min_year, 1901));
        mMaxYear = Math.min(2099, array.getInt(R.styleable.CalendarView_max_year, 2099));
        array.recycle();

        java.util.Calendar today = java.util.Calendar.getInstance();
        mCurrentDate = newDay(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH), true);
        mSelectedCalendar = mCurrentDate;
        mReportedYear = mCurrentDate.getYear();
        mPageCount = mWeekMode ? pageOf(plainDay(mMaxYear, 12, 31)) + 1 : (mMaxYear - mMinYear + 1) * 12;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        weekBar.setBackgroundColor(weekBackground);
        for (String title : WEEK_TITLES) {
            TextView textView = newText(title, 13, weekTextColor);
            weekBar.addView(textView, new LinearLayout.LayoutParams(0, dp(32), 1));
        }
        content.addView(weekBar);
        mPager = new ViewPager(context);
        mPager.setAdapter(new PageAdapter());
        mPager.setCurrentItem(pageOf(mSelectedCalendar), false);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPageScrollStateChangListenner != null) {
                    mPageScrollStateChangListenner.OnPageScrollStateChang(state);
                }
            }
        });
        content.addView(mPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mWeekMode ? mCalendarHeight : mCalendarHeight * 6));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 选年份、月份的面板，盖在日历上
        mYearLayout = new LinearLayout(context);
        mYearLayout.setOrientation(LinearLayout.VERTICAL);
        mYearLayout.setBackgroundColor(Color.WHITE);
        mYearLayout.setClickable(true);
        mYearLayout.setVisibility(GONE);
        LinearLayout yearBar = new LinearLayout(context);
        TextView previous = newText("‹", 22, 0xff333333);
        previous.setOnClickListener(v -> showYear(mYearShown - 1));
        TextView next = newText("›", 22, 0xff333333);
        next.setOnClickListener(v -> showYear(mYearShown + 1));
        mYearTextView = newText("", 17, 0xff333333);
        yearBar.addView(previous, new LinearLayout.LayoutParams(0, dp(44), 1));
        yearBar.addView(mYearTextView, new LinearLayout.LayoutParams(0, dp(44), 2));
        yearBar.addView(next, new LinearLayout.LayoutParams(0, dp(44), 1));
        mYearLayout.addView(yearBar);
        for (int row = 0; row < 3; row++) {
            LinearLayout monthRow = new LinearLayout(context);
            for (int column = 0; column < 4; column++) {
                final int month = row * 4 + column + 1;
                TextView monthView = newText(month + "月", 16, 0xff333333);
                monthView.setOnClickListener(v -> onMonthPicked(month));
                monthRow.addView(monthView, new LinearLayout.LayoutParams(0, dp(48), 1));
            }
            mYearLayout.addView(monthRow);
        }
        addView(mYearLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int getCurYear() {
        return mCurrentDate.getYear();
    }

    public int getCurMonth() {
        return mCurrentDate.getMonth();
    }

    public int getCurDay() {
        return mCurrentDate.getDay();
    }

    /**
     * 回到今天并选中
     */
    public void scrollToCurrent() {
        mYearLayout.setVisibility(GONE);
        select(mCurrentDate, false);
    }

    /**
     * 打开年份面板，点一个月份就翻到那个月
     */
    public void showYearSelectLayout(int year) {
        showYear(year);
        mYearLayout.setVisibility(VISIBLE);
    }

    /**
     * 标记日期，键为 Calendar.toString()（yyyyMMdd）；整体替换上一次的标记
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemeDates = schemeDates;
        for (int i = 0; i < mPager.getChildCount(); i++) {
            BaseView view = (BaseView) mPager.getChildAt(i);
            for (Calendar calendar : view.mItems) {
                applyScheme(calendar);
            }
            view.invalidate();
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void setOnCalendarPageScrollStateChangListenner(OnCalendarPageScrollStateChangListenner listener) {
        mPageScrollStateChangListenner = listener;
    }

    /**
     * 点了某一天：范围外的只回调 onCalendarOutOfRange，别的月份的日子翻过去
     */
    void onDayClick(Calendar calendar) {
        if (!CalendarUtil.isCalendarInRange(calendar, mMinYear, 1, 1, mMaxYear, 12, 31)) {
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        select(calendar, true);
    }

    private void select(Calendar calendar, boolean isClick) {
        mSelectedCalendar = calendar;
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(calendar, isClick);
        }
        int page = pageOf(calendar);
        if (page != mPager.getCurrentItem()) {
            mPager.setCurrentItem(page, isClick);
        }
        for (int i = 0; i < mPager.getChildCount(); i++) {
            mPager.getChildAt(i).invalidate();
        }
    }

    /**
     * 翻到新的一页：选中的日子不在这页时改选今天（在这页时）或这页的第一天
     */
    private void onPageShown(int position) {
        List<Calendar> days = pageDays(position);
        Calendar first = mWeekMode ? days.get(0) : newDay(days.get(7).getYear(), days.get(7).getMonth(), 1, true);
        if (!isOnPage(mSelectedCalendar, first)) {
            mSelectedCalendar = isOnPage(mCurrentDate, first) ? mCurrentDate : first;
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarSelect(mSelectedCalendar, false);
            }
        }
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(mSelectedCalendar.getYear(), mSelectedCalendar.getMonth());
        }
        if (mSelectedCalendar.getYear() != mReportedYear) {
            mReportedYear = mSelectedCalendar.getYear();
            if (mYearChangeListener != null) {
                mYearChangeListener.onYearChange(mReportedYear);
            }
        }
        for (int i = 0; i < mPager.getChildCount(); i++) {
            mPager.getChildAt(i).invalidate();
        }
    }

    private boolean isOnPage(Calendar calendar, Calendar first) {
        if (mWeekMode) {
            int differ = CalendarUtil.differ(calendar, first);
            return differ >= 0 && differ < 7;
        }
        return calendar.getYear() == first.getYear() && calendar.getMonth() == first.getMonth();
    }

    private void showYear(int year) {
        mYearShown = Math.max(mMinYear, Math.min(mMaxYear, year));
        mYearTextView.setText(mYearShown + "年");
        if (mYearChangeListener != null) {
            mYearChangeListener.onYearChange(mYearShown);
        }
    }

    private void onMonthPicked(int month) {
        mYearLayout.setVisibility(GONE);
        boolean thisMonth = mYearShown == mCurrentDate.getYear() && month == mCurrentDate.getMonth();
        select(thisMonth ? mCurrentDate : newDay(mYearShown, month, 1, true), false);
    }

    /**
     * 月份页：从本月1日所在周的周日起共6周；周页：从 min_year 元旦所在周的周日起第 position 周
     */
    private List<Calendar> pageDays(int position) {
        GregorianCalendar date;
        int month = 0;
        if (mWeekMode) {
            date = firstSunday();
            date.add(java.util.Calendar.DAY_OF_MONTH, position * 7);
        } else {
            month = position % 12 + 1;
            date = new GregorianCalendar(mMinYear + position / 12, month - 1, 1);
            date.add(java.util.Calendar.DAY_OF_MONTH, 1 - date.get(java.util.Calendar.DAY_OF_WEEK));
        }
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < (mWeekMode ? 7 : 42); i++) {
            int dayMonth = date.get(java.util.Calendar.MONTH) + 1;
            Calendar calendar = newDay(date.get(java.util.Calendar.YEAR), dayMonth,
                    date.get(java.util.Calendar.DAY_OF_MONTH), mWeekMode || dayMonth == month);
            applyScheme(calendar);
            days.add(calendar);
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private int pageOf(Calendar calendar) {
        if (mWeekMode) {
            GregorianCalendar sunday = firstSunday();
            Calendar first = plainDay(sunday.get(java.util.Calendar.YEAR), sunday.get(java.util.Calendar.MONTH) + 1,
                    sunday.get(java.util.Calendar.DAY_OF_MONTH));
            return CalendarUtil.differ(calendar, first) / 7;
        }
        return (calendar.getYear() - mMinYear) * 12 + calendar.getMonth() - 1;
    }

    private GregorianCalendar firstSunday() {
        GregorianCalendar date = new GregorianCalendar(mMinYear, 0, 1);
        date.add(java.util.Calendar.DAY_OF_MONTH, 1 - date.get(java.util.Calendar.DAY_OF_WEEK));
        return date;
    }

    private static Calendar plainDay(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * 页面上的一天：带农历、节日和今天、本月的标志
     */
    private Calendar newDay(int year, int month, int day, boolean currentMonth) {
        Calendar calendar = plainDay(year, month, day);
        calendar.setCurrentMonth(currentMonth);
        calendar.setCurrentDay(mCurrentDate == null || calendar.equals(mCurrentDate));
        LunarCalendar.setupLunarCalendar(calendar);
        return calendar;
    }

    private void applyScheme(Calendar calendar) {
        Calendar scheme = mSchemeDates.get(calendar.toString());
        calendar.setScheme(scheme == null ? "" : scheme.getScheme());
        calendar.setSchemeColor(scheme == null ? 0 : scheme.getSchemeColor());
    }

    private TextView newText(String text, int sp, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseView view;
            try {
                view = (BaseView) Class.forName(mViewClassName).getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(TAG + ": cannot create " + mViewClassName, e);
            }
            view.setup(CalendarView.this, pageDays(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnCalendarSelectListener {
        /**
         * 点了 min_year..max_year 之外的日子
         */
        void onCalendarOutOfRange(Calendar calendar);

        /**
         * @param isClick 是否点击日期选中（翻页、回今天、选月份时为 false）
         */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnCalendarPageScrollStateChangListenner {
        /**
         * 翻页状态，同 ViewPager 的 SCROLL_STATE_*（0 为停住）
         */
        void OnPageScrollStateChang(int state);
    }
}
