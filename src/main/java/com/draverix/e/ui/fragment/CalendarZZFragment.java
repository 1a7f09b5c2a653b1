package com.draverix.e.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.draverix.e.R;
import com.draverix.e.manager.AdRequestData;
import com.draverix.e.manager.ZxMainlList;
import com.draverix.e.model.bean.HolidayEntity;
import com.draverix.e.model.manager.CalendarFragmentManager;
import com.draverix.e.presenter.CalendarZZPresenter;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.ui.i.ICalendarView;
import com.draverix.e.view.calendar.CalendarZZUtilView;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 万年历：月历（三页轮换，左右滑动翻月）、选中日的农历/节日/宜忌，
 * 日期选择、回到今天、公休假日与节气列表，日历下方是广告位和资讯
 */
public class CalendarZZFragment extends BaseFragment implements ICalendarView {

    /** 日历页广告所在的模块 */
    private static final String AD_MOD_ID = "1";

    private CalendarZZPresenter presenter;
    private CalendarZZUtilView calendarUtilView;
    private final CalendarFragmentManager calendarFragmentManager = new CalendarFragmentManager();

    private ConvenientBanner<View> mCalendarBanner;
    private TextView mDateText;
    private TextView mPopTitle;
    private ImageView mCalendarToday;
    private ImageView mCalendarVacation;
    private ImageView mCalendarFestival;
    private View mHeadLayout;
    private FrameLayout mGdtContainer;
    /** 月历当前所在的页，用来判断向前还是向后翻 */
    private int mLastPage = 0;

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_calendar_zz_layout;
    }

    @Override
    protected void bindView() {
        super.bindView();
        init();
        loadCalendar();
        loadWeather();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorAccent).init();
    }

    @Override
    public void init() {
        presenter = new CalendarZZPresenter(this);
        presenter.sendSolarTermsValue();
        mHeadLayout = findView(R.id.calendar_head_layout);
        mDateText = findViewAttachOnclick(R.id.calendar_date_text);
        mPopTitle = findView(R.id.calendar_pop_title);
        mCalendarToday = findViewAttachOnclick(R.id.calendar_today);
        // 选中今天时“今”按钮隐藏，按钮上的字跟着它
        final View todayLabel = findView(R.id.calendar_today_label);
        mCalendarToday.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                todayLabel.setVisibility(mCalendarToday.getVisibility());
            }
        });
        mCalendarVacation = findViewAttachOnclick(R.id.calendar_vacation);
        mCalendarFestival = findViewAttachOnclick(R.id.calendar_festival);
        mGdtContainer = findView(R.id.calendar_gdt_container);
        mCalendarBanner = findView(R.id.calendar_banner);

        List<View> monthViews = new ArrayList<>();
        calendarUtilView = new CalendarZZUtilView(mActivity, (TextView) findView(R.id.calendar_new_day), mDateText,
                (TextView) findView(R.id.calendar_new_week), (TextView) findView(R.id.calendar_new_menology),
                (TextView) findView(R.id.calendar_yi_1), (TextView) findView(R.id.calendar_yi_2),
                (TextView) findView(R.id.calendar_ji_1), (TextView) findView(R.id.calendar_ji_2),
                (TextView) findView(R.id.calendar_days_text), monthViews, mCalendarBanner,
                (TextView) findView(R.id.calendar_nongli_nian), (TextView) findView(R.id.calendar_nongli_yue),
                (TextView) findView(R.id.calendar_nongli_ri), (TextView) findView(R.id.calendar_nongli_shi),
                (TextView) findView(R.id.calendar_nongli_zhou), (TextView) findView(R.id.calendar_festival_1),
                (TextView) findView(R.id.calendar_festival_2), (TextView) findView(R.id.calendar_festival_3),
                (RelativeLayout) findView(R.id.calendar_festival_layout), mCalendarToday);
        mCalendarBanner.setPages(new CBViewHolderCreator<MonthHolder>() {
            @Override
            public MonthHolder createHolder() {
                return new MonthHolder();
            }
        }, monthViews);
        mCalendarBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 三页轮换：滑到后一页是下个月，否则是上个月
                calendarUtilView.setCurrentItem(position == (mLastPage + 1) % 3 ? 1 : -1);
                mLastPage = position;
                calendarUtilView.updateView();
            }
        });
        calendarUtilView.CreateGirdView();
    }

    @Override
    public void loadCalendar() {
        calendarUtilView.getHolidayData();
        ZxMainlList.getInterest().setView(mActivity, (RecyclerView) findView(R.id.calendar_zx_recycler),
                (TextView) findView(R.id.calendar_zx_look_more));
        AdRequestData.getInstance().getAdvertData(mActivity, (ImageView) findView(R.id.calendar_ad_image),
                (LinearLayout) findView(R.id.calendar_ad_layout), "2", AD_MOD_ID, iSdkAd);
        AdRequestData.getInstance().getAdvertData(mActivity, (ImageView) findView(R.id.calendar_ad_image2),
                (LinearLayout) findView(R.id.calendar_ad_layout2), "3", AD_MOD_ID, iSdkAd);
        calendarFragmentManager.startApp();
        calendarFragmentManager.FirstOpenApp();
        calendarFragmentManager.getVersionData(mActivity);
        // 黄历用的宜忌、神煞表
        CalendarFragmentManager.initYijiShensha(mActivity, new CalendarFragmentManager.Init() {
            @Override
            public void view() {
                // 两张表存进数据库即可，本页不用刷新
            }
        }, false);
    }

    /**
     * 天气入口：打开天气君，没装时去下载页
     */
    @Override
    public void loadWeather() {
        findViewAttachOnclick(R.id.calendar_weather);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calendar_date_text) {
            presenter.selData(mActivity, handler, mDateText);
        } else if (id == R.id.calendar_today) {
            presenter.setToday(mCalendarToday, mCalendarVacation, mCalendarFestival, calendarUtilView);
        } else if (id == R.id.calendar_vacation) {
            showHolidayPop("1");
        } else if (id == R.id.calendar_festival) {
            showHolidayPop("2");
        } else if (id == R.id.calendar_weather) {
            presenter.jumpWeather(mActivity);
        }
    }

    /**
     * state "1" 当年公休假日（读缓存的放假安排），"2" 二十四节气；点一项跳到那一天所在的月
     */
    private void showHolidayPop(String state) {
        int year = CalendarZZUtilView.getCalSelectDate().get(Calendar.YEAR);
        presenter.HolidaySeasonPop(mActivity, state, mCalendarToday, mCalendarVacation, mCalendarFestival);
        presenter.showPOPWindow(mActivity, mHeadLayout, state, mPopTitle, year, calendarUtilView);
        if (state.equals("1")) {
            List<HolidayEntity> holidays = new ArrayList<>();
            calendarFragmentManager.sendHolidayValue(mContext, year, new HashMap<String, Integer>(), holidays);
            presenter.HolidayCalendarAdapter(mActivity, state, holidays, year, calendarUtilView);
        }
    }

    /**
     * 日期选择弹窗选定后发来 {年, 月, 日}（月从 1 开始）
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 3 && message.obj != null) {
                String[] arr = (String[]) message.obj;
                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]));
                calendarUtilView.jumpToYearMonth(calendar);
            }
        }
    };

    /**
     * 广告位给的是广点通广告时，从广点通取一条原生广告放进日历页底部
     */
    private final OldZZFragment.ISdkAd iSdkAd = new OldZZFragment.ISdkAd() {
        Boolean isLoadAd = false;

        @Override
        public void setLoad(Boolean b) {
            isLoadAd = b;
        }

        @Override
        public void showAd() {
            if (isLoadAd) {
                new NativeExpressAD(mActivity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                        "YOUR_GDT_POS_ID", new GdtAdListener()).loadAD(1);
            }
        }
    };

    private class GdtAdListener implements NativeExpressAD.NativeExpressADListener {
        @Override
        public void onNoAD(AdError adError) {
            // 没有广告时整块不显示
            ((View) mGdtContainer.getParent()).setVisibility(View.GONE);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            mGdtContainer.removeAllViews();
            mGdtContainer.addView(adList.get(0));
            ((View) mGdtContainer.getParent()).setVisibility(View.VISIBLE);
            adList.get(0).render();
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            mGdtContainer.removeAllViews();
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {
        }
    }

    /**
     * 月历的一页：把 CalendarZZUtilView 建好的月视图放进页面
     */
    private static class MonthHolder implements Holder<View> {
        private FrameLayout frame;

        @Override
        public View createView(Context context) {
            frame = new FrameLayout(context);
            return frame;
        }

        @Override
        public void UpdateUI(Context context, int position, View monthView) {
            if (monthView.getParent() != null) {
                ((ViewGroup) monthView.getParent()).removeView(monthView);
            }
            frame.addView(monthView);
        }
    }
}
