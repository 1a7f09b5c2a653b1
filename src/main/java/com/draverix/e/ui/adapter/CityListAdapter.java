package com.draverix.e.ui.adapter;

import com.draverix.e.R;
import com.draverix.e.model.bean.CityBean;
import com.draverix.e.ui.base.BaseRecycleAdapter;

import java.util.List;

/**
 * 城市列表（CityListActivity 的全部城市与搜索结果），每行一个城市名
 */
public class CityListAdapter extends BaseRecycleAdapter<CityBean> {

    public CityListAdapter(List<CityBean> datas) {
        super(datas);
    }

    /**
     * 换成新的列表（搜索结果）并刷新
     */
    public void updateContactInfoList(List<CityBean> list) {
        refresh(list);
    }

    public CityBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_city_name, datas.get(position).name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_city_list;
    }
}
