package com.draverix.e.ui.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.view.MyItemClickListener;

import java.util.List;

/**
 * 单一布局的 RecyclerView 通用适配器：子类给出 getLayoutId() 与 bindData()。
 * 条目点击与 setClickView 注册的子控件点击都交给 MyItemClickListener（view 为被点的控件）。
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {

    protected List<T> datas;
    private MyItemClickListener mOnItemClickListener;

    public BaseRecycleAdapter(List<T> datas) {
        this.datas = datas;
    }

    protected abstract void bindData(BaseViewHolder holder, int position);

    public abstract int getLayoutId();

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /** 替换数据并刷新 */
    public void refresh(List<T> list) {
        this.datas = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindData(holder, position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final SparseArray<View> mViews = new SparseArray<>();
        private final BaseRecycleAdapter<?> mAdapter;

        public BaseViewHolder(View itemView, BaseRecycleAdapter<?> adapter) {
            super(itemView);
            this.mAdapter = adapter;
            itemView.setOnClickListener(this);
        }

        public View getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }

        public void setText(int id, String text) {
            ((TextView) getView(id)).setText(text);
        }

        public void setImageResource(int id, int resId) {
            ((ImageView) getView(id)).setImageResource(resId);
        }

        /** 子控件的点击也回调到条目监听 */
        public void setClickView(View view) {
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (mAdapter.mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mAdapter.mOnItemClickListener.onItemClick(v, position);
            }
        }
    }
}
