/*
 * Shows the festival details for one date passed in the Intent as "year", "month" and "day". The
 * lunar calendar library works out which festival names fall on that date. initData then matches
 * those names against the bundled festival JSON and flattens each match into typed rows in
 * mFestivalInfoData, which the pinned-section list adapter shows. Tapping any row opens
 * FestivalListActivity in its "all" mode, and the activity registers with EventBus for String
 * events that it ignores.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.model.bean.FestivalDetailsBean;
import com.draverix.e.model.bean.FestivalInfoBean;
import com.draverix.e.ui.adapter.FestivalInfoListAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.LocalJsonUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.LunarCalendar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FestivalInfoListActivity extends BaseActivity implements FestivalInfoListAdapter.onItemSelectListener {
    private FestivalInfoListAdapter mFestivalInfoListAdapter;
    private PullToRefreshPinnedSectionListView mFestivalInfoPpListView;
    /**
     * Date parts read from the Intent in bindViews; each is 0 when its extra is absent, and they
     * feed both the title and the calendar lookup.
     */
    private int mDay;
    private int mMonth;
    private int mYear;
    /**
     * Flat row list handed to the adapter in initView; initData only appends to it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<FestivalInfoBean> mFestivalInfoData = new ArrayList();

    @Override // com.draverix.e.ui.base.BaseActivity
    protected int getLayoutRes() {
        // Registration happens here rather than in onCreate, so it runs whenever BaseActivity asks
        // for the layout; remoteSwitchToPage is the subscriber it enables.
        EventBus.getDefault().register(this);
        return R.layout.activity_festival_info_list;
    }

    @Override // com.draverix.e.ui.base.BaseActivity
    protected void bindViews() {
        super.bindViews();
        findView(R.id.main_back).setOnClickListener(this);
        this.mYear = getIntent().getIntExtra("year", 0);
        this.mMonth = getIntent().getIntExtra("month", 0);
        this.mDay = getIntent().getIntExtra("day", 0);
        // initView must run first because initData ends with
        // mFestivalInfoListAdapter.notifyDataSetChanged(), and the adapter is only created in
        // initView.
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findView(R.id.head_title)).setText(this.mMonth + "月" + this.mDay + "日节日");
        this.mFestivalInfoPpListView = findViewById(R.id.festival_info_list_pp_list_view);
        // Pull-to-refresh is switched off, so the wrapper acts as a plain pinned-section list.
        this.mFestivalInfoPpListView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.mFestivalInfoListAdapter = new FestivalInfoListAdapter(this, this.mFestivalInfoData);
        this.mFestivalInfoPpListView.setAdapter(this.mFestivalInfoListAdapter);
        this.mFestivalInfoListAdapter.setOnItemSelectClickListener(this);
    }

    public void initData() {
        // setupLunarCalendar fills the solar term and the festival fields on this library Calendar
        // from the year, month and day set just above.
        Calendar calendar = new Calendar();
        calendar.setYear(this.mYear);
        calendar.setMonth(this.mMonth);
        calendar.setDay(this.mDay);
        LunarCalendar.setupLunarCalendar(calendar);
        // Names are gathered in a fixed order: solar term, traditional, Gregorian, world, newborn,
        // Buddhist, Taoist, with empty values skipped. This order decides the order of the
        // sections on screen.
        ArrayList<String> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(calendar.getSolarTerm())) {
            arrayList.add(calendar.getSolarTerm());
        }
        if (!TextUtils.isEmpty(calendar.getTraditionFestival())) {
            arrayList.add(calendar.getTraditionFestival());
        }
        if (!TextUtils.isEmpty(calendar.getGregorianFestival())) {
            arrayList.add(calendar.getGregorianFestival());
        }
        if (!TextUtils.isEmpty(calendar.getWorldFestival())) {
            arrayList.add(calendar.getWorldFestival());
        }
        if (!TextUtils.isEmpty(calendar.getNewbornFestival())) {
            arrayList.add(calendar.getNewbornFestival());
        }
        if (!TextUtils.isEmpty(calendar.getBuddhismFestival())) {
            arrayList.add(calendar.getBuddhismFestival());
        }
        if (!TextUtils.isEmpty(calendar.getTaoismFestival())) {
            arrayList.add(calendar.getTaoismFestival());
        }
        // The asset is read and parsed again on every call; a name matches a JSON entry only on an
        // exact equals of getFestivalName.
        ArrayList<FestivalDetailsBean.FestivalInfo> festivalInfoList = JSONObject.parseObject(LocalJsonUtil.getLocalJson(this.mContext, "json/festivaDetails.json"), FestivalDetailsBean.class).getFestivalInfoList();
        // Each match adds a header row (type 2), then a subtitle row for each item followed by
        // that item's detail rows. For example, two items with 1 and 2 details give the types 2,
        // 0, 3, 1, 3, 4.
        for (int i = 0; i < arrayList.size(); i++) {
            for (int i2 = 0; i2 < festivalInfoList.size(); i2++) {
                if (festivalInfoList.get(i2).getFestivalName().equals(arrayList.get(i))) {
                    FestivalInfoBean festivalInfoBean = new FestivalInfoBean();
                    festivalInfoBean.setFestivalName(festivalInfoList.get(i2).getTitle());
                    festivalInfoBean.setFestivalTime(festivalInfoList.get(i2).getShowDate());
                    festivalInfoBean.setItemType(2);
                    festivalInfoBean.setList(false);
                    this.mFestivalInfoData.add(festivalInfoBean);
                    ArrayList<FestivalDetailsBean.Item> item = festivalInfoList.get(i2).getItem();
                    for (int i3 = 0; i3 < item.size(); i3++) {
                        FestivalInfoBean festivalInfoBean2 = new FestivalInfoBean();
                        festivalInfoBean2.setSubtitle(item.get(i3).getItemTitle());
                        festivalInfoBean2.setItemType(1);
                        // The first subtitle of a festival gets type 0 and later ones get type 1.
                        if (i3 == 0) {
                            festivalInfoBean2.setItemType(0);
                        }
                        this.mFestivalInfoData.add(festivalInfoBean2);
                        ArrayList<FestivalDetailsBean.ItemDetails> itemDetails = item.get(i3).getItemDetails();
                        for (int i4 = 0; i4 < itemDetails.size(); i4++) {
                            FestivalInfoBean festivalInfoBean3 = new FestivalInfoBean();
                            festivalInfoBean3.setDetails(itemDetails.get(i4).getDetail());
                            festivalInfoBean3.setItemType(3);
                            // Only the last detail of the last item is marked 4; if the last item
                            // has no details, no row of that festival gets type 4.
                            if (item.size() - 1 == i3 && itemDetails.size() - 1 == i4) {
                                festivalInfoBean3.setItemType(4);
                            }
                            this.mFestivalInfoData.add(festivalInfoBean3);
                        }
                    }
                }
            }
        }
        this.mFestivalInfoListAdapter.notifyDataSetChanged();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.main_back) {
            return;
        }
        finish();
    }

    @Override // com.draverix.e.ui.adapter.FestivalInfoListAdapter.onItemSelectListener
    public void onItemSelectClick(int position) {
        // The clicked position is not used; every tap opens the full festival list.
        Intent intent = new Intent(this, FestivalListActivity.class);
        // FestivalListActivity builds its data only when festivalType equals "all".
        intent.putExtra("festivalType", "all");
        intent.putExtra("titleText", "节日大全");
        startActivity(intent);
    }

    /**
     * Receives String events on the main thread but does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteSwitchToPage(String str) {
    }
}
