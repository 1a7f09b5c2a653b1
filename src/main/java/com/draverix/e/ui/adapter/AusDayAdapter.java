package com.draverix.e.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.model.bean.AusDayBean;

import java.util.List;

/**
 * 吉日查询的事项表：viewType 0 为整行的分组标题，其余为一格一个事项
 */
public class AusDayAdapter extends RecyclerView.Adapter<AusDayAdapter.Holder> {

    private final List<AusDayBean> mList;
    private OnItemClickListener mListener;

    public AusDayAdapter(List<AusDayBean> list) {
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getViewType() == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.adapter_aus_day_title : R.layout.adapter_aus_day_item;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final AusDayBean bean = mList.get(position);
        holder.name.setText(bean.getName());
        if (getItemViewType(position) == 0) {
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_aus_day_name);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, AusDayBean data);
    }
}
