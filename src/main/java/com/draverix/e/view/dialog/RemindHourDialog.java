/*
 * A bottom sheet for picking reminder offsets from a fixed list of seven options, laid out in a
 * three-column grid. builder() creates the list, the adapter and the tap handling. setData depends
 * on those, so builder() must run first; setData then marks the options whose names match the
 * given beans. Tapping the first option clears every selection, while tapping any other option
 * toggles it. The OK button hands the selected beans, in list order, to
 * OnDialogHourListener.confirm and then dismisses; the close button only dismisses.
 */
package com.draverix.e.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.model.bean.RemindHourBean;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.caltalix.common.views.dialog.HBaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：提醒时间选择
 * <p>
 * 正点提醒
 * 5分钟 15分钟 40分钟 1小时 1天 3天
 */
public class RemindHourDialog extends HBaseDialog implements View.OnClickListener {

    private RecyclerView mRecycler;
    private OnDialogHourListener listener;
    private RemindHourAdapter mAdapter;
    private List<RemindHourBean> mList;

    public RemindHourDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_remind_hour;
    }

    @Override
    public int getDialogWidth() {
        // The sheet spans the full screen width.
        return DensityUtils.getScreenWidth(context);
    }

    /**
     * Matching is by name only. A name that is not in the list is ignored, and options already
     * selected are never cleared here. mList and mAdapter are null until builder() runs, so
     * calling this earlier would fail.
     */
    public void setData(List<RemindHourBean> hours) {
        if (hours != null) {
            for (int i = 0, size = hours.size(); i < size; i++) {
                for (int j = 0, sizeList = mList.size(); j < sizeList; j++) {
                    if (mList.get(j).name.equals(hours.get(i).name)) { //如果同名判断为相同
                        mList.get(j).isSel = true;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public RemindHourDialog builder() {
        super.builder();

        findViewById(R.id.tv_remind_close).setOnClickListener(this);
        findViewById(R.id.tv_remind_ok).setOnClickListener(this);

        mList = new ArrayList<>();
        // Every value after the first counts minutes; for example, 24 * 60 = 1440 for one day and
        // 3 * 24 * 60 = 4320 for three days.
        mList.add(new RemindHourBean("正点提醒", 8));
        mList.add(new RemindHourBean("提前5分", 5));
        mList.add(new RemindHourBean("提前15分", 15));
        mList.add(new RemindHourBean("提前40分", 40));
        mList.add(new RemindHourBean("提前1小时", 60));
        mList.add(new RemindHourBean("提前1天", 24 * 60));
        mList.add(new RemindHourBean("提前3天", 3 * 24 * 60));

        mRecycler = findViewById(R.id.rv_remind_hour);
        // With three columns, the seven options fill rows of 3, 3 and 1.
        mRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        //设置间隔线
        mRecycler.addItemDecoration(new RVItemDivider(context, RVItemDivider.Type.VERTICAL,
                DensityUtils.dp2px(context, 10), Color.WHITE));
        mRecycler.addItemDecoration(new RVItemDivider(context, RVItemDivider.Type.HORIZONTAL,
                DensityUtils.dp2px(context, 10), Color.WHITE));

        mAdapter = new RemindHourAdapter(mList);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);

                // A tap on the first option never selects it; it resets all the others instead.
                // setData can still mark that option when a bean with its name is passed.
                if (position == 0) {
                    clear();
                    return;
                }

                boolean isSel = mList.get(position).isSel;
                mList.get(position).isSel = !isSel;

                mAdapter.notifyDataSetChanged();
            }
        });

        return this;
    }

    private void clear() {
        for (int i = 0, size = mList.size(); i < size; i++) {
            mList.get(i).isSel = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind_close:
                dismiss();
                break;
            case R.id.tv_remind_ok:
                // The result follows list order, not the order of taps. If nothing is selected,
                // confirm still runs with an empty list.
                List<RemindHourBean> datas = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSel) {
                        datas.add(mList.get(i));
                    }
                }
                if (listener != null) {
                    listener.confirm(datas);
                }
                // Here dismiss runs after the callback, so the listener sees the dialog while it
                // is still open.
                dismiss();
                break;
        }
    }

    public RemindHourDialog setOnDialogHourListener(OnDialogHourListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Description：适配器--时间
     */
    public class RemindHourAdapter extends BaseRecycleAdapter<RemindHourBean> {

        public RemindHourAdapter(List<RemindHourBean> datas) {
            super(datas);
        }

        @Override
        protected void bindData(BaseViewHolder holder, int position) {
            TextView tvName = (TextView) holder.getView(R.id.tv_dialog_hour_name);
            tvName.setText(datas.get(position).name);
            // The selected flag is set on the view first so that state-based drawables in the item
            // layout can react. The text color then follows the same state: white when selected,
            // black70 when not.
            tvName.setSelected(datas.get(position).isSel);
            tvName.setTextColor(ContextCompat.getColor(RemindHourDialog.this.context, tvName.isSelected()
                    ? R.color.white : R.color.black70));
        }

        @Override
        public int getLayoutId() {
            return R.layout.adapter_dialog_remind_hour;
        }

    }

    public interface OnDialogHourListener {

        void confirm(List<RemindHourBean> hours);

    }

}
