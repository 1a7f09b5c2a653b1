/*
 * Shows the almanac rows for each double hour of one day, with the day arriving as the Calendar
 * extra "calDay". bindViews writes the date as year, month and day, builds a CommonAdapter over
 * list and fills shichenTable with the clock range of each of the twelve branch characters. It
 * then gets the day's data from LunarCalendar.info and turns it into CalendarSCYJBean objects by a
 * JSON round trip. Each row shows its time range and almanac fields, and the row whose range
 * starts or ends in the hour read when the screen was built is highlighted.
 */
package com.draverix.e.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.draverix.e.R;
import com.draverix.e.model.bean.CalendarSCYJBean;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.ViewUtil;
import com.draverix.e.utils.calendar.LunarCalendar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SCYJActivity extends BaseActivity {
    private CommonAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this list by reference, so rows appear by appending to it.
     */
    private List<CalendarSCYJBean> list = new ArrayList<CalendarSCYJBean>();
    /**
     * Maps a branch character to its clock range as "HH:mm-HH:mm"; convert parses the start and
     * end hours out of these strings.
     */
    private HashMap<String, String> shichenTable = new HashMap<String, String>();
    LunarCalendar lunarCalendar = new LunarCalendar();
    private TextView oldDateText;
    
    private Calendar calDay;

    @Override
    protected void bindViews() {
        super.bindViews();
        oldDateText = findView(R.id.old_date_text);

        recyclerView = findView(R.id.recyclerview);
        findViewAttachOnclick(R.id.back);
        // Read once when the screen is built, so the highlighted row does not move if the screen
        // stays open past the hour.
        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The extra must be present, because the next line uses it directly.
        calDay = (Calendar) getIntent().getSerializableExtra("calDay");

        // Calendar.MONTH is 0-based, hence the +1.
        oldDateText.setText(calDay.get(Calendar.YEAR) + "年" + (calDay.get(Calendar.MONTH) + 1) + "月" + calDay.get(Calendar.DAY_OF_MONTH) + "日");
        
        mAdapter = new CommonAdapter<CalendarSCYJBean>(mContext, R.layout.item_scyj, list) {
            @Override
            protected void convert(ViewHolder holder, CalendarSCYJBean item, int position) {
                TextView title = holder.getView(R.id.title);
                TextView right1 = holder.getView(R.id.right_1);
                TextView right2 = holder.getView(R.id.right_2);
                TextView right3Yi = holder.getView(R.id.right_3_yi);
                TextView right4Ji = holder.getView(R.id.right_4_ji);
                TextView right3YiIco = holder.getView(R.id.right_3_yi_ico);
                TextView right4JiIco = holder.getView(R.id.right_4_ji_ico);
                right3YiIco.setTypeface(ViewUtil.setIconFont(mContext, "iconfont.ttf"));
                right4JiIco.setTypeface(ViewUtil.setIconFont(mContext, "iconfont.ttf"));
                TextView jixiong = holder.getView(R.id.jixiong);
                jixiong.setTypeface(ViewUtil.setIconFont(mContext, "iconfont.ttf"));
                LinearLayout llyLeft = holder.getView(R.id.lly_left);
                title.setText(item.getShichen() + "时");
                // substring(1) drops the first character of the shichen label and uses the rest as
                // the key, so each label without its first character must be one of the twelve
                // keys filled in below, or the split that follows fails on null.
                right1.setText(shichenTable.get(item.getShichen().substring(1)) + "  冲" + item.getChong() + "煞" + item.getSha());
                right2.setText("喜神" + item.getXishen() + "  财神" + item.getCaishen() + "  福神" + item.getFushen());
                right3Yi.setText(item.getYi());
                right4Ji.setText(item.getJi());
                String timeStr = shichenTable.get(item.getShichen().substring(1));
                String[] split = timeStr.split("-");
                // Only the hour part is kept: for "丑" the range "01:00-02:59" gives startTime "01"
                // and endTime "02", which parseInt reads as 1 and 2.
                String startTime = split[0].split(":")[0];
                String endTime = split[1].split(":")[0];

                // A row is highlighted when the current hour equals either end hour of its range;
                // for "子", "23:00-00:59" gives 23 and 0, so that row is lit at hour 23 and at hour
                // 0.
                if (Integer.parseInt(startTime) == hour || hour == Integer.parseInt(endTime)) {
                    llyLeft.setBackgroundColor(getResources().getColor(R.color.saturday_color));
                    title.setTextColor(getResources().getColor(R.color.white));
                } else {
                    llyLeft.setBackgroundColor(getResources().getColor(R.color.grayf0));
                    title.setTextColor(getResources().getColor(R.color.black3));
                }
                // On the highlighted background the icon stays white; elsewhere auspicious rows
                // use blue and all other rows use red.
                if ("吉".equals(item.getXiongji())) {
                    jixiong.setText(R.string.icon_jiri);
                    if (Integer.parseInt(startTime) == hour || hour == Integer.parseInt(endTime)) {
                        jixiong.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        jixiong.setTextColor(getResources().getColor(R.color.blue_2c99d2));
                    }
                } else {
                    jixiong.setText(R.string.icon_fierce);
                    if (Integer.parseInt(startTime) == hour || hour == Integer.parseInt(endTime)) {
                        jixiong.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        jixiong.setTextColor(getResources().getColor(R.color.red_ec5252));
                    }
                }
            }
        };
        recyclerView.setAdapter(mAdapter);

        // Each key is one branch character and each range covers two hours, with "子" running past
        // midnight.
        shichenTable.put("子", "23:00-00:59");
        shichenTable.put("丑", "01:00-02:59");
        shichenTable.put("寅", "03:00-04:59");
        shichenTable.put("卯", "05:00-06:59");
        shichenTable.put("辰", "07:00-08:59");
        shichenTable.put("巳", "09:00-10:59");
        shichenTable.put("午", "11:00-12:59");
        shichenTable.put("未", "13:00-14:59");
        shichenTable.put("申", "15:00-16:59");
        shichenTable.put("酉", "17:00-18:59");
        shichenTable.put("戌", "19:00-20:59");
        shichenTable.put("亥", "21:00-22:59");

        int year = calDay.get(Calendar.YEAR);
        int month = calDay.get(Calendar.MONTH) + 1;
        int day = calDay.get(Calendar.DAY_OF_MONTH);
        // The result of info is written to JSON and parsed back, so its properties map onto
        // CalendarSCYJBean fields by name.
        String jsonString = JSON.toJSONString(lunarCalendar.info(year, month, day));
        list.addAll(JSON.parseArray(jsonString, CalendarSCYJBean.class));

    }

    int hour;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_scyj;
    }

}
