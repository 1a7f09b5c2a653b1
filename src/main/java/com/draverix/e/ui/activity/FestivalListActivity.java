/*
 * Lists the festivals of roughly the coming year, grouped under year headers. bindViews reads
 * "festivalType" and "titleText" from the Intent and finishes at once when the type is empty.
 * initDate fills mFestivalListDataList only for the type "all": it walks day by day from today and
 * asks CalendarUtil for each day's festivals. Tapping a row opens FestivalInfoActivity with that
 * row's festival name.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.model.bean.FestivalListBean;
import com.draverix.e.ui.adapter.FestivalListAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;
import com.caltalix.common.utils.AppValidationMgr;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FestivalListActivity extends BaseActivity implements FestivalListAdapter.onItemSelectListener {
    private Intent mIntent;
    private FestivalListAdapter mFestivalListAdapter;
    private String mFestivalType;
    private PullToRefreshPinnedSectionListView mFestivalListPpListView;
    private TextView mHeadTitleTextView;
    private ImageView mBackBtn;
    private RelativeLayout mFestvialListItemRootView;
    private String mTitleText;
    /**
     * Holds year header rows (item type 1) and festival rows (item type 0), in date order.
     */
    private ArrayList<FestivalListBean> mFestivalListDataList = new ArrayList();
    /**
     * Reset to the current time at the start of initDate; it is the reference for the "今天" label
     * and the day-gap label.
     */
    private Calendar mToDay = Calendar.getInstance();

    @Override // com.draverix.e.ui.base.BaseActivity
    protected int getLayoutRes() {
        return R.layout.activity_festival_list;
    }

    @Override // com.draverix.e.ui.base.BaseActivity
    protected void bindViews() {
        super.bindViews();
        this.mIntent = getIntent();
        this.mFestivalType = this.mIntent.getStringExtra("festivalType");
        this.mTitleText = this.mIntent.getStringExtra("titleText");
        // When the type is empty, no views are bound and the activity closes.
        if (!AppValidationMgr.isEmpty(this.mFestivalType)) {
            initView();
            initDate();
            return;
        }
        finish();
    }

    private void initView() {
        this.mBackBtn = findView(R.id.main_back);
        this.mFestivalListPpListView = findView(R.id.festival_List_pp_list_view);
        this.mHeadTitleTextView = findView(R.id.head_title);
        this.mFestvialListItemRootView = findView(R.id.item_festvial_list_date_root_view);
        this.mHeadTitleTextView.setText(this.mTitleText);
        this.mBackBtn.setOnClickListener(this);
        this.mFestivalListAdapter = new FestivalListAdapter(this.mContext, this.mFestivalListDataList);
        this.mFestivalListPpListView.setAdapter(this.mFestivalListAdapter);
        this.mFestivalListPpListView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.mFestivalListAdapter.setOnItemSelectClickListener(this);
    }

    private void initDate() {
        this.mToDay.setTimeInMillis(System.currentTimeMillis());
        // For any type other than "all", the list stays empty, but the adapter is still notified.
        if (this.mFestivalType.equals("all")) {
            // The loop makes 366 passes (i2 from 0 to 365). A pass that adds a header skips the
            // increment at the end, so each header uses up one pass and the span of days covered
            // shrinks by one.
            long time = this.mToDay.getTimeInMillis();
            Calendar instance = Calendar.getInstance();
            this.mFestivalListDataList.clear();
            // The year of the last header added; 0 means no header yet, so the first day with a
            // festival always starts a header.
            int i = 0;
            for (int i2 = 0; i2 <= 365; i2++) {
                instance.setTime(new Date(time));
                CalendarUtil calendarUtil = new CalendarUtil(instance);
                ArrayList<String> festivalOfDay = calendarUtil.getFestivalOfDay();
                // Days with no festivals add nothing and simply move on to the next day.
                if (festivalOfDay.size() > 0) {
                    // A year header is added first and the same day is processed again on the next pass
                    if (i == 0) {
                        i = instance.get(Calendar.YEAR);
                        FestivalListBean festivalListBean = new FestivalListBean();
                        festivalListBean.setItemType(1);
                        festivalListBean.setFestivalYear(instance.get(Calendar.YEAR) + "");
                        this.mFestivalListDataList.add(festivalListBean);
                        continue;
                    } else if (i != instance.get(Calendar.YEAR)) {
                        i = instance.get(Calendar.YEAR);
                        FestivalListBean festivalListBean2 = new FestivalListBean();
                        festivalListBean2.setItemType(1);
                        festivalListBean2.setFestivalYear(instance.get(Calendar.YEAR) + "");
                        this.mFestivalListDataList.add(festivalListBean2);
                        continue;
                    } else {
                        for (int i3 = 0; i3 < festivalOfDay.size(); i3++) {
                            FestivalListBean festivalListBean3 = new FestivalListBean();
                            festivalListBean3.setFestivalName(festivalOfDay.get(i3));
                            festivalListBean3.setFestivalYear(instance.get(Calendar.YEAR) + "");
                            festivalListBean3.setFestivalLunarTime("农历" + calendarUtil.getDay());
                            // MONTH is zero-based, so a MONTH of 2 shows as "3月".
                            festivalListBean3.setFestivalTime((instance.get(Calendar.MONTH) + 1) + "月" + instance.get(Calendar.DAY_OF_MONTH) + "日");
                            festivalListBean3.setFestivalWeek(CalendarUtil.getWeek2(instance));
                            festivalListBean3.setItemType(0);
                            // Compares year, month and day instead of milliseconds, because
                            // instance carries the current time of day shifted by whole days.
                            if (this.mToDay.get(Calendar.YEAR) == instance.get(Calendar.YEAR) && this.mToDay.get(Calendar.MONTH) == instance.get(Calendar.MONTH) && this.mToDay.get(Calendar.DAY_OF_MONTH) == instance.get(Calendar.DAY_OF_MONTH)) {
                                festivalListBean3.setFestivalGap("今天");
                            } else {
                                // The gap text is the result of CalendarUtil.daysBetween from
                                // today's date to the row's date, followed by the suffix "天后".
                                festivalListBean3.setFestivalGap(CalendarUtil.daysBetween(this.mToDay.getTime(), instance.getTime()) + "天后");
                            }
                            this.mFestivalListDataList.add(festivalListBean3);
                        }
                    }
                }
                // Steps a fixed 86,400,000 ms (24 hours) from the last timestamp, rather than
                // adding a calendar day.
                time += 86400000;
            }
        }
        this.mFestivalListAdapter.notifyDataSetChanged();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.main_back) {
            return;
        }
        finish();
    }

    @Override // com.draverix.e.ui.adapter.FestivalListAdapter.onItemSelectListener
    public void onItemSelectClick(int position) {
        // The position is used directly as an index into the same list given to the adapter,
        // header rows included.
        FestivalListBean festivalListBean = this.mFestivalListDataList.get(position);
        Intent intent = new Intent(this, FestivalInfoActivity.class);
        intent.putExtra("festivalName", festivalListBean.getFestivalName());
        startActivity(intent);
    }
}
