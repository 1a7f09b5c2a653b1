/*
 * Shows a four-column grid of the cities passed in through the launching Intent, under a heading
 * with the parent's name taken from the same Intent. Tapping a city that has a child list opens
 * another instance of this same screen for that child list, so each level of nesting gets its own
 * screen. Tapping a city with no child list posts that CityLocationBean on the default EventBus.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.model.bean.CityLocationBean;
import com.draverix.e.ui.adapter.WeatherCityAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.hb.dialog.utils.DensityUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CityLocationChildActivity extends BaseActivity {
    private TextView mTextCityName;
    private RecyclerView mRvChildCity;
    /**
     * The adapter is given this same list instance, and the click listener indexes into it by
     * position, so it has to be filled before initRecyclerView runs.
     */
    private ArrayList<CityLocationBean> mList = new ArrayList<>();
    private WeatherCityAdapter mAdapter;

    @Override
    protected void bindViews() {
        super.bindViews();
        setHeadTitle("选择城市");
        findViewAttachOnclick(R.id.main_back);

        mTextCityName = this.findViewById(R.id.tv_child_city_name);
        mRvChildCity = this.findViewById(R.id.rv_child_city);

        // Both extra keys must match the ones written when this screen opens itself below; if the
        // list extra is absent, mList stays empty and the grid shows nothing.
        ArrayList<CityLocationBean> cityLocationList = getIntent().getParcelableArrayListExtra("city_list_key");
        String cityName = getIntent().getStringExtra("city_name");
        mTextCityName.setText(cityName);
        if (cityLocationList != null) {
            mList.clear();
            mList.addAll(cityLocationList);
        }

        initRecyclerView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_city_location_child;
    }

    private void initRecyclerView() {
        mAdapter = new WeatherCityAdapter(this, mList);

        mRvChildCity.setLayoutManager(new GridLayoutManager(this, 4));
        // Two decorations give 10dp white gaps, one vertical and one horizontal, between grid
        // cells.
        mRvChildCity.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.VERTICAL, DensityUtils.dp2px(this, 10), Color.WHITE));
        mRvChildCity.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.HORIZONTAL, DensityUtils.dp2px(this, 10), Color.WHITE));
        mRvChildCity.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                // Any non-null child list, even an empty one, opens a deeper screen instead of
                // making a selection.
                if (mList.get(position).getChildList() != null) {
                    Intent intent = new Intent(CityLocationChildActivity.this, CityLocationChildActivity.class);
                    intent.putExtra("city_name", mList.get(position).getCityName());
                    intent.putParcelableArrayListExtra("city_list_key", mList.get(position).getChildList());
                    startActivity(intent);
                } else {
                    // This screen stays open after posting; only the bean is sent, not the
                    // position.
                    EventBus.getDefault().post(mList.get(position));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
        }
    }
}
