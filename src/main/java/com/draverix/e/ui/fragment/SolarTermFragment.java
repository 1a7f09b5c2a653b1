/*
 * Lists the current year's solar terms in a three-column grid and opens FestivalInfoListActivity
 * for the date of a tapped term. Strings from SolarTermUtil reach SolarTermAdapter through mList,
 * which bindDate fills after the click listener is set. A click reads year, month and day from the
 * first eight characters of the item.
 */
package com.draverix.e.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.ui.activity.FestivalInfoListActivity;
import com.draverix.e.ui.adapter.SolarTermAdapter;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.SolarTermUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SolarTermFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private SolarTermAdapter mAdapter;
    private List<String> mList = new ArrayList<>();

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_solar_term;
    }

    /**
     * Status and navigation bar colours are reapplied each time the fragment becomes visible.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorAccent)
                .navigationBarColor(R.color.white).init();
    }

    @Override
    protected void bindView() {
        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Two 1-pixel light-grey decorations draw the vertical and horizontal grid lines.
        mRecyclerView.addItemDecoration(new RVItemDivider(mActivity, RVItemDivider.Type.VERTICAL, 1, Color.parseColor("#d3d3d3")));
        mRecyclerView.addItemDecoration(new RVItemDivider(mActivity, RVItemDivider.Type.HORIZONTAL, 1, Color.parseColor("#d3d3d3")));
        mRecyclerView.setAdapter(mAdapter = new SolarTermAdapter(mList));
        mAdapter.setOnItemClickListener(new MyItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Each entry must start with eight digits in yyyyMMdd form: characters 0 to 3
                    // give the year, 4 to 5 the month and 6 to 7 the day. A shorter or non-numeric
                    // entry throws, the exception is only printed, and nothing opens.
                    String itemStr = mList.get(position).substring(0, 8);
                    int year = Integer.parseInt(itemStr.substring(0, 4));
                    int month = Integer.parseInt(itemStr.substring(4, 6));
                    int day = Integer.parseInt(itemStr.substring(6, 8));
                    // The last two entries (next January's 小寒, 大寒) carry the queried year, so
                    // one is added, as the adapter does when it shows them.
                    if (position >= mList.size() - 2) year += 1;

                    Intent intent = new Intent(mContext, FestivalInfoListActivity.class);
                    intent.putExtra("year", year);
                    intent.putExtra("month", month);
                    intent.putExtra("day", day);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        bindDate();
    }

    @Override
    protected void bindDate() {
        //获取当年的每个节气对应的日期
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Appends to the list the adapter already holds, so notifyDataSetChanged is enough to show
        // the new entries.
        mList.addAll(Arrays.asList(SolarTermUtil.getSolarTerms(year)));
        mAdapter.notifyDataSetChanged();
    }
}
