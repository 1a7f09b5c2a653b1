package com.draverix.e.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltalix.common.utils.MKUtils;
import com.draverix.e.R;
import com.draverix.e.model.bean.AdvConfig;
import com.draverix.e.model.event.TabEntity;
import com.draverix.e.ui.fragment.CalendarZZFragment;
import com.draverix.e.ui.fragment.MineNewFragment;
import com.draverix.e.ui.fragment.OldZZFragment;
import com.draverix.e.ui.fragment.RemindNavFragment;
import com.draverix.e.ui.fragment.TabBDADFragment;
import com.draverix.e.ui.fragment.WeatherFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 首页：上方是当前页面，下方是底部导航。页面用宿主 Activity 的 FragmentManager 显示/隐藏切换。
 */
public class HomeLayout extends LinearLayout {
    private static final String TAG = "HomeLayout";
    private static final String TITLE_HUANGLI = "黄历";

    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    private final CommonTabLayout mTabLayout;
    private int mCurrentIndex = -1;

    public HomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_home, this, true);
        mTabLayout = findViewById(R.id.home_tab_layout);
        initTabs();
    }

    /**
     * 底部各页：标题、选中图标、未选中图标、页面。
     */
    private void initTabs() {
        addTab("万年历", R.drawable.ic_home_tab_calendar_sel, R.drawable.ic_home_tab_calendar, new CalendarZZFragment());
        addTab("黄历", R.drawable.ic_home_tab_huangli_sel, R.drawable.ic_home_tab_huangli, new OldZZFragment());
        addTab("天气", R.drawable.ic_tab_weather_sel, R.drawable.ic_tab_weather, new WeatherFragment());
        addTab("提醒", R.drawable.ic_home_tab_remind_sel, R.drawable.ic_home_tab_remind, new RemindNavFragment());
        AdvConfig advConfig = MKUtils.decodeParcelable("app_config_adv_key", AdvConfig.class);
        if ((advConfig == null ? new AdvConfig() : advConfig).homeBDNews) {
            addTab("资讯", R.drawable.ic_home_tab_news_sel, R.drawable.ic_home_tab_news, new TabBDADFragment(1057, 0));
        }
        addTab("我的", R.drawable.ic_home_tab_mine_sel, R.drawable.ic_home_tab_mine, new MineNewFragment());
        if (mTabEntities.isEmpty()) {
            mTabLayout.setVisibility(GONE);
            return;
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                goFragment(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        goFragment(0);
    }

    private void addTab(String title, int selectedIcon, int unselectedIcon, Fragment fragment) {
        mTabEntities.add(new TabEntity(title, selectedIcon, unselectedIcon));
        mFragments.add(fragment);
    }

    /**
     * 切换到第 index 页；越界时不切换。
     */
    public void goFragment(int index) {
        if (index < 0 || index >= mFragments.size() || index == mCurrentIndex) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrentIndex >= 0) {
            ft.hide(mFragments.get(mCurrentIndex));
        } else {
            for (int i = 0; i < mFragments.size(); i++) {
                Fragment restored = fm.findFragmentByTag("home_" + i);
                if (restored == null) {
                    continue;
                }
                if (restored.getClass() == mFragments.get(i).getClass()) {
                    mFragments.set(i, restored);
                    if (i != index) {
                        ft.hide(restored);
                    }
                } else {
                    ft.remove(restored);
                }
            }
        }
        Fragment fragment = mFragments.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.home_content, fragment, "home_" + index);
        }
        ft.commitAllowingStateLoss();
        mCurrentIndex = index;
        mTabLayout.setCurrentTab(index);
    }

    /**
     * 切换到黄历页并把日期交给它；黄历页没打开过时先把它建好，再选日期。
     */
    public void remoteSwitchTohuangli(Calendar calendar) {
        Log.d(TAG, "remoteSwitchTohuangli: " + calendar.getTime());
        for (int i = 0; i < mTabEntities.size(); i++) {
            if (TITLE_HUANGLI.equals(mTabEntities.get(i).getTabTitle())) {
                goFragment(i);
                ((FragmentActivity) getContext()).getSupportFragmentManager().executePendingTransactions();
                ((OldZZFragment) mFragments.get(i)).selectData(calendar);
                return;
            }
        }
    }
}
