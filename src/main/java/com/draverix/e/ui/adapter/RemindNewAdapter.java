/*
 * Binds each RemindInfo to a row with its trimmed content in bold above its yyyy-MM-dd date and
 * weekday, and a day-offset badge counted from the adapter's creation time. On every bind, the
 * edit, delete and content-area views are passed to holder.setClickView.
 */
package com.draverix.e.ui.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draverix.e.R;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.utils.SpannableStringUtils;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.view.calendar.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RemindNewAdapter extends BaseRecycleAdapter<RemindInfo> {

    /**
     * Taken once at construction; every day offset is measured from it.
     */
    private Date curD;

    public RemindNewAdapter(List<RemindInfo> datas) {
        super(datas);
        curD=new Date();
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        RemindInfo bean=datas.get(position);
        TextView mContent = (TextView) holder.getView(R.id.tv_item_remind_content);
        TextView mDay=(TextView)holder.getView(R.id.tv_item_remind_day);
        //注册点击事件
        holder.setClickView(holder.getView(R.id.tv_item_remind_right_edit));
        holder.setClickView(holder.getView(R.id.tv_item_remind_right_del));
        holder.setClickView(holder.getView(R.id.ll_item_remind_content));
        Calendar remindCalendar=Calendar.getInstance();
        remindCalendar.setTimeInMillis(bean.getDate());
        String week=DateUtils.getWeekStr(remindCalendar.get(Calendar.DAY_OF_WEEK));
        String ymd=DateUtils.dateToString(remindCalendar.getTimeInMillis(),"yyyy-MM-dd");
        // The second line is shrunk to 0.7× and greyed with 0xff747474; trim strips surrounding
        // whitespace, so the content must not be null.
        mContent.setText(SpannableStringUtils.getBuilder(bean.getContent().trim()).setBold()
                .append("\n").append(ymd+"  "+week).setProportion(0.7f).setForegroundColor(0xff747474)
                .create());
        // Today is shown in colorPrimary, past days as "N天前" in black30 and future days as "N天后"
        // in black, with the suffix at 0.8×; for example -2 gives "2天前".
        int differentDay=CalendarUtil.daysBetween(curD,remindCalendar.getTime());
        if (differentDay==0){
            mDay.setText("今天");
            mDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.colorPrimary));
        }else if (differentDay<0){
            mDay.setText(SpannableStringUtils.getBuilder(""+Math.abs(differentDay)).append("天前").setProportion(0.8f).create());
            mDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.black30));
        }else{
            mDay.setText(SpannableStringUtils.getBuilder(""+differentDay).append("天后").setProportion(0.8f).create());
            mDay.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.black));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_remind_new;
    }
}
