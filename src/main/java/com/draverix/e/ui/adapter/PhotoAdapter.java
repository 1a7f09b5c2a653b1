/*
 * Binds image sources to a photo grid: an entry equal to "add" becomes the add-photo tile with its
 * delete icon hidden. Every other entry is loaded into the image view by Glide and shows the
 * delete icon. The delete icon is passed to holder.setClickView on every bind, and the caption is
 * cleared.
 */
package com.draverix.e.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draverix.e.R;
import com.draverix.e.ui.base.BaseRecycleAdapter;

import java.util.List;

public class PhotoAdapter extends BaseRecycleAdapter<String> {

    private Context mContext;

    public PhotoAdapter(Context context,List<String> list) {
        super(list);
        this.mContext = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        TextView tv = (TextView) holder.getView(R.id.tv_item_photo);
        ImageView iv=(ImageView) holder.getView(R.id.iv_item_photo);
        ImageView del=(ImageView) holder.getView(R.id.iv_item_photo_del);

        // Calling equals on the literal keeps a null entry from throwing here; a null falls into
        // the Glide branch.
        if ("add".equals(datas.get(position))) {
            del.setVisibility(View.GONE);
            iv.setImageResource(R.drawable.ic_add_photo);
        } else {
            Glide.with(mContext).load(datas.get(position)).into(iv);
            del.setVisibility(View.VISIBLE);
        }

        tv.setText("");
        holder.setClickView(del);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_photo;
    }
}
