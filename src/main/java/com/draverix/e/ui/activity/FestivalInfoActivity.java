/*
 * Shows a detail page for one festival: the title comes from the "festivalName" intent extra, and
 * the body is a fixed list of FestivalInfoBean rows built in code. bindViews reads the extra, then
 * initView sets up the list and its adapter, and initData fills the list and refreshes the
 * adapter. Each bean carries an item type number that tells FestivalInfoAdapter how the row is
 * used, and the order of the adds is the order the rows are given to the adapter. Pull-down and
 * pull-up refresh are switched off, so nothing ever reloads the rows.
 */
package com.draverix.e.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.model.bean.FestivalInfoBean;
import com.draverix.e.ui.adapter.FestivalInfoAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;

public class FestivalInfoActivity extends BaseActivity {

    private String mFestivalName;
    /**
     * Handed to the adapter in initView and filled only afterwards in initData; it is never
     * cleared or reloaded.
     */
    private ArrayList<FestivalInfoBean> mFestivalInfoData = new ArrayList<>();
    private FestivalInfoAdapter mFestivalInfoAdapter;
    private PullToRefreshPinnedSectionListView mFestivalInfoPpListView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_festival_info;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        findView(R.id.main_back).setOnClickListener(this);
        // Read before initView because initView puts it into the head title; it is not used for
        // the row text.
        mFestivalName = getIntent().getStringExtra("festivalName");
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findView(R.id.head_title)).setText(mFestivalName);

        mFestivalInfoPpListView = findViewById(R.id.festival_info_pp_list_view);
        // 禁止 下拉和上拉 功能
        mFestivalInfoPpListView.setMode(PullToRefreshBase.Mode.DISABLED);

        // Built over the still-empty list, so the screen has no rows until initData adds them and
        // notifies the adapter.
        mFestivalInfoAdapter = new FestivalInfoAdapter(this, mFestivalInfoData);

        // 设置适配器
        mFestivalInfoPpListView.setAdapter(mFestivalInfoAdapter);
    }

    /**
     * Public but has no guard: calling it again appends another full copy of the same rows, since
     * nothing clears mFestivalInfoData first.
     */
    public void initData() {
        FestivalInfoBean festivalInfoBean1 = new FestivalInfoBean();
        // The first row, type 2, carries a fixed name and date and is the one bean marked with
        // setList(false); its name is a fixed string, not mFestivalName.
        festivalInfoBean1.setList(false);
        festivalInfoBean1.setFestivalName("世界艾滋病日");
        festivalInfoBean1.setFestivalTime("12月1日");
        festivalInfoBean1.setItemType(2);
        mFestivalInfoData.add(festivalInfoBean1);

        FestivalInfoBean festivalInfoBean2 = new FestivalInfoBean();
        festivalInfoBean2.setSubtitle("节日简介");
        // Type 0 carries only a subtitle, as does the type 1 row further down, and both sit ahead
        // of their detail paragraphs.
        festivalInfoBean2.setItemType(0);
        mFestivalInfoData.add(festivalInfoBean2);

        FestivalInfoBean festivalInfoBean3 = new FestivalInfoBean();
        // Type 3 rows carry only a details paragraph; three of them follow the first subtitle in
        // the order added.
        festivalInfoBean3.setItemType(3);
        festivalInfoBean3.setDetails("\u5f20\u679c\u8001\u5723\u8bde\u67e5\u770b\u5168\u5e74\u8282\u65e5\u519c\u5386\u5341\u6708\u521d\u5341\u795e\u660e\u7b80\u4ecb\u5f20\u679c\u8001\u662f\u4e2d\u56fd\u53e4\u4ee3\u795e\u8bdd\u4f20\u8bf4\u516b\u4ed9\u4e4b\u4e00\uff0c\u5728\u4e2d\u56fd\u6c11\u95f4\u6709\u5e7f\u6cdb\u5f71\u54cd\u3002\u5f20\u679c\u8001(\u5f20\u679c)\uff0c\u4ed6\u59d3\u5f20\u540d\u679c\uff0c\u53f7\u901a\u7384\u5148\u751f\uff0c\u53d7\u6b66\u5219\u5929\u548c\u7384\u5b97\u5f81\u53ec\uff0c\u5fa1\u8d50\u90a2\u5dde\u4e94\u5cf0\u5c71(\u4eca\u90a2\u53f0\u5f20\u679c\u8001\u5c71)\u3002\u636e\u660e\u4e07\u5386\u300a\u592a\u539f\u5e9c\u5fd7\u300b\u8bb0\u8f7d\uff0c\u5f20\u679c\u8001\u8005\uff0c\u5b57\u56ed\u6797,\u4ea4\u57ce(\u4e1c\u5173)\u5c0f\u5357\u5df7\u4eba\u4e5f\u3002\u5c1d\u9a91\u767d\u9a74\u81f3(\u4ea4\u57ce)\u963f\u82cf\u5c71\uff0c\u4ee5\u94c1\u9525\u6307\u77f3\u4e3a\u7a74\uff0c\u5f15\u9a74\u5165\u7109\uff0c\u4eca\u5ca9\u4e2d\u9a74\u5c1a\u5b58\u3002");
        mFestivalInfoData.add(festivalInfoBean3);

        FestivalInfoBean festivalInfoBean5 = new FestivalInfoBean();
        festivalInfoBean5.setItemType(3);
        festivalInfoBean5.setDetails("\u662f\u5510\u671d(618-907\u5e74)\u4eba\uff0c\u672c\u540d\u5f20\u679c\uff0c\u7531\u4e8e\u4ed6\u5e74\u7eaa\u5f88\u5927\uff0c\u6240\u4ee5\u4eba\u4eec\u5728\u4ed6\u7684\u540d\u5b57.\u4e0a\u52a0\u4e00\u4e00\u4e2a\"\u8001\"\u5b57\uff0c\u8868\u793a\u5bf9\u4ed6\u7684\u5c0a\u656c\u3002\u76f8\u4f20\u4ed6\u4e45\u9690\u5c71\u897f\u4e2d\u6761\u5c71\u3002\u5f80\u6765\u664b(\u9633)\u6c7e(\u5dde)\u95f4\u3002\u5510\u6b66\u5219\u5929\u65f6\u5df2\u6570\u767e\u5c81\u3002\u5219\u5929\u66fe\u9063\u4f7f\uff0c\u6b32\u53ec\u89c1\u4e4b\uff0c\u5373\u4f6f\u6b7b\u3002\u540e\u4eba\u590d\u89c1\u5176\u5c45\u6052\u5dde\u5c71\u4e2d\u3002\u4ed6\u5e38\u5012\u9a91\u767d\u9a74\uff0c\u65e5\u884c\u6570\u4e07\u91cc\u3002\u4f11\u606f\u65f6\u5373\u5c06\u9a74\u6298\u53e0\uff0c\u85cf\u4e8e\u5dfe\u7bb1\u3002");
        mFestivalInfoData.add(festivalInfoBean5);

        FestivalInfoBean festivalInfoBean4 = new FestivalInfoBean();
        festivalInfoBean4.setItemType(3);
        festivalInfoBean4.setDetails("\u56e0\u4e3a\u4ed6\u7ecf\u5e38\u624b\u4e2d\u62ff\u7740\u7af9\u5b50\u505a\u7684\u4e00\u79cd\u8bf4\u5531\u7528\u5177\uff0c\u6240\u4ee5\u540e\u4e16\u4eba\u4eec\u5c31\u628a\u4ed6\u770b\u4f5c\u662f\"\u9053\u60c5\"(\u4e2d\u56fd\u7684-\u79cd\u4f20\u7edf\u8bf4\u5531\u827a\u672f)\u7684\u7956\u5e08\uff0c\u76f8\u4f20\u4e8e\u5317\u5b8b\u65f6\u671f\u805a\u4ed9\u4f1a\u65f6\u5e94\u94c1\u62d0\u674e\u4e4b\u9080\u5728\u77f3\u7b0b\u5c71\u5217\u5165\u516b\u4ed9\u3002\u4f20\u8bf4\u6545\u4e8b\u636e\u5f20\u679c\u8001\u81ea\u79f0\uff0c\u4ed6\u662f\u5e1d\u5c27\u65f6\u4ee3\u7684\u4f8d\u4e2d\uff0c\u5230\u5510\u521d\uff0c\u5df2\u6d3b\u4e86\u4e09\u5343\u591a\u5c81\u3002");
        mFestivalInfoData.add(festivalInfoBean4);

        FestivalInfoBean festivalInfoBean6 = new FestivalInfoBean();
        // The second subtitle row uses type 1 rather than 0, so the adapter receives a different
        // type value for it.
        festivalInfoBean6.setItemType(1);
        festivalInfoBean6.setSubtitle("来历");
        mFestivalInfoData.add(festivalInfoBean6);

        // The variable is reused, but each add takes a freshly created bean, so rows already in
        // the list are not changed.
        festivalInfoBean3 = new FestivalInfoBean();
        festivalInfoBean3.setItemType(3);
        festivalInfoBean3.setDetails("\u56e0\u4e3a\u4ed6\u7ecf\u5e38\u624b\u4e2d\u62ff\u7740\u7af9\u5b50\u505a\u7684\u4e00\u79cd\u8bf4\u5531\u7528\u5177\uff0c\u6240\u4ee5\u540e\u4e16\u4eba\u4eec\u5c31\u628a\u4ed6\u770b\u4f5c\u662f\"\u9053\u60c5\"(\u4e2d\u56fd\u7684-\u79cd\u4f20\u7edf\u8bf4\u5531\u827a\u672f)\u7684\u7956\u5e08\uff0c\u76f8\u4f20\u4e8e\u5317\u5b8b\u65f6\u671f\u805a\u4ed9\u4f1a\u65f6\u5e94\u94c1\u62d0\u674e\u4e4b\u9080\u5728\u77f3\u7b0b\u5c71\u5217\u5165\u516b\u4ed9\u3002\u4f20\u8bf4\u6545\u4e8b\u636e\u5f20\u679c\u8001\u81ea\u79f0\uff0c\u4ed6\u662f\u5e1d\u5c27\u65f6\u4ee3\u7684\u4f8d\u4e2d\uff0c\u5230\u5510\u521d\uff0c\u5df2\u6d3b\u4e86\u4e09\u5343\u591a\u5c81\u3002");
        mFestivalInfoData.add(festivalInfoBean3);

        festivalInfoBean3 = new FestivalInfoBean();
        festivalInfoBean3.setItemType(3);
        festivalInfoBean3.setDetails("\u56e0\u4e3a\u4ed6\u7ecf\u5e38\u624b\u4e2d\u62ff\u7740\u7af9\u5b50\u505a\u7684\u4e00\u79cd\u8bf4\u5531\u7528\u5177\uff0c\u6240\u4ee5\u540e\u4e16\u4eba\u4eec\u5c31\u628a\u4ed6\u770b\u4f5c\u662f\"\u9053\u60c5\"(\u4e2d\u56fd\u7684-\u79cd\u4f20\u7edf\u8bf4\u5531\u827a\u672f)\u7684\u7956\u5e08\uff0c\u76f8\u4f20\u4e8e\u5317\u5b8b\u65f6\u671f\u805a\u4ed9\u4f1a\u65f6\u5e94\u94c1\u62d0\u674e\u4e4b\u9080\u5728\u77f3\u7b0b\u5c71\u5217\u5165\u516b\u4ed9\u3002\u4f20\u8bf4\u6545\u4e8b\u636e\u5f20\u679c\u8001\u81ea\u79f0\uff0c\u4ed6\u662f\u5e1d\u5c27\u65f6\u4ee3\u7684\u4f8d\u4e2d\uff0c\u5230\u5510\u521d\uff0c\u5df2\u6d3b\u4e86\u4e09\u5343\u591a\u5c81\u3002");
        mFestivalInfoData.add(festivalInfoBean3);

        festivalInfoBean4 = new FestivalInfoBean();
        // The last row carries the same details text as the type 3 rows above it but is given type
        // 4.
        festivalInfoBean4.setItemType(4);
        festivalInfoBean4.setDetails("\u56e0\u4e3a\u4ed6\u7ecf\u5e38\u624b\u4e2d\u62ff\u7740\u7af9\u5b50\u505a\u7684\u4e00\u79cd\u8bf4\u5531\u7528\u5177\uff0c\u6240\u4ee5\u540e\u4e16\u4eba\u4eec\u5c31\u628a\u4ed6\u770b\u4f5c\u662f\"\u9053\u60c5\"(\u4e2d\u56fd\u7684-\u79cd\u4f20\u7edf\u8bf4\u5531\u827a\u672f)\u7684\u7956\u5e08\uff0c\u76f8\u4f20\u4e8e\u5317\u5b8b\u65f6\u671f\u805a\u4ed9\u4f1a\u65f6\u5e94\u94c1\u62d0\u674e\u4e4b\u9080\u5728\u77f3\u7b0b\u5c71\u5217\u5165\u516b\u4ed9\u3002\u4f20\u8bf4\u6545\u4e8b\u636e\u5f20\u679c\u8001\u81ea\u79f0\uff0c\u4ed6\u662f\u5e1d\u5c27\u65f6\u4ee3\u7684\u4f8d\u4e2d\uff0c\u5230\u5510\u521d\uff0c\u5df2\u6d3b\u4e86\u4e09\u5343\u591a\u5c81\u3002");
        mFestivalInfoData.add(festivalInfoBean4);

        // Called once, after every row is added; it needs the adapter built in initView, so
        // bindViews must keep initView before initData.
        mFestivalInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it simply finishes the activity; every other id
        // falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
            default:
                break;
        }
    }
}
