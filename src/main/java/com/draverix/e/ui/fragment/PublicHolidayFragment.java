/*
 * Lists every festival that falls within 366 days starting today. bindView sets up a vertical
 * RecyclerView with a one-pixel grey divider over mList, then bindDate calls initFestivals.
 * initFestivals moves a java.util.Calendar forward one day at a time, copies each date into a
 * calendar-view Calendar, has LunarCalendar fill in its lunar and festival fields, and turns each
 * name from getFestivals into one list row. mList is only cleared and refilled, never replaced,
 * and notifyDataSetChanged follows the refill.
 */
package com.draverix.e.ui.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.model.bean.FestivalDetailsBean;
import com.draverix.e.model.bean.HFestivalBean;
import com.draverix.e.ui.adapter.PublicHolidayAdapter;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.LocalJsonUtil;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.LunarCalendar;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 公历节日
 */
public class PublicHolidayFragment extends BaseFragment {
    private PublicHolidayAdapter mAdapter;
    private List<HFestivalBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;

    /**
     * This runs each time the fragment becomes visible, so the status-bar and navigation-bar
     * colours are applied again whenever the page is switched back to.
     */
    @Override
    public void onVisible() {
        super.onVisible();

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorAccent)
                .navigationBarColor(R.color.white)
                .init();
    }


    @Override
    protected void bindView() {
        mRecyclerView = findView(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RVItemDivider(mActivity, RVItemDivider.Type.HORIZONTAL, 1,
                Color.parseColor("#d3d3d3")));
        // mList is never reassigned, so the instance given to the adapter here is the same one
        // initFestivals clears and fills.
        mAdapter = new PublicHolidayAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MyItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
            }
        });


        bindDate();

    }

    @Override
    protected void bindDate() {
        int year = Calendar.getInstance().get(Calendar.YEAR);

        initFestivals();

    }

    private void initFestivals() {
        String localJson = LocalJsonUtil.getLocalJson(mContext, "json/festivaDetails.json");
        FestivalDetailsBean festivalDetailsBean = JSONObject.parseObject(localJson, FestivalDetailsBean.class);

        Logger.d("countDownData:" + festivalDetailsBean.getFestivalInfoList());

        //初始化当前公历对应的农历
        Calendar currentCalendar = Calendar.getInstance();

        int year = currentCalendar.get(Calendar.YEAR);
        int month = currentCalendar.get(Calendar.MONTH);

        // Clearing first means a second bindDate call rebuilds the list instead of adding
        // duplicate rows.
        mList.clear();
        // 366 steps cover a full year even when it holds a leap day. The calendar moves forward
        // only at the end of each pass, so the first day checked is today, and each row keeps the
        // current time of day.
        for (int i = 0; i < 366; i++) {
            Date date = currentCalendar.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String format = simpleDateFormat.format(date);
            com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
            int year1 = currentCalendar.get(Calendar.YEAR);
            // java.util.Calendar months start at zero, so one is added; March reads as 2 and is
            // set as 3.
            int month1 = currentCalendar.get(Calendar.MONTH) + 1;
            int day = currentCalendar.get(Calendar.DATE);
            calendar.setYear(year1);
            calendar.setMonth(month1);
            calendar.setDay(day);
            // The lunar date and the festival getters read below are only filled in after this
            // call.
            LunarCalendar.setupLunarCalendar(calendar);

            ArrayList<String> festivals = getFestivals(calendar);
            // Each festival name on a day becomes its own row, so a day with two festivals gives
            // two rows with the same time.
            for (int j = 0; j < festivals.size(); j++) {
                HFestivalBean hFestivalBean = new HFestivalBean();
                hFestivalBean.time = currentCalendar.getTimeInMillis();
                hFestivalBean.name = festivals.get(j);
                // The flag is set from the day's traditional festival, so every row of that day
                // gets the same value, including the rows for Gregorian or world festivals.
                hFestivalBean.isGongli = !TextUtils.isEmpty(calendar.getTraditionFestival());
                Logger.d("initFestivals huanghuang:" + festivals + "   " + calendar.getTraditionFestival());

                mList.add(hFestivalBean);
            }
            currentCalendar.add(Calendar.DATE, 1);
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Names are added in a fixed order: traditional, Gregorian, world, newborn. TextUtils.isEmpty
     * treats null and "" the same, so missing names are skipped and a day with none gives an empty
     * list and no rows.
     */
    private ArrayList<String> getFestivals(com.haibin.calendarview.Calendar selectCalendar) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        String traditionFestival = selectCalendar.getTraditionFestival();
        if (!TextUtils.isEmpty(traditionFestival)) {
            stringArrayList.add(traditionFestival);
        }
        String gregorianFestival = selectCalendar.getGregorianFestival();
        if (!TextUtils.isEmpty(gregorianFestival)) {
            stringArrayList.add(gregorianFestival);
        }
        String worldFestival = selectCalendar.getWorldFestival();
        if (!TextUtils.isEmpty(worldFestival)) {
            stringArrayList.add(worldFestival);
        }
        String newbornFestival = selectCalendar.getNewbornFestival();
        if (!TextUtils.isEmpty(newbornFestival)) {
            stringArrayList.add(newbornFestival);
        }

        return stringArrayList;
    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_solar_term;
    }
}
