/*
 * Shows life-index menu rows, pairing each label string with an icon chosen by the same position.
 */
package com.draverix.e.ui.adapter;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseRecycleAdapter;

import java.util.List;

public class LifeMenuAdapter extends BaseRecycleAdapter<String> {
    /**
     * Indexed by position, so the data list may hold at most five labels. A sixth throws
     * ArrayIndexOutOfBoundsException.
     */
    private int icons[] = {R.drawable.ic_weather_life_umbrella, R.drawable.ic_weather_life_cold_risk,
            R.drawable.ic_weather_life_ult, R.drawable.ic_weather_life_clothes, R.drawable.ic_weather_life_travel};

    public LifeMenuAdapter(List<String> datas) {
        super(datas);
    }


    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_item_file_name,datas.get(position));
        holder.setImageResource(R.id.iv_item_file_icon,icons[position]);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_life_menu;
    }
}
