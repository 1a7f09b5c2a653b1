/*
 * Shows the current year and a list of holiday rows loaded over HTTP. bindView sets up the
 * RecyclerView with an adapter that wraps mList. bindDate then writes the year and starts the
 * request. The JSON response is turned into lists of strings, appended to mList, and the adapter
 * is told to redraw. setOvertimeAndVacationDate separately builds a date-keyed map from a stored
 * JSON string, falling back to a bundled asset file.
 */
package com.draverix.e.ui.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.model.bean.OvertimeAndVacationBean;
import com.draverix.e.ui.adapter.FestivalHolidayAdapter;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.LocalJsonUtil;
import com.draverix.e.view.RVItemDivider;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.caltalix.common.utils.MKUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class HoliFestivalFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private FestivalHolidayAdapter mAdapter;
    /**
     * The same list object is held by mAdapter, so rows must be added to this list, not to a new
     * one, for notifyDataSetChanged to show them.
     */
    private List<List<String>> mList = new ArrayList<>();
    /**
     * Stays null until setOvertimeAndVacationDate runs; keys are the Calendar.toString() of each
     * entry.
     */
    private Map<String, Calendar> mOvertimeAndVacationDataMap = null;

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_holi_festival_1;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Runs each time the fragment becomes visible, so the status bar and navigation bar
        // colours are applied again whenever this page comes back on screen.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorAccent)//设置状态栏颜色
                .navigationBarColor(R.color.white)//设置导航栏颜色
                .init();
    }

    @Override
    protected void bindView() {
        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        //添加分割线
        mRecyclerView.addItemDecoration(new RVItemDivider(mActivity, RVItemDivider.Type.HORIZONTAL, 1, Color.parseColor("#d3d3d3")));
        // The adapter is created and attached before bindDate starts the request, so the response
        // callback always has an adapter to notify.
        mAdapter = new FestivalHolidayAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        bindDate();
    }

    @Override
    protected void bindDate() {
        TextView tvYear = findView(R.id.tv_yyyy);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // The year comes from the device clock in the default time zone; adding "" turns the int
        // into text.
        tvYear.setText(calendar.get(java.util.Calendar.YEAR) + "");//当前年
        httpHolidays();
    }

    /**
     * 调休
     */
    private void setOvertimeAndVacationDate() {
        // Reads a cached JSON string; if it is empty or missing, the bundled asset file is parsed
        // instead.
        String holidays_key = MKUtils.decodeString("holidays_json_key");
        Logger.json(holidays_key);

        mOvertimeAndVacationDataMap = new HashMap<>();
        OvertimeAndVacationBean overtimeAndVacationBean = JSONObject.parseObject(TextUtils.isEmpty(holidays_key) ? LocalJsonUtil.getLocalJson(mContext, "json/overtimeAndVacation.json") : holidays_key, OvertimeAndVacationBean.class);
        // Each entry becomes a Calendar carrying year, month, day and its text as the scheme;
        // entries with the same toString() key overwrite earlier ones in the HashMap.
        for (int i = 0; i < overtimeAndVacationBean.getData().size(); i++) {
            OvertimeAndVacationBean.OvertimeAndVacationInfoBean info = (OvertimeAndVacationBean.OvertimeAndVacationInfoBean) overtimeAndVacationBean.getData().get(i);
            Calendar calendarInfo = new Calendar();
            calendarInfo.setYear(info.getYear());
            calendarInfo.setMonth(info.getMonth());
            calendarInfo.setDay(info.getDay());
            calendarInfo.setScheme(info.getText());
            Logger.d("debug====:" + calendarInfo.toString() + " ==" + info.getText());

            mOvertimeAndVacationDataMap.put(calendarInfo.toString(), calendarInfo);
        }
    }

    /**
     * 从网络获取 节假日 数据
     */
    private void httpHolidays() {
        // The loading indicator is cleared in both onError and onResponse, so it goes away whether
        // the request fails or succeeds.
        showLoading();
        String url = " https://calendar.example/jieri/fadingjieri.php";
        OkHttpUtils.get().url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        clearLoading();
                        Logger.e("e", e);
                    }

                    @Override
                    public void onResponse(String response) {
                        clearLoading();
                        // The response must be a JSON array of arrays. Top-level items that are
                        // not arrays are skipped, and each inner item is cast to String. For
                        // example, [["a","b"],["c"],5] gives two rows, ["a","b"] and ["c"], and
                        // the 5 is dropped.
                        JSONArray holidaysArray = JSON.parseArray(response);
                        List<List<String>> list = new ArrayList<>();
                        for (Object object : holidaysArray) {
                            if (object instanceof JSONArray) {
                                JSONArray no = (JSONArray) object;
                                List<String> subList = new ArrayList<>();
                                for (Object str : no) {
                                    subList.add((String) str);
                                }
                                list.add(subList);
                            }

                        }

                        // New rows are added after any rows already in mList rather than replacing
                        // them.
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }

                    // Only passes the call on to the base callback; nothing is done before the
                    // request starts.
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }
                });
    }
}
