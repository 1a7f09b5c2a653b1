package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.utils.calendar.YJUtil;
import com.draverix.e.view.calendar.DateUtils;
import com.draverix.e.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** 吉日查询结果：区间内逐日查宜/忌，周末筛选，区间不超过 180 天。 */
@RunWith(RobolectricTestRunner.class)
public class AusDayResultsActivityTest {

    private static AusDayResultsActivity open(boolean yi, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AusDayResultsActivity.class)
                .putExtra("type", yi).putExtra("name", name);
        return Robolectric.buildActivity(AusDayResultsActivity.class, intent).setup().get();
    }

    /** 今天起 days 天之后的日期 */
    private static Calendar day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /** 点开始或结束日期，在日期弹窗里拨到 c 后点确定 */
    public static void pick(View dateView, Calendar c) {
        dateView.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.year)).setCurrentItem(c.get(Calendar.YEAR) - 1901);
        ((WheelView) popup.getContentView().findViewById(R.id.month)).setCurrentItem(c.get(Calendar.MONTH));
        ((WheelView) popup.getContentView().findViewById(R.id.day)).setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        popup.getContentView().findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String label(AusDayResultsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 区间内宜/忌含 name 的天数；weekend 时只数周六、周日 */
    private static int count(boolean yi, String name, Calendar from, Calendar to, boolean weekend) {
        int n = 0;
        Calendar last = (Calendar) to.clone();
        last.set(Calendar.HOUR_OF_DAY, 23);
        last.set(Calendar.MINUTE, 59);
        for (Calendar c = (Calendar) from.clone(); !c.after(last); c.add(Calendar.DAY_OF_MONTH, 1)) {
            int week = c.get(Calendar.DAY_OF_WEEK);
            if (weekend && week != Calendar.SATURDAY && week != Calendar.SUNDAY) continue;
            String text = YJUtil.getYJData(RuntimeEnvironment.getApplication(), c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).get(yi ? "y" : "j");
            if (text.contains(name)) n++;
        }
        return n;
    }

    @Test
    public void listsTheDaysOfTheNextThreeMonthsAndTheWeekendFilterKeepsSaturdayAndSunday() {
        AusDayResultsActivity a = open(true, "嫁娶");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 3);
        assertEquals("宜嫁娶", label(a, R.id.head_title));
        assertTrue(label(a, R.id.tv_aus_end_time).contains(DateUtils.dateToString(end.getTimeInMillis(), "yyyy.MM.dd")));

        RecyclerView list = a.findViewById(R.id.rv_aus_results);
        int all = count(true, "嫁娶", day(0), end, false);
        assertTrue(all > 0);
        assertEquals(all, list.getAdapter().getItemCount());
        assertEquals("近期宜嫁娶的日子共有 " + all + " 天", label(a, R.id.tv_aus_total_day));

        a.findViewById(R.id.aus_screen_tb).performClick();
        int weekend = count(true, "嫁娶", day(0), end, true);
        assertTrue(weekend < all);
        assertEquals(weekend, list.getAdapter().getItemCount());

        AusDayResultsActivity ji = open(false, "嫁娶");
        assertEquals(count(false, "嫁娶", day(0), end, false), ((RecyclerView) ji.findViewById(R.id.rv_aus_results)).getAdapter().getItemCount());
    }

    @Test
    public void theRangeStaysWithin180DaysAndAfterTheStart() {
        AusDayResultsActivity a = open(true, "出行");
        String end = label(a, R.id.tv_aus_end_time);

        pick(a.findViewById(R.id.tv_aus_end_time), day(181));
        assertEquals("抱歉，只能查询180天内的信息,请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(end, label(a, R.id.tv_aus_end_time));

        pick(a.findViewById(R.id.tv_aus_end_time), day(-1));
        assertEquals("结束时间不能在开始时间之前,请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(end, label(a, R.id.tv_aus_end_time));

        pick(a.findViewById(R.id.tv_aus_end_time), day(180));
        assertTrue(label(a, R.id.tv_aus_end_time).contains(DateUtils.dateToString(day(180).getTimeInMillis(), "yyyy.MM.dd")));

        // 新的开始离结束不足 90 天时，结束移到开始后三个月
        Calendar start = day(120);
        pick(a.findViewById(R.id.tv_aus_start_time), start);
        start.add(Calendar.MONTH, 3);
        assertTrue(label(a, R.id.tv_aus_end_time).contains(DateUtils.dateToString(start.getTimeInMillis(), "yyyy.MM.dd")));
        assertEquals(count(true, "出行", day(120), start, false), ((RecyclerView) a.findViewById(R.id.rv_aus_results)).getAdapter().getItemCount());
    }
}
