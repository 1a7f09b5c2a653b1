package com.draverix.e.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draverix.e.R;
import com.draverix.e.server.StandInServer;
import com.draverix.e.ui.activity.AdBrowserActivity;
import com.draverix.e.ui.activity.FestivalInfoListActivity;
import com.draverix.e.ui.activity.MainActivity;
import com.draverix.e.ui.activity.ZxDetailActivity;
import com.draverix.e.ui.activity.ZxListActivity;
import com.draverix.e.utils.DefaultSharePrefManager;
import com.draverix.e.utils.calendar.YJUtil;
import com.draverix.e.view.calendar.CalendarZZUtilView;
import com.draverix.e.view.calendar.CalendarZZView;
import com.draverix.e.view.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The 万年历 tab, the first tab of the main screen, and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class CalendarZZFragmentTest {

    private MainActivity main;
    private View tab;

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
    }

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = main.getSupportFragmentManager().findFragmentByTag("home_0").getView();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits for the stand-in server's answers to arrive and be shown. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private ViewPager pager() {
        return (ViewPager) ((ViewGroup) tab.findViewById(R.id.calendar_banner)).getChildAt(0);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The month page on screen. */
    private CalendarZZView shownMonth() {
        ViewPager pager = pager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return (CalendarZZView) ((ViewGroup) page).getChildAt(0);
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** Swipes the month pages until the given month (0-based) shows. */
    private void swipeTo(int year, int month) {
        Calendar shown = CalendarZZUtilView.getCalSelectDate();
        int steps = (year - shown.get(Calendar.YEAR)) * 12 + month - shown.get(Calendar.MONTH);
        for (int i = 0; i < Math.abs(steps); i++) {
            pager().setCurrentItem(pager().getCurrentItem() + Integer.signum(steps), false);
            idle();
        }
        assertEquals(String.format("%d.%02d.", year, month + 1), text(R.id.calendar_date_text));
    }

    /** Everything the month page draws as text, in drawing order. */
    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** Taps the cell of one day of the shown month (weeks start on Sunday), once it is on screen. */
    private void tapDay(int year, int month, int day) {
        CalendarZZView view = shownMonth();
        drawnTexts(view);
        Calendar first = Calendar.getInstance();
        first.set(year, month, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        int rows = (first.get(Calendar.DAY_OF_WEEK) - 1 + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        float x = view.getWidth() / 7f * (cell % 7 + 0.5f);
        float y = (view.getHeight() - 10) / (float) rows * (cell / 7 + 0.5f);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void monthGridShowsLunarTextAndTheServersMarks() {
        DefaultSharePrefManager.putString("0", "1001");   // signed in: birthdays come from the server
        openTab();
        swipeTo(2026, Calendar.OCTOBER);
        // only this year's holiday schedule is fetched
        boolean thisYear = Calendar.getInstance().get(Calendar.YEAR) == 2026;
        waitFor(() -> !CalendarZZUtilView.birthdayOrJiNian.isEmpty()
                && (!thisYear || drawnTexts(shownMonth()).contains("休")));

        List<String> texts = drawnTexts(shownMonth());
        assertTrue(texts.containsAll(List.of("国庆节", "寒露", "重阳节", "初二")));
        assertEquals(1, Collections.frequency(texts, "生"));   // 妈妈 10-18
        assertEquals(1, Collections.frequency(texts, "纪"));   // 结婚纪念日 10-26
        // days off 10-1..7 and the working Saturday 10-10
        assertEquals(thisYear ? 7 : 0, Collections.frequency(texts, "休"));
        assertEquals(thisYear ? 1 : 0, Collections.frequency(texts, "班"));
    }

    @Test
    public void tappingADayShowsItsFestivalAndYiJi() {
        openTab();
        swipeTo(2026, Calendar.OCTOBER);
        tapDay(2026, Calendar.OCTOBER, 8);

        assertEquals("08", text(R.id.calendar_new_day));
        assertEquals("寒露", text(R.id.calendar_festival_1));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.calendar_festival_layout).getVisibility());
        String[] yi = YJUtil.getYJData(main, 2026, 10, 8).get("y").split(" ");
        assertEquals(yi[0], text(R.id.calendar_yi_1));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.calendar_today).getVisibility());

        // a second tap on the chosen festival day opens that day's festivals
        tapDay(2026, Calendar.OCTOBER, 8);
        FestivalInfoListActivity festivals = MineTab.next(main);
        assertEquals("10月8日节日", ((TextView) festivals.findViewById(R.id.head_title)).getText().toString());
        assertEquals(2026, festivals.getIntent().getIntExtra("year", 0));
    }

    @Test
    public void datePopupJumpsToThePickedDateAndTodayComesBack() {
        openTab();
        tab.findViewById(R.id.calendar_date_text).performClick();
        View popup = latestPopup().getContentView();
        ((WheelView) popup.findViewById(R.id.year)).setCurrentItem(2030 - 1901);
        ((WheelView) popup.findViewById(R.id.month)).setCurrentItem(4);
        ((WheelView) popup.findViewById(R.id.day)).setCurrentItem(19);
        popup.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("2030.05.", text(R.id.calendar_date_text));
        assertEquals("20", text(R.id.calendar_new_day));

        tab.findViewById(R.id.calendar_today).performClick();
        idle();
        Calendar today = Calendar.getInstance();
        assertEquals(String.format("%d.%02d.", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1),
                text(R.id.calendar_date_text));
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), text(R.id.calendar_new_day));
        assertEquals(View.GONE, tab.findViewById(R.id.calendar_today).getVisibility());
    }

    @Test
    public void swipingPastDecember2049WrapsTo1901AndBack() {
        openTab();
        tab.findViewById(R.id.calendar_date_text).performClick();
        View popup = latestPopup().getContentView();
        ((WheelView) popup.findViewById(R.id.year)).setCurrentItem(2049 - 1901);
        ((WheelView) popup.findViewById(R.id.month)).setCurrentItem(11);
        popup.findViewById(R.id.submit).performClick();
        idle();
        swipeTo(2049, Calendar.DECEMBER);

        pager().setCurrentItem(pager().getCurrentItem() + 1, false);
        idle();
        assertEquals("1901.01.", text(R.id.calendar_date_text));
        pager().setCurrentItem(pager().getCurrentItem() - 1, false);
        idle();
        assertEquals("2049.12.", text(R.id.calendar_date_text));
    }

    @Test
    public void solarTermListJumpsToTheMonthOfTheTerm() {
        openTab();
        int year = CalendarZZUtilView.getCalSelectDate().get(Calendar.YEAR);
        tab.findViewById(R.id.calendar_festival).performClick();
        PopupWindow popup = latestPopup();
        assertEquals("中国农历·二十四节气", text(R.id.calendar_pop_title));
        RecyclerView terms = popup.getContentView().findViewById(R.id.holiday_season_view);
        terms.measure(0, 0);
        terms.layout(0, 0, 1000, 2000);
        assertEquals(24, terms.getAdapter().getItemCount());
        terms.findViewHolderForAdapterPosition(18).itemView.performClick();   // 寒露
        idle();
        assertEquals(year + ".10.", text(R.id.calendar_date_text));
        assertTrue(!popup.isShowing());
    }

    @Test
    public void weatherButtonOpensTheWeatherAppDownloadPage() {
        openTab();
        tab.findViewById(R.id.calendar_weather).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AdBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://weather-download.example/wap_download.html", intent.getStringExtra("url"));
        assertTrue(MineTab.get(intent.getStringExtra("url")).contains("天气君"));
    }

    @Test
    public void adSlotShowsTheServersImageAndOpensItsLink() {
        openTab();
        waitFor(() -> tab.findViewById(R.id.calendar_ad_layout).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.calendar_ad_image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AdBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://content.example/Index/content/id/1017", intent.getStringExtra("url"));
        // the second slot is the GDT service's, which has nothing to show
        assertEquals(View.GONE, tab.findViewById(R.id.calendar_ad_layout2).getVisibility());
    }

    @Test
    public void newsUnderTheCalendarOpensItsCategoryAndArticles() {
        openTab();
        RecyclerView news = tab.findViewById(R.id.calendar_zx_recycler);
        waitFor(() -> news.getVisibility() == View.VISIBLE && news.getChildCount() == 3);
        View folk = news.getChildAt(0);
        assertEquals("民俗节日", ((TextView) folk.findViewById(R.id.zx_title)).getText().toString());
        assertEquals("春节为什么要贴春联", ((TextView) folk.findViewById(R.id.titles)).getText().toString());

        folk.findViewById(R.id.change_data).performClick();   // 换一换: the category's next four
        waitFor(() -> ((TextView) news.getChildAt(0).findViewById(R.id.titles)).getText().toString()
                .equals("七夕乞巧的旧俗"));

        news.getChildAt(0).findViewById(R.id.look_more).performClick();
        ZxListActivity list = MineTab.next(main);
        assertEquals("民俗节日", ((TextView) list.findViewById(R.id.zx_detitle_title)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.detitle_recylerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 9);   // 8 articles and the footer
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.zx_item_layout).performClick();

        ZxDetailActivity detail = MineTab.next(list);
        assertEquals("民俗节日", ((TextView) detail.findViewById(R.id.zx_detitle_title)).getText().toString());
        ViewGroup page = detail.findViewById(R.id.webViewpage);
        waitFor(() -> page.getChildCount() == 1);
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) page.getChildAt(0);
        assertEquals("http://content.example/Index/content/id/1002", web.getUrl());
        assertTrue(MineTab.get(web.getUrl()).contains("元宵节吃汤圆的由来"));
    }
}
