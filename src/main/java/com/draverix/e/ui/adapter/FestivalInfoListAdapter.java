/*
 * Drives a PinnedSectionListView of festival rows built from FestivalInfoBean. Each bean's item
 * type selects one of five layouts: first subtitle, subtitle, pinned header, detail or last
 * detail. getView gets the type from getItemViewType, reuses the holder tagged on a recycled row
 * or inflates a fresh one, then copies the bean's text into it. A header button click first
 * reports the position to the listener from setOnItemSelectClickListener, then posts a String
 * event on the default EventBus.
 */
package com.draverix.e.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.model.bean.FestivalInfoBean;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 结构化节日分类的Adapter适应FestivalInfoBean
 */

public class FestivalInfoListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Only needed to obtain a LayoutInflater for new rows.
     */
    private Context mContext;
    /**
     * The same list the caller passed in; getCount, getItem and getView all read it live.
     */
    private ArrayList<FestivalInfoBean> mFestivalInfoBean;

    /**
     * Null until setOnItemSelectClickListener runs; the header click calls it unguarded, so it
     * must be set before such a click.
     */
    private onItemSelectListener mOnItemSelectListener;


    /**
     * Values come from FestivalInfoBean.getItemType and must stay in 0 to 4 to fit the five
     * recycler slots declared by getViewTypeCount.
     */
    private static final int TYPE_ITEM_TOP = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_SEPARATOR = 2;
    private static final int TYPE_DETAILS = 3;
    private static final int TYPE_DETAILS_LAST = 4;


    /**
     * 节日详情页面的构造器
     *
     * @param context         需要上下文
     * @param cifFestivalInfo 需要展示的节日数据
     */
    public FestivalInfoListAdapter(Context context, ArrayList<FestivalInfoBean> cifFestivalInfo) {
        mContext = context;
        mFestivalInfoBean = cifFestivalInfo;
    }


    @Override
    public int getCount() {
        return mFestivalInfoBean.size();
    }


    @Override
    public Object getItem(int position) {
        return mFestivalInfoBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Layout, holder class and filled fields all follow from this type; recycled views arrive
        // only for a matching type, which keeps the tag casts valid.
        int rowType = getItemViewType(position);
        switch (rowType) {
            case TYPE_ITEM_TOP:
                FirstSubtitleHolder firstSubtitleHolder;
                // Fresh row: inflate with attachToRoot false, find the view once and store the
                // holder in the tag so later binds skip findViewById.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_festival_info_first_subtitle_layout, parent, false);
                    firstSubtitleHolder = new FirstSubtitleHolder();
                    firstSubtitleHolder.mFestivalSubtitleTextView =
                            convertView.findViewById(R.id.festival_info_first_subtitle_festival_subtitle_text_view);

                    convertView.setTag(firstSubtitleHolder);
                } else {
                    firstSubtitleHolder = (FirstSubtitleHolder) convertView.getTag();
                }
                //填充数据
                firstSubtitleHolder.mFestivalSubtitleTextView.setText(mFestivalInfoBean.get(position).getSubtitle());

                break;

            case TYPE_ITEM:
                SubtitleHolder subtitleHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_festival_info_subtitle_layout, parent, false);
                    subtitleHolder = new SubtitleHolder();
                    subtitleHolder.mFestivalSubtitleTextView =
                            convertView.findViewById(R.id.festival_info_subtitle_festival_subtitle_text_view);

                    convertView.setTag(subtitleHolder);
                } else {
                    subtitleHolder = (SubtitleHolder) convertView.getTag();
                }
                //填充数据
                subtitleHolder.mFestivalSubtitleTextView.setText(mFestivalInfoBean.get(position).getSubtitle());

                break;


            case TYPE_SEPARATOR:
                SeparatorHolder separatorHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_festival_info_tag_layout, parent, false);
                    separatorHolder = new SeparatorHolder();
                    separatorHolder.mFestivalInfoFestivalName = convertView.findViewById(R.id.festival_info_festival_name);
                    separatorHolder.mFestivalInfoFestivalDate = convertView.findViewById(R.id.festival_info_festival_date);
                    separatorHolder.mFestivalInfoAllFestivalButton = convertView.findViewById(R.id.festival_info_topbar_alljieri_button);

                    convertView.setTag(separatorHolder);
                } else {
                    separatorHolder = (SeparatorHolder) convertView.getTag();
                }
                //填充数据
                separatorHolder.mFestivalInfoFestivalName.setText(mFestivalInfoBean.get(position).getFestivalName());
                separatorHolder.mFestivalInfoFestivalDate.setText(mFestivalInfoBean.get(position).getFestivalTime());
                // Visibility is set in both branches, since a recycled header may come from a list
                // bean with the button showing.
                if (mFestivalInfoBean.get(position).isList()) {
                    separatorHolder.mFestivalInfoAllFestivalButton.setVisibility(View.VISIBLE);
                    // Rebound on each call with this position captured, so a reused header never
                    // reports an older row.
                    separatorHolder.mFestivalInfoAllFestivalButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The listener runs before the event is posted, so it handles the
                            // click first. Any default-bus subscriber for String events is then
                            // notified.
                            mOnItemSelectListener.onItemSelectClick(position);
                            EventBus.getDefault().post("发送了");
                        }
                    });
                }else{
                    separatorHolder.mFestivalInfoAllFestivalButton.setVisibility(View.GONE);
                }

                break;
            case TYPE_DETAILS:
                DetailsHolder detailsHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_festival_info_detail_layout, parent, false);
                    detailsHolder = new DetailsHolder();
                    detailsHolder.mFestivalInfoFestivalDetailTextView =
                            convertView.findViewById(R.id.festival_info_festival_detail_text_view);

                    convertView.setTag(detailsHolder);
                } else {
                    detailsHolder = (DetailsHolder) convertView.getTag();
                }
                //填充数据
                detailsHolder.mFestivalInfoFestivalDetailTextView.setText(mFestivalInfoBean.get(position).getDetails());
                break;
            // Same filling as TYPE_DETAILS, but with the last-detail layout and its own text view
            // id.
            case TYPE_DETAILS_LAST:
                DetailsLastHolder detailsLastHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_festival_info_detail_last_layout, parent, false);
                    detailsLastHolder = new DetailsLastHolder();
                    detailsLastHolder.mFestivalInfoFestivalDetailTextView =
                            convertView.findViewById(R.id.festival_info_festival_detail_last_text_view);

                    convertView.setTag(detailsLastHolder);
                } else {
                    detailsLastHolder = (DetailsLastHolder) convertView.getTag();
                }

                detailsLastHolder.mFestivalInfoFestivalDetailTextView.setText(mFestivalInfoBean.get(position).getDetails());

                break;
        }
        // A type outside 0 to 4 hits no case and the incoming convertView is returned unchanged,
        // which is null when nothing was recycled.
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the five TYPE_ constants; a bean type at or above this count falls outside
        // ListView's recycler slots.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean list fully decides which layout each position gets.
        return mFestivalInfoBean.get(position).getItemType();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only separator rows are reported as pinned to the list.
        return viewType == TYPE_SEPARATOR;
    }


    /**
     * 分类Title的类
     */
    static class SeparatorHolder {
        public TextView mFestivalInfoFestivalName;
        public TextView mFestivalInfoFestivalDate;
        /**
         * Declared as TextView but used as the all-festivals button, shown only for list beans.
         */
        public TextView mFestivalInfoAllFestivalButton;
    }

    /**
     * subtitle的类
     */
    static class SubtitleHolder {
        public TextView mFestivalSubtitleTextView;
    }

    /**
     * subtitle的类
     */
    static class FirstSubtitleHolder {
        /**
         * Separate from SubtitleHolder so the first-subtitle layout's tag has its own class.
         */
        public TextView mFestivalSubtitleTextView;
    }

    /**
     * Detail的类
     */
    static class DetailsHolder {
        public TextView mFestivalInfoFestivalDetailTextView;
    }


    /**
     * Detail的类
     */
    static class DetailsLastHolder {
        public TextView mFestivalInfoFestivalDetailTextView;
    }

    /**
     * 条目点击监听
     */
    public interface onItemSelectListener {
        /**
         * Called with the position of the header row whose button was tapped.
         */
        void onItemSelectClick(int position);
    }



    /**
     * @param mOnItemSelectListener 条目点击监听
     */
    public void setOnItemSelectClickListener(onItemSelectListener mOnItemSelectListener) {
        // Handlers read this field at click time, so replacing it also affects headers bound
        // earlier.
        this.mOnItemSelectListener = mOnItemSelectListener;
    }


}
