/*
 * Builds the remind screen's tab navigation: four tabs, each backed by a RemindListFragment
 * created with its tab position and shown in a pager. The tab strip and the pager update each
 * other through listeners, and both write the shared mIndex. The floating button reads mIndex to
 * open RemindAddActivity with a remind_index extra. bindView looks up the views and then builds
 * the tabs, so it needs the layout from getlayoutRes to be inflated first.
 */
package com.draverix.e.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draverix.e.R;
import com.draverix.e.model.event.TabEntity;
import com.draverix.e.ui.activity.RemindAddActivity;
import com.draverix.e.ui.adapter.CommonPagerAdapter;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.view.NoScrollViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class RemindNavFragment extends BaseFragment {
    private final static String TAG = "RemindListActivity";

    private FloatingActionButton mFab;
    private NoScrollViewPager mViewPager;
    private CommonPagerAdapter mPagerAdapter;
    /**
     * Page fragments in tab order; position i holds RemindListFragment.newInstance(i), filled by
     * initTab.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"全部", "备忘日历", "纪念日", "生日"};
    private CommonTabLayout mTabLayout;
    private String[] mTitles = {"全部", "备忘日历", "纪念日", "生日"};
    /**
     * The unselected and selected icon arrays are indexed alongside mTitles, so all three must
     * keep the same length (four) or initTab reads past an array end.
     */
    private int[] mIconUnselectIds = {R.drawable.ic_remind_tab_0, R.drawable.ic_remind_tab_1, R.drawable.ic_remind_tab_2, R.drawable.ic_remind_tab_3};
    private int[] mIconSelectIds = {R.drawable.ic_remind_tab_s_0, R.drawable.ic_remind_tab_s_1, R.drawable.ic_remind_tab_s_2, R.drawable.ic_remind_tab_s_3};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Position of the current tab, shared by the tab listener, the pager listener and the floating
     * button; it starts at 0, the first tab.
     */
    private int mIndex = 0;

    @Override
    public void onVisible() {
        super.onVisible();
        // Runs on every visibility change, so the bar colours are set again whenever this fragment
        // comes back into view.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.colorAccent)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void bindView() {
        mFab = findViewAttachOnclick(R.id.fab);
        findViewAttachOnclick(R.id.user_head_portrait);
        initTab();
        bindDate();
    }

    private void initTab() {
        mTabLayout = findView(R.id.tab_remind);
        mViewPager = findView(R.id.view_pager_remind);

        // One loop builds both lists, so tab i and page i always refer to the same title position.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            fragments.add(RemindListFragment.newInstance(i));
        }
        mPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), 1, fragments, titles);

        // A limit equal to the page count (4) keeps every list page alive, since no page is more
        // than three positions away from the current one.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setNoScroll(false);
        mViewPager.setAdapter(mPagerAdapter);

        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // mIndex follows both tab taps and pager page changes.
                mIndex = position;
                mViewPager.setCurrentItem(mIndex);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Page changes feed back into the tab strip; together with the tab listener this keeps
        // both views on the same position.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndex = position;
                mTabLayout.setCurrentTab(position);
            }
        });

        // Passing false skips the page animation for the initial selection.
        mViewPager.setCurrentItem(mIndex,false);
        // The tab strip is told the position again 100 ms later, using mIndex as it is at that
        // moment rather than when the runnable was posted.
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTabLayout.setCurrentTab(mIndex);
            }
        },100);
    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_remind_nav;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                Logger.d("mIndex:" + mIndex);
                Intent intent = new Intent(mActivity, RemindAddActivity.class);
                // Position 0 is sent as 1; every other position is sent unchanged, e.g. tab 3
                // sends remind_index 3.
                if (mIndex == 0) {
                    intent.putExtra("remind_index", 1);
                } else {
                    intent.putExtra("remind_index", mIndex);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void bindDate() {

    }
}
