/*
 * Shows the saved draw history newest first and opens the explanation screen for a tapped entry.
 * initData reads the records from "huangdaxian_record_json", chooses the empty or content state,
 * sorts the records and attaches the adapter. initHdxQian loads the lot list from
 * WelcomeZZActivity.HDX_QIAN_JSON, and the click handler indexes that list by each record's stored
 * number. Taps can only arrive after bindViews returns, so the lot list is filled before any click
 * is handled.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.draverix.e.R;
import com.draverix.e.model.bean.HdxRecordBean;
import com.draverix.e.ui.adapter.HDXRecordAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.view.MultiStateView;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.utils.MKUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HDaXianRecordActivity extends BaseActivity {

    private static final String TAG = "HDaXianRecordActivity";

    private RecyclerView mRvRecord;
    private MultiStateView mStateView;
    private List<HdxRecordBean> mList = new ArrayList<>();
    private HDXRecordAdapter mAdapter;

    /**
     * Lot list in the same order as on the draw screen, so a record's number indexes the same lot.
     */
    private List<Map<String, String>> mMapList = new ArrayList<>();

    @Override
    protected void bindViews() {
        super.bindViews();
        setHeadTitle("求签记录");

        findViewAttachOnclick(R.id.main_back);

        mStateView = findViewById(R.id.state_view);
        mRvRecord = findViewById(R.id.rv_hdx_record);

        initData();
        initHdxQian();
    }

    private void initData() {
        // Loading is shown only for the length of this synchronous read, before empty or content
        // is chosen.
        mStateView.setViewState(MultiStateView.ViewState.LOADING);

        String record = MKUtils.decodeString("huangdaxian_record_json");
        if (AppValidationMgr.isNotEmpty(record)) {
            List<HdxRecordBean> tempBean = JSONObject.parseArray(record, HdxRecordBean.class);
            if (tempBean != null) {
                mList.addAll(tempBean);
            }
        }

        if (mList == null || mList.size() == 0) {
            mStateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            mStateView.setViewState(MultiStateView.ViewState.CONTENT);

            // Sorts newest first by millisecond timestamp. For dates 100 and 200, the diff is
            // -100, the comparator returns 1, and 200 comes first. Comparing the sign avoids
            // casting a long difference to int.
            Collections.sort(mList, (bean1, bean2) -> {
                long diff = bean1.getDate() - bean2.getDate();
                if (diff > 0) {
                    return -1;
                } else if (diff < 0) {
                    return 1;
                }
                return 0;
            });
        }

        // The adapter is attached even when the list is empty, so the list view is always set up.
        mAdapter = new HDXRecordAdapter(mList);
        mRvRecord.setLayoutManager(new LinearLayoutManager(this));
        mRvRecord.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.HORIZONTAL, 2,
                ContextCompat.getColor(this, R.color.line_divede_F3)));

        mRvRecord.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                try {
                    Intent intent = new Intent(HDaXianRecordActivity.this, HDaxianExplainActivity.class);
                    // A stored number outside the lot list throws here, and the exception is only
                    // logged, so the tap opens nothing.
                    Map<String, String> stringStringMap = mMapList.get(mList.get(position).getNumber());
                    intent.putExtra("qian", (Serializable) stringStringMap);
                    // Passes the tags saved at draw time, not the current selection on the draw
                    // screen.
                    intent.putExtra("selected_tags", mList.get(position).getTags());
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e(TAG, "onItemClick: ", e);
                }
            }
        });
    }

    private void initHdxQian() {
        // Cleared first so that repeated binding does not add a second copy of the lots.
        mMapList.clear();

        String json = WelcomeZZActivity.HDX_QIAN_JSON;
        if (AppValidationMgr.isNotEmpty(json)) {
            List<Map<String, String>> temp = JSONObject.parseObject(json, new TypeReference<List<Map<String, String>>>(){});
            if (temp != null) {
                mMapList.addAll(temp);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_h_da_xian_record;
    }
}
