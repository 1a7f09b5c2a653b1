/*
 * Feeds a PinnedSectionListView with festival entries grouped under pinned year headers, driven by
 * each FestivalListBean's item type. getView takes the type from getItemViewType. It reuses the
 * holder kept in a recycled row's tag or inflates the matching layout. Then it fills either the
 * year title or the entry's name, dates, weekday and gap text. Tapping an entry's root view
 * reports its position to the listener given to setOnItemSelectClickListener.
 */
package com.draverix.e.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.model.bean.FestivalListBean;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;

/**
 * 结构化节日分类的Adapter适应FestivalListBean
 */

public class FestivalListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Used only to reach a LayoutInflater for new rows.
     */
    private Context mContext;
    /**
     * Kept by reference; every adapter call reads the caller's list directly.
     */
    private ArrayList<FestivalListBean> mFestivalListBean;

    /**
     * Must be set before any entry is tapped, because the entry click calls it without a null
     * check.
     */
    private onItemSelectListener mOnItemSelectListener;


    /**
     * Bean item types must be exactly these two values, 0 or 1, to fit the two recycler slots from
     * getViewTypeCount.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;


    /**
     * @param context           需要上下文
     * @param festivalListBeans 需要展示的ListData
     */
    public FestivalListAdapter(Context context, ArrayList<FestivalListBean> festivalListBeans) {
        mContext = context;
        mFestivalListBean = festivalListBeans;
    }


    @Override
    public int getCount() {
        return mFestivalListBean.size();
    }


    @Override
    public Object getItem(int position) {
        return mFestivalListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // ListView recycles views only within the same type, so each case can cast the tag to its
        // own holder.
        int rowType = getItemViewType(position);
        switch (rowType) {
            case TYPE_ITEM:
                ViewHolder viewHolder;
                // Fresh row: inflate without attaching to the parent, look up all six views once
                // and store them in the tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_festival_list_layout, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.mFestivalName = convertView.findViewById(R.id.item_festvial_list_festvial_name_text_view);
                    viewHolder.mFestivalTime = convertView.findViewById(R.id.item_festvial_list_date_text_view);
                    viewHolder.mFestivalLunarTime = convertView.findViewById(R.id.item_festvial_list_date_lunar_text_view);
                    viewHolder.mFestivalWeek = convertView.findViewById(R.id.item_festvial_list_week_text_view);
                    viewHolder.mFestivalGap = convertView.findViewById(R.id.item_festvial_list_gap_text_view);
                    viewHolder.mFestivalRootView = convertView.findViewById(R.id.item_festvial_list_date_root_view);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                //填充数据
                viewHolder.mFestivalGap.setText(mFestivalListBean.get(position).getFestivalGap());
                viewHolder.mFestivalLunarTime.setText(mFestivalListBean.get(position).getFestivalLunarTime());
                viewHolder.mFestivalName.setText(mFestivalListBean.get(position).getFestivalName());
                viewHolder.mFestivalTime.setText(mFestivalListBean.get(position).getFestivalTime());
                viewHolder.mFestivalWeek.setText(mFestivalListBean.get(position).getFestivalWeek());
                // A new listener is bound on each call with this position captured, so a recycled
                // row reports the entry it now shows.
                viewHolder.mFestivalRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemSelectListener.onItemSelectClick(position);
                    }
                });
                break;
            // Year header row; it has no click handler and is pinned while scrolling.
            case TYPE_SEPARATOR:
                TitleHolder titleHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_festival_list_tag_layout, parent, false);
                    titleHolder = new TitleHolder();
                    titleHolder.mFestivalYear = convertView.findViewById(R.id.item_festvial_list_tab_year_text_view);

                    convertView.setTag(titleHolder);
                } else {
                    titleHolder = (TitleHolder) convertView.getTag();
                }
                //填充数据
                titleHolder.mFestivalYear.setText(mFestivalListBean.get(position).getFestivalYear() + "年");

                break;
        }
        // A type other than 0 or 1 matches no case, so convertView is returned as passed, which is
        // null for a fresh row.
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the two TYPE_ constants above.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mFestivalListBean.get(position).getItemType();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the year separator rows are reported as pinned.
        return viewType == TYPE_SEPARATOR;
    }


    /**
     * ViewHolder的类
     */
    static class TitleHolder {
        public TextView mFestivalYear;
    }

    /**
     * ViewHolder的类
     */
    static class ViewHolder {
        public TextView mFestivalName;
        public TextView mFestivalTime;
        public TextView mFestivalLunarTime;
        public TextView mFestivalWeek;
        public TextView mFestivalGap;
        /**
         * The click target for an entry, instead of the whole list item.
         */
        public RelativeLayout mFestivalRootView;
    }


    /**
     * 条目点击监听
     */
    public interface onItemSelectListener {
        void onItemSelectClick(int position);
    }



    /**
     * @param mOnItemSelectListener 条目点击监听
     */
    public void setOnItemSelectClickListener(onItemSelectListener mOnItemSelectListener) {
        // The click handlers read this field when tapped, so setting it later also covers rows
        // already bound.
        this.mOnItemSelectListener = mOnItemSelectListener;
    }

}
