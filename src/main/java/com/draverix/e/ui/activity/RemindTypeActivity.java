/*
 * Lets the user pick one entry from a short fixed list and hands it back to the caller as an
 * activity result. The caller picks the list through the REMIND_SET_TYPE extra: "classify" shows
 * three category labels keyed by typeId, and any other value shows five repeat labels keyed by
 * repeatId. bindViews wires the RecyclerView and the click handler, then initDate reads the extras
 * and initList rebuilds mList in place, so the row marked isSelected matches the caller's current
 * choice. A tap moves the mark, puts the chosen bean and the mode into the result and closes the
 * screen.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.model.bean.ClassifyBean;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.caltalix.common.utils.AppValidationMgr;

import java.util.ArrayList;
import java.util.List;

public class RemindTypeActivity extends BaseActivity {
    public static String REMIND_SET_TYPE = "remind_set_type";
    public static String REPEAT_NAME = "repeat_name";
    public static String TYPE_ID = "typeId";
    public static final String TYPE_CLASSIFY = "classify";
    public static final String TYPE_REPEAT = "repeat";
    /**
     * Shared by reference with mAdapter, so initList and the click handler only change its
     * contents and then call notifyDataSetChanged; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<ClassifyBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TypeAdapter mAdapter;
    private int mTypeId = 1;
    private String mRepeatName = "不重复";
    private TextView mTvTitle;
    /**
     * This starting value is always overwritten in initDate by the intent extra, even when that
     * extra is absent.
     */
    private String mRemindSetType = TYPE_CLASSIFY;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_remind_type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        findViewAttachOnclick(R.id.ib_back);
        mRecyclerView = findViewById(R.id.rv_types);
        mTvTitle = findViewById(R.id.tv_title_classify);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RVItemDivider(this
                , RVItemDivider.Type.HORIZONTAL
                , 1, ContextCompat.getColor(this,R.color.line_divede_F3)));
        mAdapter = new TypeAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                // Every mark is cleared before the tapped row is set, so exactly one row is
                // selected when the result is built.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).isSelected = false;
                }
                mList.get(position).isSelected = true;
                mAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                // The cast needs ClassifyBean to be Parcelable; the mode goes back as well so the
                // receiver knows whether typeId or repeatId was filled in.
                intent.putExtra("sel_type", (Parcelable) mList.get(position));
                intent.putExtra(REMIND_SET_TYPE, mRemindSetType);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        initDate();
    }
    private void initDate() {
        // getStringExtra returns null when the extra is missing, and initList calls equals on this
        // value, so callers must always pass REMIND_SET_TYPE.
        mRemindSetType = getIntent().getStringExtra(REMIND_SET_TYPE);
        mTypeId = getIntent().getIntExtra(TYPE_ID, 1);
        mRepeatName = getIntent().getStringExtra(REPEAT_NAME);
        // The repeat label is run through AppValidationMgr.isEmptyValue with the first repeat
        // label as the fallback, before initList compares row names against it.
        mRepeatName = AppValidationMgr.isEmptyValue(mRepeatName, "不重复");

        initList();
    }

    private String[] repeatStrs = {"不重复", "每年", "每月", "每周", "每天"};
    private String[] classifyStrs = {"备忘日历", "纪念日", "生日"};

    private void initList() {
        Logger.d(mTypeId + "mRemindSetType:" + mRemindSetType);
        if (mRemindSetType.equals(TYPE_CLASSIFY)) {
            mTvTitle.setText("分类管理");
            mList.clear();
            for (int i = 0; i < classifyStrs.length; i++) {
                ClassifyBean classifyBean = new ClassifyBean();
                classifyBean.name = classifyStrs[i];
                // Ids are 1-based: index 0, "备忘日历", gets typeId 1, so the default mTypeId of 1
                // preselects it.
                classifyBean.typeId = i + 1;
                classifyBean.isSelected = mTypeId == (i + 1);
                mList.add(classifyBean);
            }
        } else {
            mTvTitle.setText("重复");
            mList.clear();
            for (int i = 0; i < repeatStrs.length; i++) {
                ClassifyBean classifyBean = new ClassifyBean();
                classifyBean.name = repeatStrs[i];
                classifyBean.repeatId = i + 1;
                // Repeat rows are matched by label, not by id: a caller that passes "每月" marks the
                // row whose repeatId is 3.
                classifyBean.isSelected = classifyBean.name.equals(mRepeatName);
                mList.add(classifyBean);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }


    public class TypeAdapter extends BaseRecycleAdapter<ClassifyBean> {

        public TypeAdapter(List<ClassifyBean> datas) {
            super(datas);
        }

        @Override
        protected void bindData(BaseViewHolder holder, int position) {
            holder.setText(R.id.tv_type_name, datas.get(position).name);
            ImageView ivSelected = (ImageView) holder.getView(R.id.iv_item_selected);

            // Both branches are needed because view holders are recycled; GONE also gives up the
            // icon's space in unselected rows.
            if (datas.get(position).isSelected) {
                ivSelected.setVisibility(View.VISIBLE);
            } else {
                ivSelected.setVisibility(View.GONE);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.dialog_remind_type;
        }
    }

}
