/*
 * Auspicious-day lookup screen with two tabs, 宜 (favorable) and 忌 (unfavorable), over a single
 * list of activity names loaded from the bundled json/ausday.json asset. The list is shown in a
 * three-column grid where items of view type 0 take a full row. Tapping an item opens
 * AusDayResultsActivity with the item's name and a boolean saying which tab is selected. Switching
 * tabs only changes selection and styling; the list itself stays the same.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.model.bean.AusDayBean;
import com.draverix.e.ui.adapter.AusDayAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.views.AssetsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 吉日查询页面（宜/忌）
 */
public class AusDayActivity extends BaseActivity {

    private static final String TAG = "AusDayActivity";
    private TextView mTextTabYi;
    private TextView mTextTabJi;
    private RecyclerView mRvAusDay;
    /**
     * Shared with the adapter, which receives this same list instance; initData clears it and
     * refills it from the asset.
     */
    private List<AusDayBean> mList = new ArrayList<>();
    private AusDayAdapter mAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_aus_day;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        findViewAttachOnclick(R.id.main_back);
        mTextTabYi = findViewAttachOnclick(R.id.tv_aus_day_yi);
        mTextTabJi = findViewAttachOnclick(R.id.tv_aus_day_ji);
        mRvAusDay = findViewById(R.id.rv_aus_day_list);

        // 宜 starts selected, so an item tapped before any tab switch sends type true. Text size
        // and alpha are not set here, so the first appearance comes from the layout.
        mTextTabYi.setSelected(true);
        mTextTabJi.setSelected(false);
        initData();
    }

    private void initData() {
        String assetsJson = AssetsUtils.getAssetsJson(this, "json/ausday.json");
        Log.i(TAG, "initData: " + assetsJson);
        // An empty asset leaves the list empty and the grid shows nothing.
        if (AppValidationMgr.isNotEmpty(assetsJson)) {
            mList.clear();
            List<AusDayBean> ausDayBeans = JSONObject.parseArray(assetsJson, AusDayBean.class);
            mList.addAll(ausDayBeans);
        }
        Log.i(TAG, "initData: " + mList);
        mAdapter = new AusDayAdapter(mList);
        mRvAusDay.setAdapter(mAdapter);
        // With three spans per row, a view type 0 item takes 3 spans and fills its row, while any
        // other type takes 1, so three such items share a row.
        GridLayoutManager manager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getItemViewType(position) == 0 ? 3 : 1;
            }
        });
        mRvAusDay.setLayoutManager(manager);

        mAdapter.setOnItemClickListener(new AusDayAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, AusDayBean data) {
                Log.i(TAG, "onClick: " + data);
                Intent intent = new Intent(AusDayActivity.this, AusDayResultsActivity.class);
                // true means the 宜 tab was selected and false means 忌; this flag is the only thing
                // that differs between the two tabs.
                intent.putExtra("type", mTextTabYi.isSelected());
                intent.putExtra("name", data.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
            case R.id.tv_aus_day_yi:
                // The active tab is drawn at size 18 with full opacity, and the inactive one at 16
                // with alpha 0.8.
                mTextTabYi.setSelected(true);
                mTextTabJi.setSelected(false);
                mTextTabYi.setTextSize(18);
                mTextTabYi.setAlpha(1);
                mTextTabJi.setTextSize(16);
                mTextTabJi.setAlpha(0.8f);
                break;
            case R.id.tv_aus_day_ji:
                mTextTabYi.setSelected(false);
                mTextTabJi.setSelected(true);
                mTextTabYi.setTextSize(16);
                mTextTabYi.setAlpha(0.8f);
                mTextTabJi.setTextSize(18);
                mTextTabJi.setAlpha(1);
                break;
        }
    }

}
