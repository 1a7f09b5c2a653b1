/*
 * Pages through saved RemindInfo records, one inflated view per record, opening on the record
 * whose remindId matches the REMIND_ID extra. Each onResume re-runs queryList(0), which reloads
 * the rows whose Parent is not 0, rebuilds the views and sets a fresh adapter. If no rows come
 * back, the screen closes. Page changes keep mCurrentPage, mRemindId and the "n/total" title in
 * step. Because mRemindId follows the page in view, returning from the editor reopens on the same
 * record with its reloaded data.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.model.greendao.RemindInfoDao;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.view.calendar.DateUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：事件日历详情
 */
public class RemindPagerActivity extends BaseActivity {

    private static final String TAG = "RemindPagerActivity";

    public static String REMIND_TYPE = "remind_type_id";
    /**
     * Key of the long extra that names the remindId to open on.
     */
    public static String REMIND_ID = "remind_id";

    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    private TextView mTvTitle;

    /**
     * Parallel lists: index i in mList and mViewList is the same record. The adapter reads only
     * mViewList, while the page listener and the edit button read mList.
     */
    private List<RemindInfo> mList = new ArrayList<>();
    private List<View> mViewList = new ArrayList<>();

    private int mRemindTypeId = 0;
    /**
     * The remindId of the record to show. It comes from the extra, is then updated on each page
     * change, and is used by queryList to choose the starting page.
     */
    private long mRemindId = 0;

    private int mCurrentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        findViewAttachOnclick(R.id.ib_back);
        findViewAttachOnclick(R.id.ib_right_edit);

        mTvTitle = findView(R.id.tv_title);
        mViewPager = findView(R.id.view_pager);
        mAdapter = new ViewPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                // Depends on mList and mViewList staying parallel, so the pager position indexes
                // mList directly.
                mRemindId = mList.get(position).getRemindId();
                mTvTitle.setText((mCurrentPage + 1) + "/" + mViewList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initData();
    }

    private void initData() {
        mRemindId = getIntent().getLongExtra(REMIND_ID, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        queryList(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_right_edit:
                Intent intent = new Intent(this, RemindAddActivity.class);
                // Passes the record on the current page, using mCurrentPage as an index into
                // mList.
                intent.putExtra("remind_info_key", mList.get(mCurrentPage));
                intent.putExtra("remind_index", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * With 0, it loads all rows whose Parent is not 0. Any other value loads rows with Parent
     * equal to 1 and the given Type. In this class it is called only with 0.
     */
    private void queryList(int remindTypeId) {
        RemindInfoDao remindInfoDao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
        List<RemindInfo> list = null;

        if (remindTypeId == 0) {
            list = remindInfoDao.queryBuilder()
                    .where(RemindInfoDao.Properties.Parent.notEq(0))
                    .list();
        } else {
            list = remindInfoDao.queryBuilder()
                    .where(RemindInfoDao.Properties.Parent.eq(1), RemindInfoDao.Properties.Type.eq(remindTypeId))
                    .list();
        }
        Logger.d(TAG + " queryList:" + list);

        // An empty result, for example after the last record has been deleted, closes the screen.
        if (list != null && list.size() > 0) {

            mList.clear();
            mList.addAll(list);
            mViewList.clear();
            mCurrentPage = 0;

            // The last row whose remindId matches wins, and no match leaves page 0. For example,
            // with ids [5, 8, 9] and mRemindId 8, the pager opens on page 1 with the title "2/3".
            for (int i = 0; i < list.size(); i++) {

                if (list.get(i).getRemindId() == mRemindId) {
                    mCurrentPage = i;
                }

                View itemView = getView(list.get(i));
                mViewList.add(itemView);
            }

            Logger.e("mCurrentPage:" + mCurrentPage + " / " + mViewList.size());
            mTvTitle.setText((mCurrentPage + 1) + "/" + mViewList.size());
            // A fresh adapter is set because every page view was just rebuilt, so pages built from
            // the old views are dropped.
            mAdapter = new ViewPagerAdapter();
            mViewPager.setAdapter(mAdapter);

            if (mCurrentPage <= mViewList.size() - 1) {
                mViewPager.setCurrentItem(mCurrentPage);
            } else {
                mViewPager.setCurrentItem(mViewList.size() - 1);
            }
        } else {
            finish();
        }
    }

    /**
     * Inflates one page with no parent, because the adapter adds it to the pager later.
     * daysBetween(now, date) chooses the wording. 0 shows "今天". A negative value shows the
     * absolute count with "已经" and the label 起始日. A positive value shows the count with "还有" and
     * keeps the label 目标日. For example, a date 3 days ahead shows "3" and "X还有".
     */
    private View getView(RemindInfo t) {
        getLayoutInflater();
        View specialView = LayoutInflater.from(this).inflate(R.layout.adapter_pager_remind, null);

        TextView tvContent = specialView.findViewById(R.id.tv_item_name);
        TextView tvDays = specialView.findViewById(R.id.tv_item_day);
        TextView tvDate = specialView.findViewById(R.id.tv_item_date);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(t.getDate());

        String week = DateUtils.getWeekStr(calendar.get(Calendar.DAY_OF_WEEK));
        String time = DateUtils.dateToString(calendar.getTimeInMillis(), "yyyy-MM-dd");

        int diffDay = CalendarUtil.daysBetween(new Date(), calendar.getTime());
        tvDate.setText("目标日：" + time + "  " + week);

        if (diffDay == 0) {
            tvDays.setText("今天");
            tvContent.setText("" + t.getContent());
        } else {
            tvDays.setText(String.valueOf(Math.abs(diffDay)));
            if (diffDay < 0) {
                tvContent.setText(t.getContent() + "已经");
                tvDate.setText("起始日：" + time + "  " + week);
            } else {
                tvContent.setText(t.getContent() + "还有");
            }
        }

        return specialView;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_remind_pager;
    }

    /**
     * Serves the prebuilt views directly. instantiateItem adds the view and returns it as its own
     * key, which isViewFromObject compares by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // After queryList rebuilds mViewList with fewer entries, position can be past the
                // end. The resulting exception is logged instead of thrown.
                container.removeView(mViewList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("destroyItem", e);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
