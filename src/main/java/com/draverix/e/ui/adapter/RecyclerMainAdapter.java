/*
 * Shows a vertical list of news sections, one row per ZxInfoBean. Each row has a title bar, an
 * optional banner built from the section's first advert, a nested list of the section's items and
 * a "look more" link. onBindViewHolder gives each row a fresh RecyclerMainZxAdapter for the nested
 * list, then initData fills in the title and banner and attaches the click handlers. A tap on
 * "change data" goes to the listener set with setOnItemClickLitener, while taps on "look more" and
 * the banner open screens through ActivityJump. The constructor keeps the list by reference, so
 * its current contents decide the row count and what each bind shows.
 */
package com.draverix.e.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.manager.ActivityJump;
import com.draverix.e.model.bean.ZxInfoBean;
import com.draverix.e.utils.ViewUtil;
import com.draverix.e.utils.XUtilLog;
import com.draverix.e.utils.load.ImageLoaderManager;

import java.util.List;

/**
 * @desc zixuntab首页适配器
 */
public class RecyclerMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Activity used for inflation, the icon font, image loading and screen jumps.
     */
    Activity activity;
    List<ZxInfoBean> mList;
    LayoutInflater mLayoutInflater;

    public RecyclerMainAdapter(Activity activity, List<ZxInfoBean> mList) {
        this.activity = activity;
        this.mList = mList;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_zx_main_list, parent, false);
        ItemViewHolder mItemViewHolder = new ItemViewHolder(view);
        return mItemViewHolder;
    }

    /**
     * Replaced on every bind, so it only ever holds the nested adapter of the row bound most
     * recently.
     */
    private RecyclerMainZxAdapter adapter;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The whole section bean goes to the nested adapter, which shows one row per entry of its
        // getList().
        ZxInfoBean mThreeBeans = mList.get(position);
        adapter = new RecyclerMainZxAdapter(activity, mThreeBeans);
        // Vertical scrolling is turned off so the nested list does not scroll inside the row; the
        // outer list takes the vertical gesture instead.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                //禁止recyclerView的滑动。
                return false;
            }
        };
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((ItemViewHolder) holder).mRecycleItem.setLayoutManager(mLinearLayoutManager);
        ((ItemViewHolder) holder).mRecycleItem.setAdapter(adapter);
        //初始化数据
        initData(holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count follows the size of the shared list at the moment RecyclerView asks for
        // it.
        return mList.size();
    }

    /**
     * Declared non-static so the constructor can reach the outer activity to load the icon font.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView mZxTitle;
        public final TextView mChangeData;
        public final TextView mRefreshImage;
        public final RecyclerView mRecycleItem;
        private final RelativeLayout mZxTitls;

        public final ImageView mZxBigImage;//顶部大图
        public final TextView mZxBigTitle;
        private final RelativeLayout mZxHeard;

        private final LinearLayout mLookMoreLayout;
        private final TextView mLookMore;

        public ItemViewHolder(View itemView) {
            super(itemView);
            //找控件
            mRecycleItem = (RecyclerView) ViewUtil.findView(itemView, R.id.item_recycler);
            mZxTitle = (TextView) ViewUtil.findView(itemView, R.id.zx_title);
            mChangeData = (TextView) ViewUtil.findView(itemView, R.id.change_data);
            mRefreshImage = (TextView) ViewUtil.findView(itemView, R.id.refresh_data);
            // The refresh label uses the icon font, so its characters are drawn as glyphs from
            // that font.
            mRefreshImage.setTypeface(ViewUtil.setIconFont(activity, "iconfont.ttf"));

            mZxTitls = (RelativeLayout) ViewUtil.findView(itemView, R.id.zx_titls);
            mZxBigImage = (ImageView) ViewUtil.findView(itemView, R.id.News_image);
            mZxBigTitle = (TextView) ViewUtil.findView(itemView, R.id.titles);
            mLookMore = (TextView) ViewUtil.findView(itemView, R.id.look_more);
            mLookMoreLayout = (LinearLayout) ViewUtil.findView(itemView, R.id.look_more_layout);

            mZxHeard = (RelativeLayout) ViewUtil.findView(itemView, R.id.zx_heard);
        }
    }

    /**
     * 初始化数据
     * 1标题
     * 2顶部大图
     * 3点击事件
     * 4换一些
     */
    private void initData(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder mHolder = (ItemViewHolder) holder;
        try {
            final ZxInfoBean mNowInfo = mList.get(position);
            if (mNowInfo != null) {
                // If the section has neither adverts nor list items, the title bar and the "look
                // more" row are both hidden; if either list has entries, both are shown again,
                // which undoes any hiding left on a recycled holder.
                if (mNowInfo.getAdvert().size() == 0 && mNowInfo.getList().size() == 0) {
                    mHolder.mZxTitls.setVisibility(View.GONE);
                    mHolder.mLookMoreLayout.setVisibility(View.GONE);
                } else {
                    mHolder.mZxTitls.setVisibility(View.VISIBLE);
                    mHolder.mLookMoreLayout.setVisibility(View.VISIBLE);
                }
                //标题
                mHolder.mZxTitle.setText(mNowInfo.getTitle());
                //顶部大图转换
                mHolder.mZxHeard.setVisibility(View.GONE);
                // The banner stays hidden until the first advert is read. If the advert list is
                // empty, get(0) throws, the catch below swallows it, and the banner stays hidden
                // while the title set above remains.
                ZxInfoBean.AdvertBean mThisList = mNowInfo.getAdvert().get(0);
                XUtilLog.log_i(" -----资讯通栏大图----" + mThisList.getContent_logo_url());
                if (mThisList != null) {
                    mHolder.mZxHeard.setVisibility(View.VISIBLE);
                    ImageLoaderManager.displayImageByUrlBigs(activity, mHolder.mZxBigImage, mThisList.getContent_logo_url());
                    mHolder.mZxBigTitle.setText(mThisList.getTitle());
                }
            }
        } catch (Exception e) {
            // A failure while filling the views only prints the trace; the click handlers below
            // are attached anyway.
            e.printStackTrace();
        }
        // The listener receives the refresh icon view (not the tapped view), the bound position
        // and the section's category id, and it has to be set before the first tap.
        mHolder.mChangeData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(mHolder.mRefreshImage, position, mList.get(position).getCategory_id().toString());
            }
        });
        mHolder.mLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击当前条目以后，去往列表详情页面
                try {
                    // The category id and section title choose which detail list to open.
                    String cid = mList.get(position).getCategory_id();
                    String titless = mList.get(position).getTitle();
                    ActivityJump.SkipToDetailList(activity, cid, titless);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //最大的地方能点击到，
        mHolder.mZxHeard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //分类id，资讯的title去往详情页面
                    if (mList != null) {
                        // The banner always leads to the section's first advert; its id and
                        // category id, plus the section title, go to the detail page.
                        ZxInfoBean.AdvertBean advertBean = mList.get(position).getAdvert().get(0);
                        //advert获得ID跳入到相应的资讯页面
                        String ids = advertBean.getId();
                        String titless = advertBean.getTitle();
                        String type_id = advertBean.getCategory_id();
                        String title_title = mList.get(position).getTitle();
                        ActivityJump.SkipToDetailPage(activity, ids, title_title, type_id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {

        public void onItemClick(View view, int position, String titlename);//点击事件

        void onItemLongClick(View view, int position);
    }


}
