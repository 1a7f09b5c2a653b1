/*
 * Binds upcoming-festival beans to rows showing name, month.day date, short weekday name and a
 * relative day count. The count is measured from the moment the adapter was created.
 */
package com.draverix.e.ui.adapter;

import com.draverix.e.R;
import com.draverix.e.model.bean.HFestivalBean;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.utils.TimeFormate;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.view.calendar.DateUtils;

import java.util.Date;
import java.util.List;

public class HomeFestivalAdapter extends BaseRecycleAdapter<HFestivalBean> {
    /**
     * Captured once at construction, so every row counts days from that moment, not from when it
     * is bound.
     */
    private Date curD = new Date();

    public HomeFestivalAdapter(List<HFestivalBean> datas) {
        super(datas);
    }


    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        Date date = new Date(datas.get(position).time);
        holder.setText(R.id.tv_item_festival_content, datas.get(position).name);
        holder.setText(R.id.tv_item_festival_date, DateUtils.dateToString(datas.get(position).time, "MM.dd"));
        holder.setText(R.id.tv_item_festival_week, TimeFormate.getTimeForDate(date, "EEE"));

        // The sign picks the label: 0 shows 今天, 3 shows 3天后, and -2 is negated to show 2天前.
        int dd = CalendarUtil.daysBetween(curD, date);
        if (dd == 0) {
            holder.setText(R.id.tv_item_festival_day, "今天");
        } else if (dd > 0) {
            holder.setText(R.id.tv_item_festival_day, dd + "天后");
        } else {
            holder.setText(R.id.tv_item_festival_day, (-dd) + "天前");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_home_festival;
    }
}
