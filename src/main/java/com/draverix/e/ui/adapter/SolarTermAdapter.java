/*
 * Renders each string as a solar-term row. The first eight characters are read as a yyyyMMdd date
 * and the last two as the term name, and the date is reassembled with 年/月/日 suffixes.
 */
package com.draverix.e.ui.adapter;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseRecycleAdapter;

import java.util.List;

public class SolarTermAdapter extends BaseRecycleAdapter<String> {

    public SolarTermAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        try {
            String content = datas.get(position);
            String solarTerm = content.substring(content.length() - 2);
            String date = content.substring(0, 8);
            int year = Integer.parseInt(date.substring(0, 4));
            String month = date.substring(4, 6) + "月";
            String day = date.substring(6, 8) + "日";

            // The last two rows get their year raised by one. For example, "20240120大寒" shows
            // "2024年01月20日" in most positions but "2025年01月20日" in either of the final two.
            if (position >= getItemCount() - 2) {
                year += 1;
            }

            holder.setText(R.id.tv_solar_name, solarTerm + "");
            holder.setText(R.id.tv_solar_date, year + "年" + month + day);

        } catch (Exception e) {
            // A string shorter than eight characters or a non-numeric year throws here and is only
            // printed, so that row's text views keep whatever they held before.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_solar_term;
    }

}
