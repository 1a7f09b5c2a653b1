/*
 * Binds each record bean to the record layout: name, date formatted as year-month-day hour:minute,
 * and number string.
 */
package com.draverix.e.ui.adapter;

import com.draverix.e.R;
import com.draverix.e.model.bean.HdxRecordBean;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.view.calendar.DateUtils;

import java.util.List;

public class HDXRecordAdapter extends BaseRecycleAdapter<HdxRecordBean> {
    public HDXRecordAdapter(List<HdxRecordBean> datas) {
        super(datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_item_qian_name, datas.get(position).getqName());
        holder.setText(R.id.tv_item_date, DateUtils.dateToString(datas.get(position).getDate(),"yyyy-MM-dd HH:mm"));
        // The number string is wrapped in 【】 brackets, so 12 shows as 【12】.
        holder.setText(R.id.tv_item_qian_number, "【" + datas.get(position).getNumberStr() + "】");

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_hdx_record;
    }
}
