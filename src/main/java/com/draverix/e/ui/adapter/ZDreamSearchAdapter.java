/*
 * Lists dream search results by name, binding each Dream's getName into tv_item_dream_name of the
 * adapter_z_dream_search row.
 */
package com.draverix.e.ui.adapter;

import com.draverix.e.R;
import com.draverix.e.model.bean.Dream;
import com.draverix.e.ui.base.BaseRecycleAdapter;

import java.util.List;

public class ZDreamSearchAdapter extends BaseRecycleAdapter<Dream> {

    public ZDreamSearchAdapter(List<Dream> datas) {
        super(datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // Only the name is bound; what appears depends entirely on the list passed to the
        // constructor.
        holder.setText(R.id.tv_item_dream_name,datas.get(position).getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_z_dream_search;
    }

}
