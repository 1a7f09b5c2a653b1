package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.ui.fragment.MineTab;
import com.draverix.e.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** 我的 → 日期计算: interval, ±N days and solar↔lunar, dates picked in the date popup. */
@RunWith(RobolectricTestRunner.class)
public class DateCaleActivityTest {

    /** Opens the popup from a date field and picks year, wheel month index and day there. */
    private static void pick(DateCaleActivity page, int fieldId, int year, int monthIndex, int day) {
        page.findViewById(fieldId).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((WheelView) content.findViewById(R.id.year)).setCurrentItem(year - 1901);
        ((WheelView) content.findViewById(R.id.month)).setCurrentItem(monthIndex);
        ((WheelView) content.findViewById(R.id.day)).setCurrentItem(day - 1);
        content.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tab(DateCaleActivity page, String title) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.segment_tab)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView label = tabs.getChildAt(i).findViewById(com.flyco.tablayout.R.id.tv_tab_title);
            if (title.contentEquals(label.getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
    }

    private static String text(DateCaleActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void intervalBetweenTwoDatesAcrossALeapFebruary() {
        DateCaleActivity page = MineTab.open(R.id.tv_tool_02);
        pick(page, R.id.tv_diff_date1, 2024, 2, 1);
        pick(page, R.id.tv_diff_date2, 2024, 1, 20);
        page.findViewById(R.id.btn_query).performClick();
        assertEquals("间隔 10 天", text(page, R.id.tv_diff_day));
        assertEquals("2024年3月1日", text(page, R.id.tv_diff_date1));
    }

    @Test
    public void daysBeforeADateWithItsLunarDayAndAReminder() {
        DateCaleActivity page = MineTab.open(R.id.tv_tool_02);
        tab(page, "日期计算");
        pick(page, R.id.tv_cale_date, 2024, 2, 1);
        ((RadioButton) page.findViewById(R.id.rb_forward)).setChecked(true);
        ((EditText) page.findViewById(R.id.et_cale_day)).setText("10");
        page.findViewById(R.id.btn_query).performClick();

        assertTrue(text(page, R.id.tv_gongli_date).startsWith("2024/2\n20\n甲辰龙年"));
        assertEquals("正月十一   10天前", text(page, R.id.tv_day_date));
        assertTrue(text(page, R.id.tv_day_date_yi).startsWith("宜："));

        page.findViewById(R.id.tv_add_remind_cale).performClick();
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(RemindAddActivity.class.getName(), add.getComponent().getClassName());
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(((RemindInfo) add.getSerializableExtra("remind_info_key")).getDate());
        assertEquals(2024, date.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, date.get(Calendar.MONTH));
        assertEquals(20, date.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void solarToLunarAndLeapLunarMonthToSolar() {
        DateCaleActivity page = MineTab.open(R.id.tv_tool_02);
        tab(page, "阴阳转换");
        pick(page, R.id.tv_selected_date, 2024, 1, 10);
        page.findViewById(R.id.btn_query).performClick();
        assertEquals("星期六\n2024年正月初一", text(page, R.id.tv_todate_content));

        // 2023 has a leap second month: wheel index 2 is 闰二月, whose first day is 2023-03-22
        ((RadioButton) page.findViewById(R.id.rb_nongli)).setChecked(true);
        pick(page, R.id.tv_selected_date, 2023, 2, 1);
        page.findViewById(R.id.btn_query).performClick();
        assertEquals("星期三\n2023年03月22日", text(page, R.id.tv_todate_content));
    }

    @Test
    public void aDateBeforeTheLunarNewYearKeepsTheLunarYear() {
        DateCaleActivity page = MineTab.open(R.id.tv_tool_02);
        tab(page, "阴阳转换");
        pick(page, R.id.tv_selected_date, 2024, 0, 20);
        page.findViewById(R.id.btn_query).performClick();
        assertEquals("星期六\n2023年腊月初十", text(page, R.id.tv_todate_content));
    }

    @Test
    public void emptyDayCountShowsNoResult() {
        DateCaleActivity page = MineTab.open(R.id.tv_tool_02);
        tab(page, "日期计算");
        page.findViewById(R.id.btn_query).performClick();
        assertEquals("请输入天数", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.ll_date_cale_result).getVisibility());
    }
}
