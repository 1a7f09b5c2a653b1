package com.draverix.e.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.model.bean.HoroDetails;

import java.util.List;

/**
 * 星座运势列表：第 0 行是页面传进来的头部（星座、指数、幸运项），后面每条 HoroDetails 一行（标题、副标题、内容）。
 */
public class HoroscopeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    private final List<HoroDetails> mList;
    private final View mHeadView;

    public HoroscopeAdapter(List<HoroDetails> list, View headView) {
        this.mList = list;
        this.mHeadView = headView;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // 同一个头部会交给每次新建的适配器，先从旧的列表上取下来
            if (mHeadView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeadView.getParent()).removeView(mHeadView);
            }
            mHeadView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(mHeadView) {
            };
        }
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_horoscope, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            HoroDetails details = mList.get(position - 1);
            ItemHolder item = (ItemHolder) holder;
            item.title.setText(details.title);
            item.subTitle.setText(details.subTitle);
            item.subTitle.setVisibility(details.subTitle == null ? View.GONE : View.VISIBLE);
            item.content.setText(details.content);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subTitle;
        final TextView content;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_horo_title);
            subTitle = itemView.findViewById(R.id.tv_horo_sub_title);
            content = itemView.findViewById(R.id.tv_horo_content);
        }
    }
}
