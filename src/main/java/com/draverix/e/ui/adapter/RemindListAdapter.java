/*
 * Feeds a ListView from a list of RemindInfoBean using convertView recycling: a row is inflated
 * only when no recycled view is passed in, and its ViewHolder is kept in the view's tag. Each bind
 * fills a coloured tag label, a date built from year, month and day, a "该日…提醒" time line and the
 * content. Taps on the delete icon are routed to the registered onItemDeleteListener with that
 * row's position.
 */
package com.draverix.e.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draverix.e.R;
import com.draverix.e.model.bean.RemindInfoBean;
import com.draverix.e.utils.ViewUtil;

import java.util.ArrayList;

public class RemindListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<RemindInfoBean> mRemindInfoBeans;
    private onItemDeleteListener mOnItemDeleteListener;



    public RemindListAdapter(Context context, ArrayList<RemindInfoBean> remindInfoBeans) {
        this.mContext = context;
        this.mRemindInfoBeans = remindInfoBeans;
    }

    @Override
    public int getCount() {
        return mRemindInfoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mRemindInfoBeans.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list shifts.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_remind, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mRedminDelete = convertView.findViewById(R.id.redmin_delete);
            viewHolder.mRedminFlag = convertView.findViewById(R.id.redmin_flag);
            viewHolder.mRedminDate = convertView.findViewById(R.id.redmin_date);
            viewHolder.mRemindTime = convertView.findViewById(R.id.redmin_time);
            viewHolder.mRemindContent = convertView.findViewById(R.id.remind_content);
            viewHolder.mRemindItemRoot = convertView.findViewById(R.id.remind_item_root);
            // The layout's own background is kept so even rows can get it back after the recycled
            // view has shown an odd row's colour.
            viewHolder.mRootBackground = viewHolder.mRemindItemRoot.getBackground();
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Sets the icon font that ViewUtil loads from "icons/iconfont.ttf" on the delete label, on
        // every bind.
        viewHolder.mRedminDelete.setTypeface(ViewUtil.setIconFont(mContext, "icons/iconfont.ttf"));
        //标签
        viewHolder.mRedminFlag.setText(mRemindInfoBeans.get(position).getText2());
        // Color.parseColor throws IllegalArgumentException unless the bean's colour is a valid
        // colour string such as "#ff8800".
        viewHolder.mRedminFlag.setBackgroundColor(Color.parseColor(mRemindInfoBeans.get(position).getColor()));
        //日期
        viewHolder.mRedminDate.setText(mRemindInfoBeans.get(position).getYear() + "年" + mRemindInfoBeans.get(position).getMonth() + "月" + mRemindInfoBeans.get(position).getDay() + "日");
        //时间
        viewHolder.mRemindTime.setText("该日" + mRemindInfoBeans.get(position).getTime() + "提醒");
        //内容
        viewHolder.mRemindContent.setText(mRemindInfoBeans.get(position).getContent());
        //删除的点击事件
        viewHolder.mRedminDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is attached on each bind so it holds this bind's position rather
                // than the position the recycled view first had.
                mOnItemDeleteListener.onItemDeleteClick(position);
            }
        });
        // Odd positions (1, 3, 5…) get the light #fcfcfc background; even ones keep the layout's.
        if((position & 1) == 1){
            viewHolder.mRemindItemRoot.setBackground(new ColorDrawable(Color.parseColor("#fcfcfc")));
        }else {
            viewHolder.mRemindItemRoot.setBackground(viewHolder.mRootBackground);
        }
        return convertView;
    }



    /**
     * Must be set before any delete tap, because getView's handler calls this listener directly.
     */
    public void setOnItemDeleteClickListener(onItemDeleteListener onItemDeleteListener){
        this.mOnItemDeleteListener = onItemDeleteListener;

    }
    public interface onItemDeleteListener{
        void onItemDeleteClick(int position);
    }

    /**
     * Cached child views for one row, plus the root's original background for restoring even rows.
     */
    static class ViewHolder{
        public TextView mRedminDelete;
        public TextView mRedminFlag;
        public TextView mRedminDate;
        public TextView mRemindTime;
        public TextView mRemindContent;
        public RelativeLayout mRemindItemRoot;
        public Drawable mRootBackground;
    }
}
