package com.draverix.e.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draverix.e.R;
import com.draverix.e.model.bean.BoutiqueBean;
import com.draverix.e.ui.base.BaseRecycleAdapter;

import java.util.List;

/**
 * 精品推荐宫格：图标 + 名称。有 iconUrl 时用网络图标，否则用本地 icon。
 */
public class BoutiqueGridAdapter extends BaseRecycleAdapter<BoutiqueBean> {

    private Context mContext;

    public BoutiqueGridAdapter(Context context, List<BoutiqueBean> list) {
        super(list);
        this.mContext = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        BoutiqueBean bean = datas.get(position);
        ImageView icon = (ImageView) holder.getView(R.id.iv_boutique_icon);
        if (!TextUtils.isEmpty(bean.iconUrl)) {
            Glide.with(mContext).load(bean.iconUrl).into(icon);
        } else {
            icon.setImageResource(bean.icon);
        }
        holder.setText(R.id.tv_boutique_name, bean.name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_boutique_grid;
    }
}
