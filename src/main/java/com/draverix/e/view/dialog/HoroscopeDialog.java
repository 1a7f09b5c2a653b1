package com.draverix.e.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltalix.common.views.dialog.HBaseDialog;
import com.draverix.e.R;
import com.draverix.e.model.bean.HoroscopeBean;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：切换星座
 * <p>
 * 底部弹出 12 星座（图标、名称、日期），点一个把它的下标交给 OnItemCheckListener 后关闭。
 */
public class HoroscopeDialog extends HBaseDialog implements View.OnClickListener {

    private final List<HoroscopeBean.HoroscopeData> mList = new ArrayList<>();
    private HoroAdapter mAdapter;

    public HoroscopeDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_horoscope;
    }

    @Override
    public int getDialogWidth() {
        return DensityUtils.getScreenWidth(context);
    }

    @Override
    public HoroscopeDialog builder() {
        super.builder();
        findViewById(R.id.tv_horo_close).setOnClickListener(this);
        RecyclerView recycler = findViewById(R.id.rv_horoscope);
        recycler.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new HoroAdapter(mList);
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                if (onItemCheckListener != null) {
                    onItemCheckListener.onItemCheck(position);
                }
                dismiss();
            }
        });
        return this;
    }

    /** builder() 之后调用 */
    public void setData(List<HoroscopeBean.HoroscopeData> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemCheckListener listener) {
        setOnItemCheckListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_horo_close) {
            dismiss();
        }
    }

    private static class HoroAdapter extends BaseRecycleAdapter<HoroscopeBean.HoroscopeData> {

        HoroAdapter(List<HoroscopeBean.HoroscopeData> datas) {
            super(datas);
        }

        @Override
        protected void bindData(BaseViewHolder holder, int position) {
            HoroscopeBean.HoroscopeData data = datas.get(position);
            holder.setText(R.id.tv_horo_item_name, data.name);
            holder.setText(R.id.tv_horo_item_date, data.date);
            ImageView icon = (ImageView) holder.getView(R.id.iv_horo_item_icon);
            Glide.with(icon).load(data.icon).into(icon);
        }

        @Override
        public int getLayoutId() {
            return R.layout.adapter_horoscope_dialog;
        }
    }
}
