/*
 * Lists the news items of one category, 20 per page, with pull-to-refresh and load-more at the
 * bottom of the list. The category and header title come from the intent. ViewTipModule covers the
 * list with loading, empty and failure states and calls initData, which requests the first page
 * and registers the refresh and scroll listeners. Both paths go through getData, which shares the
 * page counter: refresh reloads page 1 and replaces the items, load-more advances the page and
 * appends, and LoadErro steps the page back when a request fails.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.global.AppServerUrl;
import com.draverix.e.manager.RequestNIManage;
import com.draverix.e.model.bean.ZxInfoBean;
import com.draverix.e.ui.adapter.RefreshAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.DisplayUtil;
import com.draverix.e.utils.NetUtil;
import com.draverix.e.utils.ViewUtil;
import com.draverix.e.utils.XUtilLog;
import com.draverix.e.utils.callback.HttpCallback;
import com.draverix.e.view.wheelview.ViewTipModule;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 这是在首页资讯 点击更多的，点击一条数据，按照所在的类别展示所有的资讯条数
 */
public class ZxListActivity extends BaseActivity {
    /**
     * Collects every non-empty response and is never cleared. It is only checked for emptiness, to
     * choose between the adapter's footer status and ViewTipModule's full-screen states.
     */
    List<ZxInfoBean> mZxInfoBeen = new ArrayList<>();    //存放获取的list数据
    private ImageView mBack;
    private TextView mTitles;
    private LinearLayout mTitleZxList;  //最外层的布局
    private ViewTipModule tipModule; //加上的加载页面
    /**
     * Overwritten by the intent extra, which is null if the caller did not set it.
     */
    private String category_id = "0";//用来存储点击所在的类型
    private String titles = "";
    private RecyclerView mRecyclerView;
    private RefreshAdapter mRefreshAdapter;
    /**
     * Given to RefreshAdapter at construction and cleared here on refresh before AddHeaderItem is
     * called.
     */
    private List<ZxInfoBean.ListBean> mList;
    private SwipeRefreshLayout mSwipere;   //下拉刷新
    private LinearLayoutManager linearLayoutManager;  //列表的属性
    private int lastVisibleItem;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_zx_more_list_layout;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Extras are read before initView so that the title is available for the header; the tip
        // module is created afterwards because it needs mTitleZxList and mSwipere.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                category_id = intent.getStringExtra("category_id");
                titles = intent.getStringExtra("titles");
                XUtilLog.log_i(" ---类别是-----" + category_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        // In this class the first request starts only when ViewTipModule calls getData, which runs
        // initData.
        tipModule = new ViewTipModule(this, mTitleZxList, mSwipere, new ViewTipModule.Callback() {  //网络加载失败的各种情况
            @Override
            public void getData() {
                initData();
            }
        });
    }

    private void initView() {
        mBack = (ImageView) ViewUtil.findView(this, R.id.image_back);
        mBack.setOnClickListener(this);
        mTitles = (TextView) ViewUtil.findView(this, R.id.zx_detitle_title);
        mTitles.setText(titles);
        mTitleZxList = (LinearLayout) ViewUtil.findView(this, R.id.zxlist);
        mSwipere = (SwipeRefreshLayout) ViewUtil.findView(this, R.id.demo_swiperefreshlayout);
        mSwipere.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);  //设置下拉的提示框
        mList = new ArrayList<>();
        mRecyclerView = (RecyclerView) ViewUtil.findView(this, R.id.detitle_recylerview);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRefreshAdapter = new RefreshAdapter(this, mList, titles);
        mRecyclerView.setAdapter(mRefreshAdapter);
    }

    /**
     * Requests the current page as an append, then attaches the refresh and scroll listeners.
     */
    private void initData() {    //第一次初始化
        XUtilLog.log_i(" ----详情1列表----");
        getData(false);  //获取数据
        initListener();
    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    /**
     * The page counter starts at 1. Pull-to-refresh sets it back to 1, and load-more increments it
     * before its request.
     */
    int page = 1;

    private void initPullRefresh() {
        mSwipere.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 1 again. Its items replace the list through AddHeaderItem
                // instead of going to AddFooterItem.
                page = 1;
                // The spinner is stopped by getData's success path or by LoadErro, not here.
                getData(true);
            }
        });
    }

    private void initLoadMoreListener() {   //上拉加载
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {    //滑动底部的滑动事件 增加上拉管理
            // Set by onScrolled so that onScrollStateChanged sees the last visible position when
            // scrolling stops.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动停止且到达底部时
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mRefreshAdapter.getItemCount()) {   //RefreshAdapter 的个数跟实际上拉的个数相同 进行上拉刷新
                    // A full load means the list has reached page*20 rows; fewer means the last
                    // page came back short. For example, on page 1 with 15 rows, 15 < 20 gives
                    // status 2; with 20 rows, page becomes 2 and the next page is requested.
                    int index = page * 20;   //每页20条
                    if (lastVisibleItem + 1 < index) {
                        Logger.i("cq=============[没有更多的数据了]===========");
                        mRefreshAdapter.changeMoreStatus(2); //没有更多的数据
                    } else {
                        page++;
                        // Status 1 stays while the request is in flight; a successful append sets
                        // 0, and LoadErro sets 3 when items exist.
                        mRefreshAdapter.changeMoreStatus(1);
                        getData(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();  //找到当前页的最后一个可见位置
            }

        });
    }

    /**
     * Requests page number page of category_id; refers chooses between replacing and appending.
     * Without a network, the failure goes straight to LoadErro.
     */
    private void getData(final boolean refers) {   //加载更多接口
        if (NetUtil.isNetworkEnable(this)) {
            XUtilLog.log_i(" ----详情2列表----");
            RequestNIManage.requestZxData(AppServerUrl.INFORMATION_MORE, "0", String.valueOf(page), category_id, new HttpCallback() {
                @Override
                public void onError(final Call call, final Exception e) {
                    Logger.i("cq=============[数据加载失败]===========");

                    LoadErro();
                }

                @Override
                public void onSucceed(final int code, final String result, final JSONObject jsonObject) {
                    Logger.i("cq=============[数据加载失败]===========");
                    try {

                        // The tip overlay is dismissed on any response, before the code is
                        // checked.
                        tipModule.showSuccessState();
                        if (code == 200) {
                            List<ZxInfoBean> news = JSONObject.parseArray(result, ZxInfoBean.class);
                            // Only the first element's list is shown; it is null when the response
                            // array is empty.
                            List<ZxInfoBean.ListBean> list = news.isEmpty() ? null : news.get(0).getList();
                            if (news.isEmpty()) {
                                // An empty array means no more data if something was already
                                // shown, or the empty state on the first load.
                                if (mSwipere.isRefreshing()) {
                                    mSwipere.setRefreshing(false);
                                }
                                if (!mZxInfoBeen.isEmpty()) {
                                    mRefreshAdapter.changeMoreStatus(2); //没有更多的数据
                                } else {
                                    tipModule.showNoDataState("空空如也");
                                }
                            } else {
                                mZxInfoBeen.addAll(news);
                                if (refers) {
                                    mList.clear();
                                    mRefreshAdapter.AddHeaderItem(list);
                                    mSwipere.setRefreshing(false);
                                } else {
                                    mRefreshAdapter.AddFooterItem(list);
                                    mRefreshAdapter.changeMoreStatus(0);
                                }
                            }
                            DisplayUtil.showToast(ZxListActivity.this, "加载完成");
                        } else {
                            LoadErro();
                        }
                    } catch (Exception e) {
                        LoadErro();
                        e.printStackTrace();

                    }
                }
            });
        } else {
            DisplayUtil.showToast(ZxListActivity.this, R.string.error_no_net);
            LoadErro();
        }
    }

    /**
     * Undoes the increment made by load-more, so the same page is asked for next time, e.g.
     * failing on page 3 sets it back to 2; page 1 is never decremented. With items already shown
     * the footer gets status 3, otherwise ViewTipModule shows its failure state.
     */
    private void LoadErro() {
        if (page > 1) {
            page--;
        }
        if (mSwipere.isRefreshing()) {
            mSwipere.setRefreshing(false);
        }
        if (!mZxInfoBeen.isEmpty()) {
            mRefreshAdapter.changeMoreStatus(3);
        } else {
            tipModule.showFailState("1001");
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        if (v.getId() == R.id.image_back) {
            finish();
        }
    }
}
