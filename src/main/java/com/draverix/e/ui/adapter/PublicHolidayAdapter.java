/*
 * Renders each holiday bean as its name, enlarged, above its Gregorian date, and adds the lunar
 * month and day in brackets when isGongli is set. A day countdown sits beside it. The lunar text
 * is worked out per row: a calendar-view Calendar is filled with the holiday's year, month and
 * day, and LunarCalendar derives its lunar fields, which are then turned into Chinese month and
 * day words.
 */
package com.draverix.e.ui.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draverix.e.R;
import com.draverix.e.model.bean.HFestivalBean;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.utils.SpannableStringUtils;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.view.calendar.DateUtils;
import com.haibin.calendarview.LunarCalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PublicHolidayAdapter extends BaseRecycleAdapter<HFestivalBean> {

    /**
     * Captured once in the constructor, so every row's countdown is measured from the moment the
     * adapter was created, not from the time of binding.
     */
    private Date curD;

    public PublicHolidayAdapter(List<HFestivalBean > datas) {
        super(datas);
        curD=new Date();
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        HFestivalBean bean=datas.get(position);
        Calendar holidayDate=Calendar.getInstance();
        holidayDate.setTimeInMillis(datas.get(position).time);
        TextView tvHolidayName = (TextView) holder.getView(R.id.tv_holiday_name);
        String lunar;
        com.haibin.calendarview.Calendar calendar=new com.haibin.calendarview.Calendar();
        calendar.setYear(holidayDate.get(Calendar.YEAR));
        // java.util.Calendar numbers months 0–11 while this calendar takes 1–12, so MONTH 0 is
        // stored as 1.
        calendar.setMonth(holidayDate.get(Calendar.MONTH)+1);
        calendar.setDay(holidayDate.get(Calendar.DATE));
        LunarCalendar.init(holder.itemView.getContext());
        // Fills the lunar fields that getLunarCalendar() returns just below, so it must run before
        // those reads.
        LunarCalendar.setupLunarCalendar(calendar);
        String lMonthStr = LunarCalendar.numToChineseMonth(calendar.getLunarCalendar().getMonth(), 0);
        String lDayStr = LunarCalendar.numToLunarDay(calendar.getLunarCalendar().getDay());
        lunar=lMonthStr+lDayStr;
        String md=DateUtils.dateToString(bean.time,"yyyy年MM月dd日");
        // The name is scaled to 1.2×, and the second line after the break is tinted black60; the
        // bracketed lunar part is added only for isGongli beans.
        tvHolidayName.setText(SpannableStringUtils.getBuilder(bean.name).setProportion(1.2f).append("\n").append(md+(bean.isGongli?"("+lunar+")":"")).setForegroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black60)).create());
        // 0 shows "今天", a positive count N shows "N天后", and a negative count shows its plain number
        // of days before "天前".
        int i=CalendarUtil.daysBetween(curD, holidayDate.getTime());
        if (i == 0){
            holder.setText(R.id.tv_holiday_day, "今天");
        }else if (i > 0){
            holder.setText(R.id.tv_holiday_day, i+"天后");
        }else{
            holder.setText(R.id.tv_holiday_day, (-i)+"天前");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_public_holiday;
    }
}
