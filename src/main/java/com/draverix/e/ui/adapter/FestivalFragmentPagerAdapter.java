package com.draverix.e.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 节日页（国际节日、节气、节假日）的分页适配器，标题与页面按下标一一对应
 */
public class FestivalFragmentPagerAdapter extends CommonPagerAdapter {

    public FestivalFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments, titles.toArray(new String[0]));
    }
}
