/*
 * Lists dream categories, binding each Dream's getName into tv_item_dream_classify of the
 * adapter_z_dream_classify row.
 */
package com.draverix.e.ui.adapter;

import com.draverix.e.R;
import com.draverix.e.model.bean.Dream;
import com.draverix.e.ui.base.BaseRecycleAdapter;

import java.util.List;

public class ZDreamClassifyAdapter extends BaseRecycleAdapter<Dream> {

    public ZDreamClassifyAdapter(List<Dream> datas) {
        super(datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // Uses its own text view id, unlike the other dream adapters, which share
        // tv_item_dream_name.
        holder.setText(R.id.tv_item_dream_classify,datas.get(position).getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_z_dream_classify;
    }

}
