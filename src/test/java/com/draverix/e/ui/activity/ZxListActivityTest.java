package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draverix.e.R;
import com.draverix.e.server.StandInServer;
import com.draverix.e.ui.fragment.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The 资讯 list of one category. */
@RunWith(RobolectricTestRunner.class)
public class ZxListActivityTest {

    @Test
    public void pullToRefreshLoadsTheFirstPageInPlaceOfTheList() throws Exception {
        StandInServer.ensureStarted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZxListActivity.class)
                .putExtra("category_id", "1").putExtra("titles", "民俗节日");
        ZxListActivity list = Robolectric.buildActivity(ZxListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.detitle_recylerview);
        MineTab.waitFor(() -> rows.getAdapter().getItemCount() == 9);   // 8 articles and the footer

        // the pull: the layout shows its spinner and calls its listener
        SwipeRefreshLayout swipe = list.findViewById(R.id.demo_swiperefreshlayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        MineTab.waitFor(() -> !swipe.isRefreshing());

        assertEquals(1, list.page);
        assertEquals(9, rows.getAdapter().getItemCount());
    }
}
