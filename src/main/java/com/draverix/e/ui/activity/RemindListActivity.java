/*
 * Hosts four RemindListFragment pages in a tabbed, swipeable pager. Fragment i is created with
 * newInstance(i) for titles[i]. bindViews calls initView, which builds the tabs, before initData
 * reads the "remind_index" extra. The pager's immediate setCurrentItem therefore sees the default
 * 0. The extra's tab is applied only by the delayed select, which reads mIndex after initData has
 * stored it. The add button opens RemindAddActivity with the index of the tab in view.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draverix.e.R;
import com.draverix.e.ui.adapter.CommonPagerAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.ui.fragment.RemindListFragment;
import com.draverix.e.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 功能描述：提醒和备忘录
 */
public class RemindListActivity extends BaseActivity {

    private static final String TAG = "RemindListActivity";
    private TabLayout mTabLayout;
    private CommonPagerAdapter mPagerAdapter;
    private NoScrollViewPager mViewPager;
    /**
     * Holds one fragment per title, in the same order, so position i in the pager, the tabs and
     * this list all refer to the same page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"全部", "备忘日历", "纪念日", "生日"};

    /**
     * The tab index in use. It is set from the extra in initData and then from every page
     * selection.
     */
    private int mIndex = 0;

    @Override
    protected void bindViews() {
        super.bindViews();
        setHeadTitle("提醒");
        setRightImg(R.drawable.ic_title_right_add);
        initView();
        initData();
    }

    private void initView() {
        findViewAttachOnclick(R.id.main_back);
        findViewAttachOnclick(R.id.head_right_img);

        initTab();
    }

    private void initData() {
        mIndex = getIntent().getIntExtra("remind_index", 0);
    }

    private void initTab() {
        mTabLayout = findViewById(R.id.tab_remind);
        mViewPager = findViewById(R.id.view_pager_remind);
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorAccent));
        for (int i = 0; i < titles.length; i++) {
            fragments.add(RemindListFragment.newInstance(i));
        }
        mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragments,
                titles);
        // A limit equal to the page count keeps every fragment alive while the user swipes.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT still resumes only the visible one.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setNoScroll(false);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(mIndex, false);
        // Selects the tab 100 ms later, by which time initData has loaded the extra into mIndex.
        // The index must lie in 0..3, because getTabAt returns null for other values.
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTabLayout.getTabAt(mIndex).select();
            }
        },100);
        Log.d(TAG, "initTab: " + mTabLayout.getTabCount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
            case R.id.head_right_img:
                Intent intent = new Intent(this, RemindAddActivity.class);
                // The add screen gets the currently selected tab index; 全部 (0) adds a 备忘日历 entry.
                intent.putExtra("remind_index", mIndex == 0 ? 1 : mIndex);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_remind_list;
    }
}
