/*
 * Builds a three-page tabbed screen for festivals. bindView calls initView, which collects the tab
 * titles, fetches the shared instance of each child page fragment, and hands both lists, in the
 * same order, to a pager adapter that pairs them by index. setupWithViewPager then links the
 * TabLayout and the ViewPager, so picking a tab turns the page and swiping a page selects its tab.
 */
package com.draverix.e.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draverix.e.R;
import com.draverix.e.ui.adapter.FestivalFragmentPagerAdapter;
import com.draverix.e.ui.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 节日
 */

public class FestivalFragment extends BaseFragment {
    private InternationalFestivalFragment internationalFestivalFragment;
    private SolarTermsFragment solarTermsFragment;
    private HolidaysFragment holidaysFragment;
    /**
     * Tab titles; their order must match the order of fragmentList below, because the adapter
     * pairs title i with page i.
     */
    private String[] mTabs = {"国际节日", "节气", "节假日"};
    private List<String> tabList = new ArrayList<>();
    TabLayout festivalTab;
    ViewPager viewPager;

    @Override
    protected void bindView() {
        initView();
    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_festival_layout;
    }

    private void initView() {
        festivalTab = findViewAttachOnclick(R.id.festival_tab);
        viewPager = findView(R.id.festival_pager);

        tabList.add(mTabs[0]);
        tabList.add(mTabs[1]);
        tabList.add(mTabs[2]);

        festivalTab.setTabMode(TabLayout.MODE_FIXED);
        // The first tab is added already selected, so the first page's tab is highlighted from the
        // start.
        festivalTab.addTab(festivalTab.newTab().setText(mTabs[0]), true);
        festivalTab.addTab(festivalTab.newTab().setText(mTabs[1]));
        festivalTab.addTab(festivalTab.newTab().setText(mTabs[2]));

        // Each getInstance returns a shared fragment object, so every time this view is built it
        // gets the same three pages.
        internationalFestivalFragment = InternationalFestivalFragment.getInstance();
        solarTermsFragment = SolarTermsFragment.getInstance();
        holidaysFragment = HolidaysFragment.getInstance();

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(internationalFestivalFragment);
        fragmentList.add(solarTermsFragment);
        fragmentList.add(holidaysFragment);

        //创建ViewPager适配器
        FestivalFragmentPagerAdapter mPagerAdapter
                = new FestivalFragmentPagerAdapter(getChildFragmentManager(), fragmentList, tabList);

        //给ViewPager设置适配器
        viewPager.setAdapter(mPagerAdapter);
        //将TabLayout和ViewPager关联起来
        festivalTab.setupWithViewPager(viewPager);
        festivalTab.setTabsFromPagerAdapter(mPagerAdapter);
    }

}
