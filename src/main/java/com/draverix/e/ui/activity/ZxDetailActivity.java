/*
 * Shows one news article: it reads the titles, id and category_id extras, requests the article
 * from the server, then loads the article's content URL in a WebView created at runtime. Once the
 * page reports full progress, it fills in the article title and time and a non-scrolling list of
 * recommended articles. Data flows from the request callback into mZxDetailBean and zxListbean,
 * and setData and initRecyler read them later, so both rely on the request having succeeded first.
 * Tapping a recommendation opens another detail page through ActivityJump, and the back image
 * finishes the activity.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.global.AppServerUrl;
import com.draverix.e.manager.ActivityJump;
import com.draverix.e.manager.RequestNIManage;
import com.draverix.e.model.bean.ZxDetailBean;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.DisplayUtil;
import com.draverix.e.utils.XUtilNet;
import com.draverix.e.utils.callback.HttpCallback;
import com.draverix.e.utils.load.ImageLoaderManager;
import com.draverix.e.view.wheelview.ViewTipModule;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 资讯详情页
 */
public class ZxDetailActivity extends BaseActivity {
    private WebView mWebView;
    private TextView mTitle;
    private TextView tv_detai_title;
    private TextView tv_detai_time;
    private RecyclerView mAdRecycler;
    private CommonAdapter<ZxDetailBean.ListBean> adapter;
    private MultiItemTypeAdapter myAdapter;
    /**
     * Holds the parsed responses; only element 0 is read, by getDatas and setData.
     */
    private List<ZxDetailBean> mZxDetailBean = new ArrayList<>();
    /**
     * Recommended items from the response; the adapter built in initRecyler reads this same list
     * object, so it has to be filled before the adapter is created.
     */
    private List<ZxDetailBean.ListBean> zxListbean = new ArrayList<>();
    private LinearLayout detaipage_main;
    private LinearLayout mViewParent;
    private String mZxDetailTitles;
    private String mId;
    private String mCategory_id;
    private ProgressBar mPageLoadingProgressBar = null;
    private LinearLayout mLineMain;
    private ScrollView scrollView;
    private RelativeLayout main_head_layout;
    private ViewTipModule tipModule;
    private TextView detail_recomme_title; //推荐阅读
    private LinearLayout titles_detail;
    /**
     * Overwritten with the content URL of the first response before intWeb is called.
     */
    String url = "http://content.example/Index/content/id/4265";
    String id = "4265";
    String category_id = "6";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_zx_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zx_detail);
        // Extras are read before initView because initView writes the passed title into the
        // header; a missing extra leaves its field null.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                mZxDetailTitles = intent.getStringExtra("titles");
                mId = intent.getStringExtra("id");
                mCategory_id = intent.getStringExtra("category_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views must be bound before getDatas, whose callbacks use mViewParent, the progress bar
        // and the text views.
        initView();
        getDatas();
    }

    private void initView() {

        mPageLoadingProgressBar = findViewById(R.id.progressBar_detail);  //网页加载的进度条
        // Matches the 0-100 range that onProgressChanged reports.
        mPageLoadingProgressBar.setMax(100);
        scrollView = findView(R.id.scrollView);
        mAdRecycler = findView(R.id.ad_recycler);  //推荐列表的recyler
        mLineMain = findView(R.id.line_main);
        mViewParent = findViewById(R.id.webViewpage);  //webview的容器
        mTitle = findView(R.id.zx_detitle_title);  //标题部分
        mTitle.setText("" + mZxDetailTitles);
        tv_detai_title = findView(R.id.tv_detai_title); //资讯标题
        tv_detai_time = findView(R.id.tv_detai_time);  //发布时间
        findViewAttachOnclick(R.id.image_back);
        detail_recomme_title = findView(R.id.detail_recomme_title); //推荐阅读标题
        titles_detail = findView(R.id.titles_detail);
        detaipage_main = findView(R.id.detaipage_main);
        main_head_layout = findView(R.id.main_head_layout);

    }

    /**
     * Binds zxListbean to an item layout showing image, title and time; it is called from
     * onProgressChanged once the page reaches 100, so the list appears only after the article has
     * loaded.
     */
    private void initRecyler() {
        adapter = new CommonAdapter<ZxDetailBean.ListBean>(mContext, R.layout.item_zx_infolist, zxListbean) {
            @Override
            protected void convert(ViewHolder holder, ZxDetailBean.ListBean listBean, int position) {
                if (listBean != null) {
                    try {
                        ImageView imageView = holder.getView(R.id.zx_item_image);
                        ImageLoaderManager.displayImageByUrls(mContext, imageView, listBean.getImg_url());
                        TextView mTitle = holder.getView(R.id.zx_item_title);
                        mTitle.setText(listBean.getTitle());  //标题
                        TextView mTime = holder.getView(R.id.zx_item_time);
                        mTime.setText(listBean.getCtime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {  //点击事件
                try {
                    // The next page's title is this page's title with its last two characters cut
                    // off, e.g. "ABCDEF" becomes "ABCD"; a title shorter than two characters
                    // throws, and the catch then skips navigation.
                    ZxDetailBean.ListBean listBean = zxListbean.get(position);
                    String category_id = listBean.getCategory_id();
                    String id = listBean.getId();
                    String title = mZxDetailTitles.substring(0, mZxDetailTitles.length() - 2);
                    ActivityJump.SkipToDetailPage(ZxDetailActivity.this, id, title, category_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {   //禁止recyler 滑动
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdRecycler.setLayoutManager(linearLayoutManager);
        mAdRecycler.setAdapter(adapter);
    }

    /**
     * Reads the title and time from the first stored response; it runs only after intWeb, which is
     * reached only once a response has been added, and any exception is logged and leaves the text
     * views unchanged.
     */
    private void setData() {
        try {
            tv_detai_title.setText(mZxDetailBean == null ? "" : mZxDetailBean.get(0).getInfo().getTitle());
            tv_detai_time.setText(mZxDetailBean != null ? mZxDetailBean.get(0).getInfo().getCtime() : "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDatas() {   //联网 得到文章内容
        // Without a connection only a toast is shown, and no WebView is created.
        if (XUtilNet.isNetConnected()) {
            RequestNIManage.requestZxDeatiData(AppServerUrl.INFORMATION_zxdetai, mId, mCategory_id, new HttpCallback() {
                @Override
                public void onError(final Call call, final Exception e) {
                    Logger.i("cq=============[详情数据加载失败]===========" + e.toString());
                     DisplayUtil.showToast(mContext,"加载失败");

                }

                @Override
                public void onSucceed(final int code, final String result, final JSONObject jsonObject) {
                    try {
                        Logger.i("cq=============[详情数据加载成功   ]===========" + jsonObject.toString());
                        // Only code 200 is handled; any other code leaves the page empty with no
                        // message.
                        if (code == 200) {
                            ZxDetailBean mZxDatils = JSONObject.parseObject(result, ZxDetailBean.class);
                            Logger.i("cq=============[详情数据加载成功   ]===========" + mZxDatils.toString());
                            mZxDetailBean.add(mZxDatils);
                            zxListbean.addAll(mZxDatils.getList());    //推荐列表
                            // The article body is loaded from the first response's content URL
                            // rather than rendered from inline text.
                            url = mZxDetailBean.get(0).getInfo().getContent();
                            Logger.i("cq=============[详情数据加载成功 ===]===========" + url);
                            intWeb(url);
                        }
                    } catch (Exception e) {
                        // Parse errors, including a missing list or info object, end here with a
                        // toast.
                        Logger.i("cq=============[详情数据加载失败]===========" + e.toString());
                        DisplayUtil.showToast(mContext,"解析失败");
                        e.printStackTrace();

                    }
                }
            });
        } else {
            DisplayUtil.showToast(mContext, "请检查网络");

        }
    }

    @Override
    protected void onDestroy() {
        // mWebView stays null unless a response succeeded, because it is created only in intWeb.
        if (mWebView != null) {
            // Turns off the built-in zoom controls that intWeb enabled, before the WebView is
            // destroyed.
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Creates the WebView in code and adds it to mViewParent, filling the container. It then
     * configures the WebView, attaches the progress handler and loads mUrl only if isWebUrl
     * accepts it.
     */
    private void intWeb(String mUrl) {
        //        WebView作为一个view添加进父布局
        mWebView = new WebView(this);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings mSettings = mWebView.getSettings();
        // File access stays off, while JavaScript and DOM storage are on for the loaded page.
        mSettings.setAllowFileAccess(false);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mSettings.setSupportZoom(true);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setSupportMultipleWindows(false);
        mSettings.setAppCacheEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setJavaScriptEnabled(true);
        mSettings.setGeolocationEnabled(true);
        mSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // The cache, database and geolocation data go into app-private directories that getDir
        // creates with mode 0.
        mSettings.setAppCachePath(this.getDir("appcache", 0).getPath());
        mSettings.setDatabasePath(this.getDir("databases", 0).getPath());
        mSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());
        mSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        mWebView.setWebChromeClient(new WebChromeClient() {
            //加载页面的进度条progress（0-100）
            @Override
            public void onProgressChanged(final WebView view, final int progress) {
                super.onProgressChanged(view, progress);
                Logger.i("cq=============[web 加载完成1]===========" + progress);

                mPageLoadingProgressBar.setProgress(progress);
                // Any value below 100 keeps the bar visible; reaching 100 hides it and triggers
                // the rest of the page setup (title, time, recommendation list and headers).
                if (mPageLoadingProgressBar != null && progress != 100) {
                    mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                } else if (mPageLoadingProgressBar != null) {
                    mPageLoadingProgressBar.setVisibility(View.GONE);
                    setData();   // 文章的标题和时间
                    initRecyler();  //推荐阅读的recyler的list
                    detail_recomme_title.setVisibility(View.VISIBLE);
                    titles_detail.setVisibility(View.VISIBLE);
                }
            }
        });
        // Loads the page only when the WebView sits in mViewParent and the URL passes isWebUrl;
        // otherwise the WebView stays blank.
        if (mWebView != null && mWebView.getParent() == mViewParent && isWebUrl(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    private static boolean isWebUrl(String u) {
        if (u == null) {
            return false;
        }
        String scheme = Uri.parse(u.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        if (v.getId() == R.id.image_back) {
            finish();
        }
    }
}
