/*
 * Hosts three tabbed pages: public festivals, solar terms and holidays. bindViews fills
 * mFragments, and initData then attaches a pager adapter and binds the sliding tab strip to the
 * pager. The adapter reads mFragments and mTitles by the same position, so the two must stay in
 * the same order and have the same length.
 */
package com.draverix.e.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.ui.fragment.HoliFestivalFragment;
import com.draverix.e.ui.fragment.PublicHolidayFragment;
import com.draverix.e.ui.fragment.SolarTermFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 节日页
 */
public class HoliFestivalActivity extends BaseActivity {
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * One fragment per tab, in tab order; the adapter serves these instances instead of creating
     * new ones.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    /**
     * Tab labels by position: 0 is PublicHolidayFragment, 1 is SolarTermFragment, 2 is
     * HoliFestivalFragment.
     */
    private final String[] mTitles = {"公众节日", "节气", "节假日"};
    private MyPagerAdapter mAdapter;


    @Override
    protected void bindViews() {

        setHeadTitle("节日与节气");

        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.vp);
        // Clearing first means that calling bindViews again never builds more pages than there are
        // titles.
        mFragments.clear();
        mFragments.add(new PublicHolidayFragment());
        mFragments.add(new SolarTermFragment());
        mFragments.add(new HoliFestivalFragment());
        // Must come after the list is filled, because the adapter takes its page count from
        // mFragments.size().
        initData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_holi_festival;
    }

    private void initData() {
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The tab strip takes its tabs from the adapter's page titles, so the pager needs its
        // adapter before this call.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this activity closes itself on back.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
            default:
                break;
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
