/*
 * Shows a traditional almanac page for one selected day, held in `calDay`. `bindView` runs the
 * setup in a fixed order. It reads the ad config, then `initData` fills the two-hour table and
 * sets `calDay` to today. Next `initView` binds the views and the hour-grid adapter,
 * `initBoutiqueView` builds the optional grid of links, and `requestCalendar` renders the day.
 * `requestCalendar` turns the result of `LunarCalendar.getBaseInfo` into JSON, and `parseData`
 * reads it into a `CalendarBean` and fills the text views and the hour list. Previous/next
 * buttons, the date popup, the today button and EventBus `Calendar` events all change `calDay` and
 * then call `requestCalendar` again. Tapping a detail row calls `startCkxdw`, which packs eight
 * sections of plain-language text for `ModernTextActivity`.
 */
package com.draverix.e.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.manager.ActivityJump;
import com.draverix.e.model.bean.AdvConfig;
import com.draverix.e.model.bean.BoutiqueBean;
import com.draverix.e.model.bean.CalendarBean;
import com.draverix.e.model.bean.ModernTextBean;
import com.draverix.e.ui.activity.AdBrowserActivity;
import com.draverix.e.ui.activity.AusDayActivity;
import com.draverix.e.ui.activity.ModernTextActivity;
import com.draverix.e.ui.adapter.BoutiqueGridAdapter;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.TimeFormate;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.ViewUtil;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.utils.calendar.LunarCalendar;
import com.draverix.e.utils.calendar.YJUtil;
import com.draverix.e.view.DatePopup;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.MyScrollView;
import com.draverix.e.view.RVItemDivider;
import com.draverix.e.view.calendar.CalendarZZUtilView;
import com.draverix.e.view.dialog.CustomProgressDialog;
import com.draverix.e.view.divider.HorizontalDividerItemDecoration;
import com.gyf.immersionbar.ImmersionBar;
import com.hb.dialog.utils.DensityUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.caltalix.common.utils.MKUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老日历样式的资料出入
 */
public class OldZZFragment extends BaseFragment {

    private static final String TAG = "OldZZFragment";
    /**
     * Rebuilt on each render. `parseData` reads its `cyclical()` and `animalsYear()` at the end,
     * so it depends on the `util` built earlier in the same request.
     */
    CalendarUtil util;
    /**
     * Source of the raw almanac data for a day. `getBaseInfo` takes a 1-based month.
     */
    LunarCalendar lunarCalendar = new LunarCalendar();
    CalendarZZUtilView calendarUtilView = new CalendarZZUtilView();
    /**
     * Set to the current time on every requestCalendar.
     */
    Calendar mcCalendar; //用来显示今天的
    /**
     * The day being shown. Navigation changes it in place, and `parseData`, the hour-detail jump
     * and `startCkxdw` all read it.
     */
    private Calendar calDay;
    private TextView mOldCalendToday;
    private TextView oldDateText;
    private TextView lunarCalendarText;//各种显示农历
    private TextView yiText;//宜
    private TextView jiText;//忌
    private TextView wuxingText;//五行
    private TextView chongshaText;//冲煞
    private TextView zhishenText;//值神
    private TextView jrtsText; //今日胎神
    private TextView esbxxText; //二十八星宿
    private TextView pzbjText; //彭祖百忌
    private ImageView ckxdwText;
    private TextView ymdWeek; //干支年月日与星期
    private TextView wuxingTitle;//五行
    /**
     * The hour yi/ji panel and the wuxing/chongsha/zhishen panel are shown together, either by
     * tapping `ll_expand` or straight away when the boutique section is turned off.
     */
    private View scyj_layout; //显示与隐藏时辰宜忌
    private View ll_expand; //显示与隐藏时辰宜忌
    private TextView mTextExpand; //显示与隐藏时辰宜忌
    /**
     * The visibility of this icon is the expanded-state flag. When it is hidden, tapping
     * `ll_expand` expands the page. When it is visible, the same tap opens the plain-language
     * page.
     */
    private ImageView mIvExpandLeft; //显示与隐藏时辰宜忌
    private ImageView mIvExpandRight; //显示与隐藏时辰宜忌

    private View wx_cs_zs; //显示与隐藏五行冲煞值神
    private TextView chongshaTitle;//冲煞
    private TextView zhishenTitle;//值神
    private TextView taishenTitle;//胎神
    private TextView esbxxTitle; //二十八星宿
    private TextView pengzhuTitle; //彭祖百忌
    private TextView scyjText; //时辰宜忌

    private RecyclerView scyjView; //时辰宜忌列表

    private FrameLayout mExpressContainer;//广告
    private View mCloseAd2;


    /**
     * Stays null until the first `parseData` call. Taps on the detail rows return early while it
     * is null.
     */
    private CalendarBean info;
    DatePopup datePopup;
    private View rlCenter;

    /**
     * 黄历数据
     */
    private Map<String, String> mYiJiData;
    private CommonAdapter mAdapter;
    private View rlProgressBar;
    private boolean mAdvSuccess;
    /**
     * Decoded from `MKUtils` before `initBoutiqueView` runs. Its `calendarBoutique` flag decides
     * whether the boutique grid is shown.
     */
    private AdvConfig mAdvConfig;
    private CustomProgressDialog mDialog;
    private TextView sharingImg;
    private View mPopView;
    private LinearLayout mLLBoutiqueContent;
    private RecyclerView mRvBoutique;
    private RelativeLayout mExpressContainerWarp;
    private LinearLayout mAd15Day;
    private ImageView mAdPage15Day;
    private LinearLayout yi_ji_layout;
    private MyScrollView mScrolView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for `Calendar` events handled in `onEventAus`. The matching `unregister` is in
        // `onDetach`.
        EventBus.getDefault().register(this);

    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_old_almanac_layout;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Fits the page to the system windows and colours the status and navigation bars before
        // the views are filled in.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorAccent).navigationBarColor(R.color.white).init();
        mAdvConfig = MKUtils.decodeParcelable("app_config_adv_key", AdvConfig.class);//广告
        // `initData` must run first because `requestCalendar` reads `calDay`. `initView` must come
        // before `initBoutiqueView`, which toggles panels bound there. Both must come before
        // `requestCalendar`, because `parseData` calls `mAdapter.notifyDataSetChanged`.
        initData();
        initView();
        initBoutiqueView();
        requestCalendar();

        initTTSDKConfig();
        scyjView.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000L);
    }

    public interface ISdkAd {

        void setLoad(Boolean b);

        void showAd();
    }

    ISdkAd iSdkAd = new ISdkAd() {
        Boolean isLoadAd = false;

        @Override
        public void setLoad(Boolean b) {
            isLoadAd = b;
        }

        @Override
        public void showAd() {
            if (isLoadAd) {
            }
        }
    };

    /**
     * 初始化时辰对照表和当前日期
     */
    private void initData() {
        shichenTable.put("子", "23时-1时");
        shichenTable.put("丑", "1时-3时");
        shichenTable.put("寅", "3时-5时");
        shichenTable.put("卯", "5时-7时");
        shichenTable.put("辰", "7时-9时");
        shichenTable.put("巳", "9时-11时");
        shichenTable.put("午", "11时-13时");
        shichenTable.put("未", "13时-15时");
        shichenTable.put("申", "15时-17时");
        shichenTable.put("酉", "17时-19时");
        shichenTable.put("戌", "19时-21时");
        shichenTable.put("亥", "21时-23时");
        calDay = calendarUtilView.getCalToday();
    }

    /**
     * 刷新当前选中日期的数据
     */
    public void selectData() {
        if (calDay == null) {
            calDay = calendarUtilView.getCalToday();
        }
        requestCalendar();
    }

    /**
     * Copies only the year, month and day into `calDay`, so the other time fields stay as they
     * were. `calDay` must already exist.
     */
    public void selectData(Calendar calendar) {
        calDay.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        requestCalendar();
    }

    /**
     * 初始化
     */
    private void initView() {

        findViewAttachOnclickIcon(R.id.old_almanac_back, "iconfont.ttf");
        findViewAttachOnclickIcon(R.id.arrow_below, "iconfont.ttf");
        mOldCalendToday = findViewAttachOnclickIcon(R.id.old_calendar_today, "iconfont.ttf");
        mOldCalendToday.setVisibility(View.GONE);
        findViewAttachOnclick(R.id.lc_before);
        findViewAttachOnclick(R.id.lc_after);
        findViewAttachOnclick(R.id.yi_ji_layout);
        findViewAttachOnclick(R.id.lly_wuxing);
        findViewAttachOnclick(R.id.lly_chongsha);
        findViewAttachOnclick(R.id.lly_zhisheng);
        findViewAttachOnclick(R.id.lly_taisheng);
        findViewAttachOnclick(R.id.esbxx_layout);
        findViewAttachOnclick(R.id.lly_pengzhu);
        findViewAttachOnclick(R.id.ll_expand);
        lunarCalendarText = findView(R.id.lunar_calendar_text);
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "font/siyuansong_bold.ttf");
        wuxingTitle = findView(R.id.wuxing_title);
        scyj_layout = findView(R.id.scyj_layout);
        ll_expand = findView(R.id.ll_expand);
        mTextExpand = findView(R.id.tv_expand);
        mIvExpandLeft = findView(R.id.iv_expand_left);
        mIvExpandRight = findView(R.id.iv_expand_right);

        wx_cs_zs = findView(R.id.wx_cs_zs);
        chongshaTitle = findView(R.id.chongsha_title);
        zhishenTitle = findView(R.id.zhishen_title);
        taishenTitle = findView(R.id.taishen_title);
        pengzhuTitle = findView(R.id.pengzhu_title);
        esbxxTitle = findView(R.id.esbxx_title);
        scyjText = findView(R.id.scyj_text);

        wuxingTitle.setTypeface(typeface);
        chongshaTitle.setTypeface(typeface);
        zhishenTitle.setTypeface(typeface);
        taishenTitle.setTypeface(typeface);
        pengzhuTitle.setTypeface(typeface);
        esbxxTitle.setTypeface(typeface);
        scyjText.setTypeface(typeface);

        lunarCalendarText.setTypeface(typeface);

        ymdWeek = findView(R.id.ymd_week);
        oldDateText = findView(R.id.old_date_text);
        oldDateText.setOnClickListener(this);
        yiText = findView(R.id.yi_text);
        jiText = findView(R.id.ji_text);
        wuxingText = findView(R.id.wuxing_text);
        chongshaText = findView(R.id.chongsha_text);
        zhishenText = findView(R.id.zhishen_text);
        scyjView = findView(R.id.scyj_view);
        jrtsText = findView(R.id.jrts_text);
        esbxxText = findView(R.id.esbxx_text);
        pzbjText = findView(R.id.pzbj_text);
        rlCenter = findView(R.id.rl_center);
        ckxdwText = findViewAttachOnclick(R.id.ckxdw_text);
        // Lays the hour cells out six per row and turns off the grid's own vertical scrolling, so
        // the whole grid scrolls with the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        scyjView.setLayoutManager(gridLayoutManager);
        // Puts a 20-unit translucent horizontal divider between the grid rows.
        scyjView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(ContextCompat.getColor(mContext, R.color.translucent_bg))
                .size(20)
                .build());


        // Must run before any render, because `parseData` refills `hourYjList` and notifies this
        // adapter.
        setScyjAdapter();

        mExpressContainer = findView(R.id.express_container);

        mExpressContainerWarp = findView(R.id.express_container_warp2);
        mCloseAd2 = findViewAttachOnclick(R.id.closeAd2);
    }

    /**
     * When the config flag is set, shows a 4-column grid of eight entries and a banner. Each one
     * opens `AdBrowserActivity` with its "url" extra. Otherwise it hides the section, shows both
     * detail panels at once and hides the expand toggle.
     */
    private void initBoutiqueView() {
        mLLBoutiqueContent = findView(R.id.ll_boutique_content);
        mRvBoutique = findView(R.id.rv_boutique);

        if (mAdvConfig != null && mAdvConfig.calendarBoutique) {
            List<BoutiqueBean> boutiqueList = new ArrayList<>();
            boutiqueList.add(new BoutiqueBean("六道轮回", R.drawable.ic_boutique_ldlh, "http://ce.fortune.example/liudaolunhui/?spread=partner&theme=5"));
            boutiqueList.add(new BoutiqueBean("终生测运", R.drawable.ic_boutique_zscy, "http://ce.fortune.example/bzzsy/?spread=partner&theme=1"));
            boutiqueList.add(new BoutiqueBean("八字合婚", R.drawable.ic_boutique_bzhh, "http://ce.fortune.example/bazihehun/?spread=partner&theme=2"));
            boutiqueList.add(new BoutiqueBean("手机号测凶吉", R.drawable.ic_boutique_phone, "http://ce.fortune.example/haomajixiong/?spread=partner&theme=1"));
            boutiqueList.add(new BoutiqueBean("新星座配对", R.drawable.ic_boutique_xzpd, "http://ce.fortune.example/xingzuopeidui/?spread=partner"));
            boutiqueList.add(new BoutiqueBean("2021年运势", R.drawable.ic_boutique_lnys, "http://ce.fortune.example/liunian2021/?spread=partner&theme=30"));
            boutiqueList.add(new BoutiqueBean("姓名详批", R.drawable.ic_boutique_xmxp, "http://ce.fortune.example/jieming/?spread=partner&theme=1"));
            boutiqueList.add(new BoutiqueBean("紫微斗数", R.drawable.ic_boutique_zwds, "http://ce.fortune.example/ziweidoushu/?spread=partner&theme=1"));
            // With nested scrolling off, flings on the grid move the outer page instead.
            mRvBoutique.setNestedScrollingEnabled(false);
            BoutiqueGridAdapter adapter = new BoutiqueGridAdapter(mContext, boutiqueList);
            mRvBoutique.setLayoutManager(new GridLayoutManager(mContext, 4));
            mRvBoutique.addItemDecoration(new RVItemDivider(mContext, RVItemDivider.Type.HORIZONTAL, DensityUtils.dp2px(mContext, 15.0f), Color.WHITE));
            mRvBoutique.setAdapter(adapter);
            adapter.setOnItemClickListener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(mContext, AdBrowserActivity.class);
                    // `position` indexes the same `boutiqueList` that the adapter was built from,
                    // so the URL matches the tapped cell.
                    intent.putExtra("url", boutiqueList.get(position).httpUrl);
                    startActivity(intent);
                    ToastUtil.toastLong(mContext, "正在前往第三方页面......");
                }
            });
            ImageView iv_boutique_banner = findView(R.id.iv_boutique_banner);
            iv_boutique_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AdBrowserActivity.class);
                    intent.putExtra("url", "http://ce.fortune.example/bazicy/?spread=partner&theme=30");
                    startActivity(intent);
                    ToastUtil.toastShort(mContext, "正在前往第三方页面......");
                }
            });
        } else {
            mLLBoutiqueContent.setVisibility(View.GONE);
            scyj_layout.setVisibility(View.VISIBLE);
            wx_cs_zs.setVisibility(View.VISIBLE);
            ll_expand.setVisibility(View.GONE);
        }
    }

    /**
     * 请求数据
     */
    public void requestCalendar() {
        if (mcCalendar == null) {
            mcCalendar = Calendar.getInstance();
        }
        mcCalendar.setTimeInMillis(System.currentTimeMillis());
        // Today is refreshed on each request, so the "today" badge compares against the current
        // day.
        if (calDay.get(Calendar.YEAR) == mcCalendar.get(Calendar.YEAR)
                && calDay.get(Calendar.MONTH) == mcCalendar.get(Calendar.MONTH)
                && calDay.get(Calendar.DAY_OF_MONTH) == mcCalendar.get(Calendar.DAY_OF_MONTH)) {
            findView(R.id.old_calendar_today).setVisibility(View.GONE);
        } else {
            findView(R.id.old_calendar_today).setVisibility(View.VISIBLE);
        }
        try {
            util = new CalendarUtil(calDay);
            String day = util.getDay();
            if (day.endsWith("正")) {
                lunarCalendarText.setText("农历" + day.substring(0, day.length() - 1) + "一");
            } else {
                lunarCalendarText.setText("农历" + day);
            }
            // `Calendar.MONTH` is zero-based, so 1 is added; for example, MONTH 0 is shown as 1月.
            oldDateText.setText(calDay.get(Calendar.YEAR) + "年" + (calDay.get(Calendar.MONTH) + 1) + "月" + calDay.get(Calendar.DAY_OF_MONTH) + "日");
            // Serialising and then parsing back turns whatever `getBaseInfo` returns into a
            // `JSONObject`, so `parseData` can read it by key.
            String data = JSON.toJSONString(lunarCalendar.getBaseInfo(calDay.get(Calendar.YEAR), calDay.get(Calendar.MONTH) + 1, calDay.get(Calendar.DAY_OF_MONTH)));
            Log.i(TAG, "requestCalendar: " + data);
            parseData(JSON.parseObject(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the given date without changing `calDay`. Here the today button compares against
     * `calDay` instead of the clock. `parseData` still takes the yi/ji lookup and the weekday from
     * `calDay`.
     */
    public void requestCalendar(Calendar calendar) {
        if (calDay.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && calDay.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && calDay.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
            findView(R.id.old_calendar_today).setVisibility(View.GONE);
        } else {
            findView(R.id.old_calendar_today).setVisibility(View.VISIBLE);
        }
        try {
            util = new CalendarUtil(calendar);
            String day = util.getDay();
            if (day.endsWith("正")) {
                lunarCalendarText.setText("农历" + day.substring(0, day.length() - 1) + "一");
            } else {
                lunarCalendarText.setText("农历" + day);
            }
            oldDateText.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
            String data = JSON.toJSONString(lunarCalendar.getBaseInfo(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            Log.i(TAG, "requestCalendar: " + data);
            parseData(JSON.parseObject(data));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Backing list shared with `mAdapter`. `parseData` clears and refills it in place so the
     * adapter keeps the same list reference.
     */
    private List<HashMap<String, String>> hourYjList = new ArrayList<>();
    private HashMap<String, String> shichenTable = new HashMap<>();

    /**
     * Each cell shows the 吉 icon only when "xiongji" is exactly "吉"; any other value, including
     * null, shows the 凶 icon. The clock range comes from the name minus its first character, for
     * example "甲子" gives "子" and so "23时-1时". The "shichen" value must not be null.
     */
    private void setScyjAdapter() {
        mAdapter = new CommonAdapter<HashMap<String, String>>(mContext, R.layout.item_hour_yj_item_layout, hourYjList) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> item, int position) {
                TextView hourJiText = holder.getView(R.id.hour_ji_text);
                hourJiText.setTypeface(ViewUtil.setIconFont(mContext, "iconfont.ttf"));
                TextView hourXiongText = holder.getView(R.id.hour_xiong_text);
                hourXiongText.setTypeface(ViewUtil.setIconFont(mContext, "iconfont.ttf"));
                if ("吉".equals(item.get("xiongji"))) {
                    hourXiongText.setVisibility(View.GONE);
                    hourJiText.setVisibility(View.VISIBLE);
                } else {
                    hourXiongText.setVisibility(View.VISIBLE);
                    hourJiText.setVisibility(View.GONE);
                }
                holder.setText(R.id.old_hour_text, item.get("shichen"));
                holder.setText(R.id.new_hour_text, shichenTable.get(item.get("shichen").substring(1)));
            }
        };
        scyjView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Every cell opens the same hour-detail page for `calDay`, whichever cell was
                // tapped.
                ActivityJump.startSCYJ(calDay, mContext);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_below:
            case R.id.old_date_text:
                // Dims the window to half opacity while the date popup is shown.
                backgroundAlpha((float) 0.5);
                if (datePopup == null) {
                    datePopup = new DatePopup(mActivity);
                }
                // The popup gets this fragment's `handler`, which acts only on messages with what
                // 3 that carry a year, month and day string array.
                datePopup.setHandlerUI(handler);
                datePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                // Preselects `calDay` in the popup, passing Calendar's zero-based month unchanged.
                datePopup.updateDate(calDay.get(Calendar.YEAR), calDay.get(Calendar.MONTH), calDay.get(Calendar.DAY_OF_MONTH));
                break;
            case R.id.lc_before:
                beforeData();
                break;
            case R.id.lc_after:
                afterData();
                break;
            case R.id.old_calendar_today:
                nowDayData();
                break;
            case R.id.old_almanac_back:
                mActivity.onBackPressed();
                break;
            case R.id.yi_ji_layout:
            case R.id.lly_wuxing:
            case R.id.lly_chongsha:
            case R.id.lly_zhisheng:
            case R.id.lly_taisheng:
            case R.id.esbxx_layout:
            case R.id.lly_pengzhu:
                // The detail page is built from `info`, so nothing happens before a day has been
                // parsed.
                if (info == null) {
                    return;
                }
                try {
                    startCkxdw(v.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_expand:
                if (mIvExpandLeft.getVisibility() != View.VISIBLE) { //显示五行冲煞值神
                    scyj_layout.setVisibility(View.VISIBLE);
                    wx_cs_zs.setVisibility(View.VISIBLE);
                    mTextExpand.setText("查看白话文");
                    mIvExpandRight.setVisibility(View.GONE);
                    mIvExpandLeft.setVisibility(View.VISIBLE);
                } else {  //查看白话文
                    try {
                        // With the panels already expanded, the toggle opens the plain-language
                        // page. Its id matches no case in `startCkxdw`'s switch, so position 0
                        // (宜忌) is selected.
                        startCkxdw(v.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ckxdw_text:
                startActivity(new Intent(mContext, AusDayActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 恢复今天数据
     */
    private void nowDayData() {
        String date = TimeFormate.getYMd(System.currentTimeMillis());
        Message message = new Message();
        message.what = 3;
        message.obj = date.split("-");
        handler.sendMessage(message);

    }

    /**
     * 控制背景透明度
     *
     * @param bgAlpha 窗口透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * 接收时间
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 3) {
                if (message.obj == null) {
                    return;
                }
                String[] arr = (String[]) message.obj;
                calDay.set(Calendar.DATE, Integer.parseInt(arr[2]));
                calDay.set(Calendar.MONTH, Integer.parseInt(arr[1]) - 1);
                calDay.set(Calendar.YEAR, Integer.parseInt(arr[0]));
                requestCalendar();
            }
        }
    };

    /**
     * 显示加载对话框
     */
    public void baseShowProgressDialog() {
        if (mDialog == null) {
            mDialog = new CustomProgressDialog(mActivity);
        }
        mDialog.setMessage("加载中");
        mDialog.setCancelable(false);//点击外面不让消失
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 查找上一天数据
     */
    private void beforeData() {
        int year = calDay.get(Calendar.YEAR);
        int month = calDay.get(Calendar.MONTH);
        int day = calDay.get(Calendar.DAY_OF_MONTH);
        if (1901 == year && month == 0 && day == 1) {
            return;
        }
        calDay.add(Calendar.DAY_OF_MONTH, -1);
        requestCalendar();

    }

    /**
     * 查找下一天数据
     */
    private void afterData() {
        int year = calDay.get(Calendar.YEAR);
        int month = calDay.get(Calendar.MONTH);
        int day = calDay.get(Calendar.DAY_OF_MONTH);
        if (2049 == year && month == 11 && day == 31) {
            return;
        }
        calDay.add(Calendar.DAY_OF_MONTH, 1);
        requestCalendar();

    }

    /**
     * 更新数据
     *
     * @param json 黄历数据
     */
    private void parseData(JSONObject json) throws Exception {
        info = new CalendarBean();
        info.setCaishen(json.getString("caishen"));
        info.setChongsha(json.getJSONObject("chongsha").getString("chongsha"));
        info.setFushen(json.getString("fushen"));
        info.setMinglu(json.getString("minglu"));
        info.setXishen(json.getString("xishen"));
        info.setPengzhu(json.getJSONObject("pengzhu").getString("pengzhu"));

        List<HashMap<String, String>> pengzhu_modern = new ArrayList<>();
        JSONArray arr = json.getJSONObject("pengzhu").getJSONArray("modern_pengzhu");
        for (int i = 0; i < arr.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", arr.getJSONObject(i).getString("title"));
            pengzhu_modern.add(map);
        }
        info.setPengzhu_modern(pengzhu_modern);

        List<HashMap<String, String>> chongsha_modern = new ArrayList<>();
        arr = json.getJSONObject("chongsha").getJSONArray("modern_chongsha");
        for (int i = 0; i < arr.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", arr.getJSONObject(i).getString("title"));
            chongsha_modern.add(map);
        }
        info.setChongsha_modern(chongsha_modern);

        List<HashMap<String, String>> shichen = new ArrayList<>();
        arr = json.getJSONArray("shichen");
        for (int i = 0; i < arr.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("shichen", arr.getJSONObject(i).getString("shichen"));
            map.put("xiongji", arr.getJSONObject(i).getString("xiongji"));
            shichen.add(map);
        }
        info.setShichen(shichen);
        // The adapter's list is refilled only here, so the hour grid always shows the last day
        // that parsed this far.
        hourYjList.clear();
        hourYjList.addAll(shichen);
        mAdapter.notifyDataSetChanged();
        HashMap<String, String> childofGod = new HashMap<>();
        childofGod.put("classicalChinese", json.getJSONObject("childofGod").getString("taishen"));
        childofGod.put("modernText", json.getJSONObject("childofGod").getString("modern_taishen"));
        info.setChildofGod(childofGod);

        HashMap<String, String> zhishen = new HashMap<>();
        zhishen.put("classicalChinese", json.getJSONObject("zhishen").getString("zhishen"));
        zhishen.put("modernText", json.getJSONObject("zhishen").getString("modern_zhishen"));
        info.setZhishen(zhishen);

        HashMap<String, String> wuxing = new HashMap<>();
        wuxing.put("classicalChinese", json.getJSONObject("wuxing").getString("wx"));
        wuxing.put("modernText", json.getJSONObject("wuxing").getString("modern_wuxing"));
        info.setWuxing(wuxing);

        HashMap<String, String> jianchuri = new HashMap<>();
        jianchuri.put("classicalChinese", json.getJSONObject("jianchuri").getString("jianchuri"));
        jianchuri.put("modernText", json.getJSONObject("jianchuri").getString("modern_jianchuri"));
        info.setJianchuri(jianchuri);

        HashMap<String, String> xingxiu = new HashMap<>();
        xingxiu.put("classicalChinese", json.getJSONObject("xingxiu").getString("xingxiu"));
        xingxiu.put("modernText", json.getJSONObject("xingxiu").getString("modern_xingxiu"));
        info.setXingxiu(xingxiu);

        HashMap<String, String> yiji = new HashMap<String, String>();
        yiji.put("yi", json.getJSONObject("yiji").getString("yi"));
        yiji.put("ji", json.getJSONObject("yiji").getString("ji"));
        info.setYiji(yiji);

        List<HashMap<String, String>> yiji_yi = new ArrayList<>();
        arr = json.getJSONObject("yiji").getJSONArray("modern_yi");
        for (int i = 0; arr != null && i < arr.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", arr.getJSONObject(i).getString("title"));
            map.put("describe", arr.getJSONObject(i).getString("describe"));
            yiji_yi.add(map);
        }
        info.setYiji_yi(yiji_yi);

        List<HashMap<String, String>> yiji_ji = new ArrayList<>();
        arr = json.getJSONObject("yiji").getJSONArray("modern_ji");
        for (int i = 0; arr != null && i < arr.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", arr.getJSONObject(i).getString("title"));
            map.put("describe", arr.getJSONObject(i).getString("describe"));
            yiji_ji.add(map);
        }
        info.setYiji_ji(yiji_ji);

        HashMap<String, String> oldtime = new HashMap<>();
        oldtime.put("year", json.getJSONObject("oldtime").getString("year"));
        oldtime.put("month", json.getJSONObject("oldtime").getString("month"));
        oldtime.put("day", json.getJSONObject("oldtime").getString("day"));
        oldtime.put("week", json.getJSONObject("oldtime").getString("week"));
        info.setOldtime(oldtime);

        HashMap<String, String> shensha = new HashMap<>();
        shensha.put("jishen", json.getJSONObject("shensha").getString("jishen"));
        shensha.put("xiongshen", json.getJSONObject("shensha").getString("xiongshen"));
        info.setJishen(shensha);

        wuxingText.setText(info.getWuxing().get("classicalChinese"));
        chongshaText.setText(info.getChongsha());
        zhishenText.setText(info.getZhishen().get("classicalChinese"));
        pzbjText.setText(info.getPengzhu());
        esbxxText.setText(info.getXingxiu().get("classicalChinese"));
        jrtsText.setText(info.getChildofGod().get("classicalChinese"));
        // The yi and ji lines come from `YJUtil` for `calDay`, not from the JSON's "yiji" object.
        // A missing or empty value is shown as 无.
        mYiJiData = YJUtil.getYJData(getContext(), calDay.get(Calendar.YEAR), calDay.get(Calendar.MONTH) + 1, calDay.get(Calendar.DAY_OF_MONTH));
        String yi = mYiJiData.get("y");
        String ji = mYiJiData.get("j");

        if (!TextUtils.isEmpty(yi)) {
            yiText.setText(yi);
        } else {
            yiText.setText("无");
        }
        if (!TextUtils.isEmpty(ji)) {
            jiText.setText(ji);
        } else {
            jiText.setText("无");
        }
        StringBuffer buffer = new StringBuffer();

        String st = info.getJishen().get("jishen");
        String[] sts = null;
        if (st != null) {
            sts = st.split(" ");
        }
        for (int i = 0; sts != null && i < sts.length; i++) {
            HashMap<String, String> record = new HashMap<>();
            buffer.append(sts[i] + (i % 2 == 1 && i != 0 ? "\n" : " "));
        }
        buffer.setLength(0);
        st = info.getJishen().get("jishen");
        sts = null;
        if (st != null) {
            sts = st.split(" ");
        }
        for (int i = 0; sts != null && i < sts.length; i++) {
            HashMap<String, String> record = new HashMap<>();
            buffer.append(sts[i] + (i % 2 == 1 && i != 0 ? "\n" : " "));
        }
        buffer.setLength(0);

        // Combines the ganzhi year and zodiac from `util`, the month and day from "oldtime", and
        // the weekday computed from `calDay`.
        ymdWeek.setText(util.cyclical() + "[" + util.animalsYear() + "]年 " + info.getOldtime().get("month") + "月  " + info.getOldtime().get("day") + "日  " + CalendarUtil.getWeek(calDay));
    }

    /**
     * 传递各种实体类：白话文
     */
    private List<ModernTextBean> listModernTextEntities = new ArrayList<>();
    private ArrayList<String> listModernTextStr = new ArrayList<>();

    /**
     * Builds eight sections in a fixed order: 宜忌 0, 五行 1, 冲煞 2, 值神 3, 胎神 4, 建除 5, 星宿 6, 彭祖 7. The
     * tapped view picks which one opens first. It needs `mYiJiData` to hold non-null "y" and "j"
     * values and `info` to be filled.
     */
    private void startCkxdw(final int resId) throws Exception {
        listModernTextEntities.clear();
        listModernTextStr.clear();
        Intent intent = new Intent(mContext, ModernTextActivity.class);
        ModernTextBean yijiEntity = new ModernTextBean();
        // Each space-separated yi word and then each ji word becomes one item, paired with its
        // description from `YJUtil`, all in the same section. An empty string splits to one empty
        // word, so it gives one item.
        int y_len = mYiJiData.get("y").split(" ").length;
        int j_len = mYiJiData.get("j").split(" ").length;
        for (int i = 0; i < y_len; i++) {
            String y_value = mYiJiData.get("y").split(" ")[i];
            String y_define = YJUtil.getYJDescribe(mContext, y_value);
            yijiEntity.getItems().add(yijiEntity.new ItemValue(y_value,
                    y_define));
        }
        for (int i = 0; i < j_len; i++) {
            String j_value = mYiJiData.get("j").split(" ")[i];
            String j_define = YJUtil.getYJDescribe(mContext, j_value);
            yijiEntity.getItems().add(yijiEntity.new ItemValue(j_value,
                    j_define));
        }
        listModernTextEntities.add(yijiEntity);
        listModernTextStr.add("宜忌");

        ModernTextBean wuxingEntity = new ModernTextBean();
        wuxingEntity.getItems().add(wuxingEntity.new ItemValue(
                info.getWuxing().get("classicalChinese"), info.getWuxing().get("modernText")
        ));
        listModernTextEntities.add(wuxingEntity);
        listModernTextStr.add("五行");


        ModernTextBean chongshaEntity = new ModernTextBean();
        for (int i = 0; i < info.getChongsha_modern().size(); i++) {
            HashMap<String, String> map = info.getChongsha_modern().get(i);
            // 冲煞 items have no classical text; each modern title becomes the whole plain-language
            // line.
            chongshaEntity.getItems().add(chongshaEntity.new ItemValue("",
                    map.get("title")));

        }
        listModernTextEntities.add(chongshaEntity);
        listModernTextStr.add("冲煞");

        ModernTextBean zhishengEntity = new ModernTextBean();//值神
        zhishengEntity.getItems().add(zhishengEntity.new ItemValue(
                info.getZhishen().get("classicalChinese"), info.getZhishen()
                .get("modernText")
        ));
        listModernTextEntities.add(zhishengEntity);
        listModernTextStr.add("值神");

        ModernTextBean taishengEntity = new ModernTextBean();//胎神
        taishengEntity.getItems().add(taishengEntity.new ItemValue(
                info.getChildofGod().get("classicalChinese"), info
                .getChildofGod().get("modernText")
        ));
        listModernTextEntities.add(taishengEntity);
        listModernTextStr.add("胎神");

        ModernTextBean jianchuriEntity = new ModernTextBean();//建除日
        jianchuriEntity.getItems().add(jianchuriEntity.new ItemValue(
                info.getJianchuri().get("classicalChinese"), info
                .getJianchuri().get("modernText")
        ));
        listModernTextEntities.add(jianchuriEntity);
        listModernTextStr.add("建除");

        ModernTextBean esbxxEntity = new ModernTextBean();//二十八星宿
        esbxxEntity.getItems().add(esbxxEntity.new ItemValue(
                info.getXingxiu().get("classicalChinese"), info.getXingxiu()
                .get("modernText")
        ));
        listModernTextEntities.add(esbxxEntity);
        listModernTextStr.add("星宿");

        ModernTextBean pengzhubaijishenEntity = new ModernTextBean();
        for (int j = 0; j < info.getPengzhu_modern().size(); j++) {
            String title = info.getPengzhu_modern().get(j).get("title");
            // Splits on the full-width colon. For example, "A：B" gives classical "A" and plain
            // "B". Any text after a second colon is dropped.
            String[] parts = title.split("：");
            // 没有冒号时整段作为白话文
            pengzhubaijishenEntity.getItems().add(pengzhubaijishenEntity.new ItemValue(
                    parts.length > 1 ? parts[0] : "",
                    parts.length > 1 ? parts[1] : parts[0]
            ));
        }
        listModernTextEntities.add(pengzhubaijishenEntity);
        listModernTextStr.add("彭祖");

        // No tapped view maps to 5 (建除). Ids with no case, such as `ll_expand`, open at 0.
        int clickPosition = 0;
        switch (resId) {
            case R.id.yi_ji_layout:
                clickPosition = 0;
                break;
            case R.id.lly_wuxing:
                clickPosition = 1;
                break;
            case R.id.lly_chongsha:
                clickPosition = 2;
                break;
            case R.id.lly_zhisheng:
                clickPosition = 3;
                break;
            case R.id.lly_taisheng:
                clickPosition = 4;
                break;
            case R.id.esbxx_layout:
                clickPosition = 6;
                break;
            case R.id.lly_pengzhu:
                clickPosition = 7;
                break;
            default:
                break;
        }
        intent.putExtra("selId", clickPosition);
        // The section list goes in "list", with its titles in "str" at matching indexes. "selId"
        // is the index to open first.
        intent.putExtra("list", (Serializable) listModernTextEntities);
        intent.putStringArrayListExtra("str", listModernTextStr);
        // Passed as "data", in the same year/month/day format as the date text on this page.
        String saveDate = calDay.get(Calendar.YEAR) + "年" + (calDay.get(Calendar.MONTH) + 1) + "月" + calDay.get(Calendar.DAY_OF_MONTH) + "日";
        intent.putExtra("data", saveDate);
        startActivity(intent);
    }

    /**
     * A posted `Calendar` replaces all of `calDay`'s time fields, then the page re-renders on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAus(Calendar calendar) {
        calDay.setTime(calendar.getTime());
        requestCalendar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in `onCreate`, so events stop once the fragment detaches.
        EventBus.getDefault().unregister(this);
    }

    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;

    private void initTTSDKConfig() {
    }

}
