package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.draverix.e.R;
import com.draverix.e.server.StandInServer;
import com.draverix.e.ui.fragment.HoliFestivalFragment;
import com.draverix.e.ui.fragment.MineTab;
import com.draverix.e.ui.fragment.PublicHolidayFragment;
import com.draverix.e.ui.fragment.SolarTermFragment;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** 我的 → 节日节气: public festivals of the coming year, the solar terms, the statutory holidays. */
@RunWith(RobolectricTestRunner.class)
public class HoliFestivalActivityTest {

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
    }

    /** The list of the tab page {@code index}, shown. */
    private static RecyclerView list(HoliFestivalActivity page, int index, Class<? extends Fragment> type) {
        ((ViewPager) page.findViewById(R.id.vp)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = page.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElseThrow(AssertionError::new);
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    /** The rows of a recycler list, each row's texts joined by "|". */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(out.length() > 0 ? "|" : "").append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static String row(List<String> rows, String prefix) {
        return rows.stream().filter(r -> r.startsWith(prefix)).findFirst().orElseThrow(AssertionError::new);
    }

    @Test
    public void publicFestivalsCountDownFromToday() {
        HoliFestivalActivity page = MineTab.open(R.id.tv_tool_03);
        List<String> rows = rows(list(page, 0, PublicHolidayFragment.class));

        LocalDate today = LocalDate.now();
        LocalDate newYear = today.withDayOfYear(1).plusYears(today.getDayOfYear() == 1 ? 0 : 1);
        long days = ChronoUnit.DAYS.between(today, newYear);
        String yuandan = row(rows, "元旦\n");
        assertTrue(yuandan, yuandan.startsWith("元旦\n" + newYear.getYear() + "年01月01日|"));
        assertTrue(yuandan, yuandan.endsWith(days == 0 ? "|今天" : "|" + days + "天后"));
        assertTrue(row(rows, "春节\n").contains("(正月初一)|"));
    }

    @Test
    public void solarTermOpensTheFestivalsOfItsDay() {
        HoliFestivalActivity page = MineTab.open(R.id.tv_tool_03);
        RecyclerView grid = list(page, 1, SolarTermFragment.class);
        rows(grid);
        assertEquals(24, grid.getAdapter().getItemCount());
        View dongzhi = grid.getChildAt(21);
        assertEquals("冬至", ((TextView) dongzhi.findViewById(R.id.tv_solar_name)).getText().toString());
        String date = ((TextView) dongzhi.findViewById(R.id.tv_solar_date)).getText().toString();
        assertTrue(date, date.matches(LocalDate.now().getYear() + "年12月2[12]日"));

        dongzhi.performClick();
        FestivalInfoListActivity day = MineTab.next(page);
        assertEquals("12月" + Integer.parseInt(date.substring(8, 10)) + "日节日",
                ((TextView) day.findViewById(R.id.head_title)).getText().toString());
        PullToRefreshPinnedSectionListView pinned = day.findViewById(R.id.festival_info_list_pp_list_view);
        ListView list = pinned.getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        assertEquals("冬至|公历12月22日前后|节日大全 ›", texts(adapter.getView(0, null, list)));
        assertEquals("节日简介", texts(adapter.getView(1, null, list)));
        assertTrue(texts(adapter.getView(2, null, list)).startsWith("冬至这天北半球白昼最短"));
    }

    @Test
    public void statutoryHolidaysComeFromTheServer() throws Exception {
        JSONArray year = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/data/holidays.json").toPath()), "UTF-8"))
                .getJSONArray(String.valueOf(LocalDate.now().getYear()));
        HoliFestivalActivity page = MineTab.open(R.id.tv_tool_03);
        RecyclerView list = list(page, 2, HoliFestivalFragment.class);
        int expected = year == null ? 0 : year.size();
        MineTab.waitFor(() -> list.getAdapter().getItemCount() == expected && MineTab.get("http://localhost/requests").contains("fadingjieri"));
        if (expected > 0) {
            List<String> rows = rows(list);
            String first = year.getJSONObject(0).getString("name");
            String count = "共" + year.getJSONObject(0).getJSONArray("fjtime").size() + "天";
            assertTrue(rows.get(0), rows.get(0).startsWith(first + " (") && rows.get(0).endsWith("|" + count));
        }
    }
}
