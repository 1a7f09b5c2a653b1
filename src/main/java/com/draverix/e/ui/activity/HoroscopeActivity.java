/*
 * Shows one zodiac sign's forecast across five tabs: today, tomorrow, this week, this month and
 * this year. bindViews takes the data URL from the "http_api_url" intent extra and creates one
 * HoroscopeFragment per period index, 0 to 4, each given that URL. A pager adapter backed by
 * mFragments then serves them. When a fragment reports a new URL, the activity passes it to the
 * pages next to the current one.
 */
package com.draverix.e.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.ui.fragment.HoroscopeFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class HoroscopeActivity extends BaseActivity implements HoroscopeFragment.OnFragmentInteractionListener {

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Typed as HoroscopeFragment, not Fragment, so onFragmentInteraction can call httpHoroscope on
     * neighbouring pages directly.
     */
    private ArrayList<HoroscopeFragment> mFragments = new ArrayList<>();

    private final String[] mTitles = {"今天", "明天", "本周", "本月", "本年"};
    private MyPagerAdapter mAdapter;
    /**
     * Static, so it is shared by every instance; bindViews replaces it with the intent extra
     * before the fragments are built.
     */
    public static String mApiUrl = "http://api.almanac.example/api/aquarius.json";

    @Override
    protected void bindViews() {

        setHeadTitle("星座运势");
        mApiUrl = getIntent().getStringExtra("http_api_url");
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.vp);

        mFragments.clear();
        for (int i = 0; i < mTitles.length; i++) {
            // The index i selects the period that matches mTitles[i].
            mFragments.add(HoroscopeFragment.newInstance(i, mApiUrl));
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        initData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_horoscope;
    }

    private void initData() {
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentInteraction(String apiUrl) {
        Logger.d("onFragmentInteraction:" + apiUrl);
        int item = mViewPager.getCurrentItem();
        if (item == 0) {
            mFragments.get(item + 1).httpHoroscope(apiUrl);
        } else if (item == mFragments.size() - 1) {
            mFragments.get(item - 1).httpHoroscope(apiUrl);
        } else {
            mFragments.get(item + 1).httpHoroscope(apiUrl);
            mFragments.get(item - 1).httpHoroscope(apiUrl);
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
