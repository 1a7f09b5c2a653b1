/*
 * Shows the news items of one ZxInfoBean section as rows with a title, a time and a thumbnail;
 * each row of RecyclerMainAdapter uses it for its nested list. Every position reports the same
 * view type and inflates the same layout, so binding just fills an Item3ViewHolder from
 * getList().get(position). A tap on a row opens the detail page with that item's id and category
 * id and the section's title.
 */
package com.draverix.e.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.manager.ActivityJump;
import com.draverix.e.model.bean.ZxInfoBean;
import com.draverix.e.utils.ViewUtil;
import com.draverix.e.utils.load.ImageLoaderManager;

/**
 * @desc 资讯第一个页面适配器
 */
public class RecyclerMainZxAdapter extends RecyclerView.Adapter {
    ZxInfoBean mList;
    int size = 0;
    Activity context;
    LayoutInflater mLayoutInflater;

    public RecyclerMainZxAdapter(Activity context, ZxInfoBean mLists) {
        this.mList = mLists;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns ITEM3.ordinal(), which is 2, so this branch is taken; the
        // fallback would inflate the same layout anyway.
        if (viewType == ITEM_TYPE.ITEM3.ordinal()) {
            return new Item3ViewHolder(mLayoutInflater.inflate(R.layout.item_zx_infolist, parent, false));
        }
        return new Item3ViewHolder(mLayoutInflater.inflate(R.layout.item_zx_infolist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        if (holders instanceof Item3ViewHolder) {
            ((Item3ViewHolder) holders).mZxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击当前条目以后，去往详情页面
                    String titless = mList.getList().get(position).getTitle();
                    String news_id = mList.getList().get(position).getId();
                    String type_id = mList.getList().get(position).getCategory_id();
                    String title_title = mList.getTitle();
                    ActivityJump.SkipToDetailPage(context, news_id, title_title, type_id);
                }
            });
            try {
                // A failure while reading or showing the item is only printed; the click handler
                // set above stays attached.
                final ZxInfoBean.ListBean mThisList = (ZxInfoBean.ListBean) mList.getList().get(position);
                if (mThisList != null) {

                    ((Item3ViewHolder) holders).mZxLayout.setVisibility(View.VISIBLE);

                    //处理内容
                    ((Item3ViewHolder) holders).mItemTitles.setText(mThisList.getTitle());
                    ((Item3ViewHolder) holders).mItemTime.setText(mThisList.getCtime());
                    //处理图片
                    ImageLoaderManager.displayImageByUrls(context, ((Item3ViewHolder) holders).mItemImage, mThisList.getImg_url());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE.ITEM3.ordinal();
    }

    @Override
    public int getItemCount() {
        // The count follows the section's getList() size, so an empty list gives no rows.
        return mList.getList().size();//不能是固定值，取决于新闻的个数
    }


    /**
     * This adapter uses only ITEM3; its ordinal is the single view type.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2,
        ITEM3,
        ITEM4
    }

    /**
     * 中部列表
     */
    public class Item3ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mItemImage;
        private final TextView mItemTitles;
        private final TextView mItemTime;
        private final RelativeLayout mZxLayout;
        private final TextView mAdDesc;

        public Item3ViewHolder(View itemView) {
            super(itemView);
            //找控件
            mAdDesc = (TextView) ViewUtil.findView(itemView, R.id.ad_desc);
            mZxLayout = (RelativeLayout) ViewUtil.findView(itemView, R.id.zx_item_layout);
            mItemTitles = (TextView) ViewUtil.findView(itemView, R.id.zx_item_title);
            mItemTime = (TextView) ViewUtil.findView(itemView, R.id.zx_item_time);
            mItemImage = (ImageView) ViewUtil.findView(itemView, R.id.zx_item_image);
        }
    }
}
