package com.draverix.e.ui.adapter;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.view.calendar.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 吉日查询结果：每行一天，公历日期、星期、农历与距今天数
 */
public class AusDayResultsAdapter extends BaseRecycleAdapter<Calendar> {

    public AusDayResultsAdapter(ArrayList<Calendar> datas) {
        super(datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        Calendar calendar = datas.get(position);
        holder.setText(R.id.tv_aus_result_date, DateUtils.dateToString(calendar.getTimeInMillis(), "yyyy年MM月dd日"));
        holder.setText(R.id.tv_aus_result_week, CalendarUtil.getWeek(calendar));
        holder.setText(R.id.tv_aus_result_lunar, new CalendarUtil(calendar).getLunarDateStr());
        int days = CalendarUtil.daysBetween(Calendar.getInstance().getTime(), calendar.getTime());
        holder.setText(R.id.tv_aus_result_days, days == 0 ? "今天" : days > 0 ? days + "天后" : -days + "天前");
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_aus_day_results;
    }
}
