/*
 * Backs a paged news list in which each ListBean becomes a row with a title, a time and a
 * thumbnail, and one footer row at the end shows the load-more state. getItemCount adds a slot for
 * the footer whenever there is data, and getItemViewType marks the last slot as that footer.
 * Callers add pages with AddFooterItem or AddHeaderItem and set the footer text through
 * changeMoreStatus, passing one of the four public status constants. Each of these three methods
 * redraws the whole list with notifyDataSetChanged. The data list is the caller's own object and
 * is changed in place.
 */
package com.draverix.e.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.manager.ActivityJump;
import com.draverix.e.model.bean.ZxInfoBean;
import com.draverix.e.utils.ViewUtil;
import com.draverix.e.utils.load.ImageLoaderManager;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * @desc 显示所有滑动的列表
 */
public class RefreshAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity mContext;
    LayoutInflater mInflater;
    List<ZxInfoBean.ListBean> mDatas;
    /**
     * View types returned by getItemViewType; onCreateViewHolder chooses the layout from them.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    //上拉加载更多
    public static final int PULLUP_LOAD_MORE = 0;
    //正在加载中
    public static final int LOADING_MORE = 1;
    //没有加载更多 隐藏
    public static final int NO_LOAD_MORE = 2;
    /**
     * In this status the footer hides its progress bar and shows the load-failed text.
     */
    public static final int NO_LOAD_ERRO = 3;

    // 上拉加载更多状态-默认为0
    private int mLoadMoreStatus = 0;

    /**
     * List-level title passed on to every detail page opened from this list.
     */
    String titlemain = "";//一级页面的标题

    public RefreshAdapter(Activity mContext, List<ZxInfoBean.ListBean> mDatas, String titlemain) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.titlemain = titlemain;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View holoder = mInflater.inflate(R.layout.item_zx_infolist, parent, false);
            ItemViewHolder mItemViewHolder = new ItemViewHolder(holoder);
            return mItemViewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View holoder = mInflater.inflate(R.layout.view_zx_recycler_loadmore, parent, false);
            FooterViewHolder mFooterHolder = new FooterViewHolder(holoder);
            return mFooterHolder;

        }
        // Never reached in practice, because getItemViewType returns only TYPE_ITEM or
        // TYPE_FOOTER.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            try {
                final ItemViewHolder mHolder = (ItemViewHolder) holder;
                ((ItemViewHolder) holder).mZxLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                final ZxInfoBean.ListBean listBean = mDatas.get(position);
                //处理内容
                ((ItemViewHolder) holder).mItemTitles.setText(listBean.getTitle());
                ((ItemViewHolder) holder).mItemTitles.setTextColor(mContext.getResources().getColor(R.color.black60));

                ((ItemViewHolder) holder).mItemTime.setText(listBean.getCtime());
                ((ItemViewHolder) holder).mItemTime.setTextColor(mContext.getResources().getColor(R.color.color3));

                ImageLoaderManager.displayImageByUrls(mContext, ((ItemViewHolder) holder).mItemImage, listBean.getImg_url());
                ((ItemViewHolder) holder).mZxLine.setBackgroundColor(mContext.getResources().getColor(R.color.line_divede_color_light));

                ((ItemViewHolder) holder).mZxLayout.setVisibility(View.VISIBLE);
                //点击整个item到详情页面
                ((ItemViewHolder) holder).mZxLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击当前条目以后，去往详情页面
                        String news_id = listBean.getId();
                        String type_id = listBean.getCategory_id();
                        String title_title = mDatas.get(0).getTitle();
                        // Opens the detail page with the tapped item's id and category id and the
                        // list-level titlemain.
                        ActivityJump.SkipToDetailPage(mContext, news_id, titlemain, type_id);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The footer's text and progress bar follow the status last passed to
            // changeMoreStatus; the status starts at PULLUP_LOAD_MORE (0).
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    footerHolder.mTvLoadText.setText("上拉加载更多...");
                    break;

                case LOADING_MORE:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.mTvLoadText.setText("正加载更多...");
                    break;
                case NO_LOAD_MORE:
                    Logger.i("cq=============[没有更多数据了]===========");
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.mTvLoadText.setText("加载完成");
                    break;
                case NO_LOAD_ERRO:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.mTvLoadText.setText("加载失败");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no data there is no footer either, so an empty list shows nothing; otherwise one
        // extra slot holds the footer, so 3 items give 4 slots.
        if (mDatas.size() == 0) {
            return 0;
        } else {
            Logger.i("cq=============[size大小3]===========" + mDatas.size());
            return mDatas.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last slot is the footer: with 3 items the count is 4, position 3 gives TYPE_FOOTER,
        // and positions 0 to 2 give TYPE_ITEM.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mItemImage;
        private final TextView mZxLine;
        private final TextView mItemTitles;
        private final TextView mItemTime;
        private final RelativeLayout mZxLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            //找控件
            mZxLayout = (RelativeLayout) ViewUtil.findView(itemView, R.id.zx_item_layout);
            mItemTitles = (TextView) ViewUtil.findView(itemView, R.id.zx_item_title);
            mItemTime = (TextView) ViewUtil.findView(itemView, R.id.zx_item_time);
            mItemImage = (ImageView) ViewUtil.findView(itemView, R.id.zx_item_image);
            mZxLine = (TextView) ViewUtil.findView(itemView, R.id.zx_line);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLoadText;
        ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mTvLoadText = itemView.findViewById(R.id.foot_view_item_tv);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public void AddHeaderItem(List<ZxInfoBean.ListBean> list) {
        // Inserts the page ahead of the current items; the list handed to the constructor grows as
        // well, since it is the same object.
        mDatas.addAll(0, list);
        notifyDataSetChanged();
    }


    public void AddFooterItem(List<ZxInfoBean.ListBean> list) {
        // Appends after the existing items; the footer stays last because its position comes from
        // the size.
        mDatas.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * 更改FooterView的状态
     */
    public void changeMoreStatus(int status) {
        // Expected to be PULLUP_LOAD_MORE, LOADING_MORE, NO_LOAD_MORE or NO_LOAD_ERRO; any other
        // value falls to the default branch and leaves the footer as it is.
        mLoadMoreStatus = status;
        Logger.i("cq=============[当前的状态]===========" + status);

        // Rebinds every row, not just the footer, so the new status is drawn.
        notifyDataSetChanged();
    }
}
