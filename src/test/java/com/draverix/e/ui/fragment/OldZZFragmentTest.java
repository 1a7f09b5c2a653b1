package com.draverix.e.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltalix.common.utils.MKUtils;
import com.draverix.e.R;
import com.draverix.e.model.bean.AdvConfig;
import com.draverix.e.ui.activity.AdBrowserActivity;
import com.draverix.e.ui.activity.AusDayActivity;
import com.draverix.e.ui.activity.AusDayResultsActivity;
import com.draverix.e.ui.activity.AusDayResultsActivityTest;
import com.draverix.e.ui.activity.MainActivity;
import com.draverix.e.ui.activity.ModernTextActivity;
import com.draverix.e.ui.activity.SCYJActivity;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.view.wheelview.WheelView;
import com.flyco.tablayout.CommonTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** 黄历页：从底部“黄历”进入，选日期、翻日、时辰宜忌、白话文、吉日查询。 */
@RunWith(RobolectricTestRunner.class)
public class OldZZFragmentTest {

    private MainActivity main;
    /** 黄历页的根 view：其他页里可能有同 id 的 view，只在这里面找 */
    private View page;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 启动主页并点底部的“黄历” */
    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.home_tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("黄历".contentEquals(tabs.getTitleView(i).getText())) {
                ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
            }
        }
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OldZZFragment && f.isVisible()) page = f.getView();
        }
        assertNotNull(page);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        idle();
    }

    /** 点标题日期，在日期弹窗里拨到 year-month-day 后确定 */
    private void pickDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day);
        AusDayResultsActivityTest.pick(page.findViewById(R.id.old_date_text), c);
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 列表里文字为 label 的条目 */
    private static View item(RecyclerView list, int textId, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && label.contentEquals(t.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no item " + label);
    }

    @Test
    public void pickedDayShowsItsAlmanac() {
        openTab();
        pickDate(2024, 2, 10);
        assertEquals("2024年2月10日", text(R.id.old_date_text));
        assertEquals("农历正月初一", text(R.id.lunar_calendar_text));
        assertEquals("甲辰[龙]年 丙寅月  甲辰日  周六", text(R.id.ymd_week));
        assertEquals("祈福 祭祀 开市 交易 纳财 出行", text(R.id.yi_text));
        assertEquals("栽种 赴任 服药 安葬 开仓", text(R.id.ji_text));
        assertEquals("佛灯火", text(R.id.wuxing_text));
        assertEquals("冲狗煞南", text(R.id.chongsha_text));
        assertEquals("金匮", text(R.id.zhishen_text));
        assertEquals("门鸡栖房内东", text(R.id.jrts_text));
        assertEquals("甲不开仓财物耗散 辰不哭泣必主重丧", text(R.id.pzbj_text));
        assertTrue(page.findViewById(R.id.old_calendar_today).isShown());
    }

    @Test
    public void lunarPickBeforeALeapMonth() {
        openTab();
        page.findViewById(R.id.old_date_text).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rb_nongli).performClick();
        // 2025 年闰六月：滚轮上三月在闰月之前
        ((WheelView) popup.getContentView().findViewById(R.id.year)).setCurrentItem(2025 - 1901);
        ((WheelView) popup.getContentView().findViewById(R.id.month)).setCurrentItem(2);
        ((WheelView) popup.getContentView().findViewById(R.id.day)).setCurrentItem(2);
        popup.getContentView().findViewById(R.id.submit).performClick();
        idle();
        assertEquals("2025年3月31日", text(R.id.old_date_text));
        assertEquals("农历三月初三", text(R.id.lunar_calendar_text));
    }

    @Test
    public void nextPreviousAndToday() {
        openTab();
        Calendar today = Calendar.getInstance();
        String todayText = today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日";
        assertEquals(todayText, text(R.id.old_date_text));
        assertFalse(page.findViewById(R.id.old_calendar_today).isShown());

        pickDate(2024, 2, 29);
        click(R.id.lc_after);
        assertEquals("2024年3月1日", text(R.id.old_date_text));
        assertEquals("农历正月廿一", text(R.id.lunar_calendar_text));
        click(R.id.lc_before);
        click(R.id.lc_before);
        assertEquals("2024年2月28日", text(R.id.old_date_text));

        click(R.id.old_calendar_today);
        assertEquals(todayText, text(R.id.old_date_text));
        assertEquals("农历" + new CalendarUtil(today).getDay(), text(R.id.lunar_calendar_text));
        assertFalse(page.findViewById(R.id.old_calendar_today).isShown());
    }

    @Test
    public void hourGridOpensTheHoursOfTheDay() {
        openTab();
        pickDate(2024, 2, 10);
        RecyclerView hours = page.findViewById(R.id.scyj_view);
        assertEquals(12, hours.getAdapter().getItemCount());
        assertEquals("23时-1时", ((TextView) hours.getChildAt(0).findViewById(R.id.new_hour_text)).getText().toString());
        hours.getChildAt(0).performClick();

        SCYJActivity scyj = next(main, SCYJActivity.class);
        assertEquals("2024年2月10日", ((TextView) scyj.findViewById(R.id.old_date_text)).getText().toString());
        RecyclerView rows = scyj.findViewById(R.id.recyclerview);
        assertEquals(12, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("甲子时", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("23:00-00:59  冲马煞南", ((TextView) first.findViewById(R.id.right_1)).getText().toString());
    }

    @Test
    public void modernTextExplainsTheDay() {
        openTab();
        pickDate(2024, 2, 10);
        click(R.id.lly_chongsha);

        ModernTextActivity modern = next(main, ModernTextActivity.class);
        assertEquals("2024年2月10日", ((TextView) modern.findViewById(R.id.old_date_text)).getText().toString());
        RecyclerView sections = modern.findViewById(R.id.recyclerview);
        assertEquals(8, sections.getAdapter().getItemCount());
        // 从“冲煞”进来，列表停在冲煞一节
        assertEquals("冲煞", ((TextView) sections.getChildAt(0).findViewById(R.id.title)).getText().toString());

        sections.scrollToPosition(0);
        idle();
        String yiji = texts(sections.getChildAt(0));
        assertTrue(yiji, yiji.startsWith("宜忌|祈福|向神明祈求福运，许愿或还愿。|"));
    }

    @Test
    public void auspiciousDayFinderLeadsBackToTheAlmanacOnTheChosenDay() {
        openTab();
        click(R.id.ckxdw_text);
        AusDayActivity finder = next(main, AusDayActivity.class);
        item(finder.findViewById(R.id.rv_aus_day_list), R.id.tv_aus_day_name, "嫁娶").performClick();

        AusDayResultsActivity results = next(finder, AusDayResultsActivity.class);
        assertEquals("宜嫁娶", ((TextView) results.findViewById(R.id.head_title)).getText().toString());
        RecyclerView days = results.findViewById(R.id.rv_aus_results);
        String date = ((TextView) days.getChildAt(0).findViewById(R.id.tv_aus_result_date)).getText().toString();
        days.getChildAt(0).performClick();
        idle();

        assertTrue(results.isFinishing());
        assertTrue(finder.isFinishing());
        assertFalse(main.isFinishing());
        // yyyy年MM月dd日 → 黄历标题的 yyyy年M月d日
        String[] ymd = date.split("[年月日]");
        assertEquals(Integer.parseInt(ymd[0]) + "年" + Integer.parseInt(ymd[1]) + "月" + Integer.parseInt(ymd[2]) + "日", text(R.id.old_date_text));
        assertTrue(text(R.id.yi_text).contains("嫁娶"));
    }

    @Test
    public void dateSentOnAFreshStartReachesTheAlmanac() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.SEPTEMBER, 25);
        EventBus.getDefault().post(c);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OldZZFragment && f.isVisible()) page = f.getView();
        }
        assertEquals("2026年9月25日", text(R.id.old_date_text));
        assertEquals("农历八月十五", text(R.id.lunar_calendar_text));
    }

    @Test
    public void boutiqueTilesOpenTheirPages() {
        AdvConfig config = new AdvConfig();
        config.calendarBoutique = true;
        MKUtils.encodeParcelable("app_config_adv_key", config);
        openTab();
        assertFalse(page.findViewById(R.id.wx_cs_zs).isShown());
        click(R.id.ll_expand);
        assertTrue(page.findViewById(R.id.wx_cs_zs).isShown());
        assertEquals("查看白话文", text(R.id.tv_expand));

        RecyclerView tiles = page.findViewById(R.id.rv_boutique);
        assertEquals(8, tiles.getAdapter().getItemCount());
        tiles.getChildAt(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AdBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://ce.fortune.example/bazihehun/?spread=partner&theme=2", intent.getStringExtra("url"));
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
