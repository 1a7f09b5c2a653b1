package com.draverix.e.view.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.draverix.e.utils.calendar.SolarTerm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Date arithmetic of the month page that the calendar tab rests on. */
@RunWith(RobolectricTestRunner.class)
public class CalendarZZViewTest {

    private final List<String> paging = new ArrayList<>();
    private final Map<String, Integer> holidays = new HashMap<>();
    private final Map<String, Integer> birthdays = new HashMap<>();

    private CalendarZZView month(int year, int month) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarZZView view = new CalendarZZView(activity, holidays, birthdays, new CalendarZZUtilView.ICalendarUtil() {
            @Override
            public void showPrevious() {
                paging.add("previous");
            }

            @Override
            public void showNext() {
                paging.add("next");
            }
        }, Calendar.getInstance());
        view.setSelectedDates(new ArrayList<String>());
        view.setSelYTD(year, month, 1);
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(610, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 700, 610);
        return view;
    }

    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(700, 610, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void monthsFoldOverTheYearAndKeysArePadded() {
        CalendarZZView view = month(2024, 12);   // one past December is January of the next year
        assertEquals(2024, view.setLastMonth().get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, view.setLastMonth().get(Calendar.MONTH));
        view.setSelYTD(2024, -1, 31);             // one before January is December of the year before
        assertEquals(2024, view.setNextMonth().get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, view.setNextMonth().get(Calendar.MONTH));
        assertEquals(1, view.setNextMonth().get(Calendar.DAY_OF_MONTH));
        assertEquals("2024-01-05", view.getSelData(2024, 0, 5));
    }

    @Test
    public void marksGoOnTheirDaysWhateverTheKeysPadding() {
        holidays.put("2026-10-1", 1);
        holidays.put("2026-10-10", 2);
        holidays.put("2026-11-1", 1);     // another month: not drawn here
        birthdays.put("2026-10-18", 3);
        birthdays.put("2026-10-26", 4);
        List<String> texts = drawnTexts(month(2026, Calendar.OCTOBER));
        assertEquals(1, Collections.frequency(texts, "休"));
        assertEquals(1, Collections.frequency(texts, "班"));
        assertEquals(1, Collections.frequency(texts, "生"));
        assertEquals(1, Collections.frequency(texts, "纪"));
        // 2026-10-01 is a Thursday: 27..30 September lead the grid, 1 November trails it
        assertEquals(List.of("27", "28", "29", "30"), leadingDays(texts));
    }

    /** The day numbers drawn before "1" of the month. */
    private static List<String> leadingDays(List<String> texts) {
        List<String> days = new ArrayList<>();
        for (String t : texts) {
            if (t.equals("1")) {
                break;
            }
            if (t.matches("\\d+")) {
                days.add(t);
            }
        }
        return days;
    }

    @Test
    public void tappingANeighbourMonthsCellPagesInsteadOfSelecting() {
        CalendarZZView view = month(2026, Calendar.SEPTEMBER);   // starts on a Tuesday, five rows of 120px
        drawnTexts(view);                      // the grid is filled in by drawing
        tap(view, 50, 60);                     // row 0, column 0: 30 August
        tap(view, 650, 4 * 120 + 60);          // row 4, column 6: 3 October
        tap(view, 50, 2 * 120 + 60);           // row 2, column 0: 13 September
        assertEquals(List.of("previous", "next"), paging);
        assertEquals(List.of("2026-09-13"), view.getSelectedDates());
    }

    @Test
    public void solarTermDatesCarryTheirMonthOneAhead() {
        Calendar[] terms = new SolarTerm(null).getSolarTermCalendars(2026);
        assertEquals(24, terms.length);
        Calendar hanlu = (Calendar) terms[18].clone();   // 寒露
        hanlu.add(Calendar.MONTH, -1);                     // as its callers read it
        assertEquals(Calendar.OCTOBER, hanlu.get(Calendar.MONTH));
        assertEquals(8, hanlu.get(Calendar.DAY_OF_MONTH));
        Calendar dongzhi = (Calendar) terms[23].clone();  // 冬至
        dongzhi.add(Calendar.MONTH, -1);
        assertEquals(2026, dongzhi.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, dongzhi.get(Calendar.MONTH));
        assertTrue(dongzhi.get(Calendar.DAY_OF_MONTH) >= 21 && dongzhi.get(Calendar.DAY_OF_MONTH) <= 22);
    }
}
