package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.ui.fragment.MineTab;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * 节日大全 (the "all festivals" list FestivalInfoListActivity's header button would open; that
 * button is hidden on every header the app builds) and a festival's page from it.
 */
@RunWith(RobolectricTestRunner.class)
public class FestivalListActivityTest {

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

    @Test
    public void comingYearOfFestivalsUnderYearHeaders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FestivalListActivity.class)
                .putExtra("festivalType", "all").putExtra("titleText", "节日大全");
        FestivalListActivity page = MineTab.launch(intent);
        ListView list = ((PullToRefreshPinnedSectionListView) page.findViewById(R.id.festival_List_pp_list_view)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        assertEquals(LocalDate.now().getYear() + "年", texts(adapter.getView(0, null, list)));

        LocalDate today = LocalDate.now();
        LocalDate newYear = today.withDayOfYear(1).plusYears(today.getDayOfYear() == 1 ? 0 : 1);
        long days = ChronoUnit.DAYS.between(today, newYear);
        int yuandan = -1;
        for (int i = 0; i < adapter.getCount() && yuandan < 0; i++) {
            if (texts(adapter.getView(i, null, list)).startsWith("元旦|")) {
                yuandan = i;
            }
        }
        View row = adapter.getView(yuandan, null, list);
        assertTrue(texts(row), texts(row).startsWith("元旦|1月1日|农历"));
        assertTrue(texts(row), texts(row).endsWith(days == 0 ? "|今天" : "|" + days + "天后"));

        row.performClick();
        FestivalInfoActivity info = MineTab.next(page);
        assertEquals("元旦", ((TextView) info.findViewById(R.id.head_title)).getText().toString());
    }

    @Test
    public void withoutATypeThePageCloses() {
        FestivalListActivity page = MineTab.launch(new Intent(RuntimeEnvironment.getApplication(), FestivalListActivity.class));
        assertTrue(page.isFinishing());
    }
}
