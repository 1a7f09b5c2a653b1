/*
 * Lists dreams by name, binding each Dream's getName into the single text view of the
 * adapter_z_dream_list row.
 */
package com.draverix.e.ui.adapter;

import com.draverix.e.R;
import com.draverix.e.model.bean.Dream;
import com.draverix.e.ui.base.BaseRecycleAdapter;

import java.util.List;

public class ZDreamAdapter extends BaseRecycleAdapter<Dream> {

    public ZDreamAdapter(List<Dream> datas) {
        super(datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // Reads the entry from datas, the list passed to the constructor and kept by the base
        // class.
        holder.setText(R.id.tv_item_dream_name,datas.get(position).getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_z_dream_list;
    }

}
