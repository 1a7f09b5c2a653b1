/*
 * Binds each holiday row from a list of strings. The first four strings are stacked into one
 * styled text block, and the fifth goes to a separate day view; rows come from the public-holiday
 * layout given to the base adapter.
 */
package com.draverix.e.ui.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.utils.SpannableStringUtils;

import java.util.Date;
import java.util.List;

public class FestivalHolidayAdapter extends BaseRecycleAdapter<List<String>> {
    private Date curD = new Date();

    public FestivalHolidayAdapter(List<List<String>> datas) {
        super(datas);
    }


    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // Each row's list needs at least five entries, or get throws IndexOutOfBoundsException.
        // Index 0 is the name at 1.1x size. Index 1 is wrapped in parentheses at 0.8x. Indexes 2
        // and 3 sit on their own lines at 0.9x. The last three segments are grey.
        List<String> data = datas.get(position);
        ((TextView) holder.getView(R.id.tv_holiday_name)).setText(SpannableStringUtils.getBuilder(data.get(0))
                .setProportion(1.1f)
                .append(String.format(" (%s)",data.get(1))).setProportion(0.8f).setForegroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black60))
                .append("\n").append(data.get(2)).setProportion(0.9f).setForegroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black60))
                .append("\n").append(data.get(3)).setProportion(0.9f).setForegroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black60))
                .create());
        holder.setText(R.id.tv_holiday_day,data.get(4));

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_public_holiday;
    }
}
