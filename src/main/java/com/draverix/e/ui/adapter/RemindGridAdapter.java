/*
 * Shows a flattened reminder list in which rows with parent 0 are section titles and every other
 * row is an entry whose type picks one of five content view types. Title rows hide their
 * empty-section hint when the next row is a child. Both holder kinds forward clicks, with the
 * tapped view and adapter position, to one OnItemClickListener. removeData runs a slide animation
 * and, when it ends, removes the entry from the list, notifies the adapter, cancels its alarm,
 * deletes it through the DAO and posts a RemindEvent.
 */
package com.draverix.e.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.model.event.RemindEvent;
import com.draverix.e.utils.AlarmRemindUtils;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.utils.SpannableStringUtils;
import com.draverix.e.utils.TimeFormate;
import com.draverix.e.utils.calendar.CalendarUtil;
import com.draverix.e.view.calendar.DateUtils;
import com.caltalix.common.utils.DrawableUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemindGridAdapter extends RecyclerView.Adapter<RemindGridAdapter.ItemVH> {

    private static final String TAG = "RemindGridAdapter";

    /**
     * getItemViewType maps a child's type to these constants: 0 remind, 1 backlog, 2 memorial day,
     * 3 birthday, 4 festival. Types 2 and 3 do not follow the constants' numeric order.
     */
    public static final int TYPE_TITLE_OR_EMPTY = 0;
    public static final int TYPE_REMIND = 1;
    public static final int TYPE_BACKLOG = 2;
    public static final int TYPE_BIRTHDAY = 3;
    public static final int TYPE_MEMORIALDAY = 4;
    public static final int TYPE_FESTIVAL = 5;

    private List<RemindInfo> datas;
    /**
     * Hint texts for a section's empty placeholder, indexed by the title row's own type, so title
     * rows need a type from 0 to 4.
     */
    private String[] emptys = {"把握时间，享受生活", "重要事件，勿要遗漏", "幸福纪念，不要错过", "生日祝福，个性定制", "暂无数据"};
    private OnItemClickListener onItemClickListener;
    /**
     * Taken once at construction; every day offset in this adapter is counted from it.
     */
    private Date curD;

    public RemindGridAdapter(List<RemindInfo> datas) {
        this.datas = datas;
        curD=new Date();
    }

    @Override
    public ItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // All five content view types share one layout and one holder class and differ only in
        // binding; only the listed constants produce a holder.
        ItemVH vh = null;
        View view;
        switch (viewType) {
            case TYPE_TITLE_OR_EMPTY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_remind_title, parent, false);
                vh = new TitleVH(view);
                break;
            case TYPE_REMIND:
            case TYPE_BACKLOG:
            case TYPE_BIRTHDAY:
            case TYPE_MEMORIALDAY:
            case TYPE_FESTIVAL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_remind_content, parent, false);
                vh = new ItemRemindVH(view);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(ItemVH holder, int position) {
        // Each case below casts the holder to the class onCreateViewHolder built for the same view
        // type.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_TITLE_OR_EMPTY:
                TitleVH titleVH = (TitleVH) holder;
                titleVH.tvTitle.setText(datas.get(position).getContent());
                titleVH.tvEmpty.setText(emptys[datas.get(position).getType()]);
                try {
                    // The placeholder is made visible on every bind because holders are recycled.
                    // For the last row the guard skips the lookup, so a title with nothing after
                    // it always keeps its hint.
                    titleVH.viewEmpty.setVisibility(View.VISIBLE);
                    if (position <= (datas.size() - 2)) {//防止下标越界
                        if (datas.get(position + 1).getParent() == 1) {//如果已存在提醒，直接隐藏EmptyView
                            titleVH.viewEmpty.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onBindViewHolder: ", e);
                }
                break;
            case TYPE_BACKLOG:
                ItemRemindVH remindVH = (ItemRemindVH) holder;
                long date = datas.get(position).getDate();
                remindVH.tvContent.setText(datas.get(position).getContent());
                // A positive offset is shown as days ahead, for example 3 shows "3天后".
                int i = CalendarUtil.differentDays(curD, new Date(date));
                remindVH.tvDay.setVisibility(View.VISIBLE);
                int nameHex,dateHex;
                // Only a one-off (不重复) reminder whose time has already passed is greyed and loses
                // its countdown. Repeating reminders keep black content and a red date even when
                // their stored date is past.
                if (date < System.currentTimeMillis() && "不重复".equals(datas.get(position).getRepeat())) {
                    nameHex =R.color.grayc9;
                    dateHex=R.color.graybc;
                    remindVH.tvDay.setVisibility(View.GONE);
                } else {
                    nameHex =R.color.black22;
                    dateHex=R.color.red_ff0000;
                }
                if (i == 0) {
                    remindVH.tvDay.setText("今天");
                } else if (i > 0) {
                    remindVH.tvDay.setText(i + "天后");
                } else {
                    // Negative offsets hide the countdown instead of showing days ago, unlike
                    // festival rows.
                    remindVH.tvDay.setVisibility(View.GONE);
                }
                remindVH.tvDate.setTextColor(ContextCompat.getColor(BGApplication.getContext(), dateHex));
                remindVH.tvContent.setTextColor(ContextCompat.getColor(BGApplication.getContext(), nameHex));
                String hm = DateUtils.dateToString(date, "HH:mm");
                String d = DateUtils.dateToString(date, "MM月dd日");
                // Two-line label: the time, bold at 1.5×, above the month and day at 0.9×, with
                // the second line tinted in the content colour.
                SpannableStringBuilder dayString = SpannableStringUtils.getBuilder(hm).setBold().setProportion(1.5f).append("\n").append(d).setForegroundColor(ContextCompat.getColor(BGApplication.getContext(), nameHex)).setProportion(0.9f).create();
                remindVH.tvDate.setText(dayString);

                break;
            // Same colour and countdown rules as the backlog case; birthday and memorial rows then
            // replace the time/date label built here.
            case TYPE_REMIND:
            case TYPE_BIRTHDAY:
            case TYPE_MEMORIALDAY:
                remindVH = (ItemRemindVH) holder;
                date = datas.get(position).getDate();
                remindVH.tvContent.setText(datas.get(position).getContent());
                i = CalendarUtil.differentDays(curD, new Date(date));
                remindVH.tvDay.setVisibility(View.VISIBLE);
                int nameHex2,dateHex2;
                if (date < System.currentTimeMillis() && "不重复".equals(datas.get(position).getRepeat())) {
                    nameHex2 =R.color.grayc9;
                    dateHex2=R.color.graybc;
                    remindVH.tvDay.setVisibility(View.GONE);
                } else {
                    nameHex2 =R.color.black22;
                    dateHex2=R.color.red_ff0000;
                }
                if (i == 0) {
                    remindVH.tvDay.setText("今天");
                } else if (i > 0) {
                    remindVH.tvDay.setText(i + "天后");
                } else {
                    remindVH.tvDay.setVisibility(View.GONE);
                }
                remindVH.tvDate.setTextColor(ContextCompat.getColor(BGApplication.getContext(), dateHex2));
                remindVH.tvContent.setTextColor(ContextCompat.getColor(BGApplication.getContext(), nameHex2));
                hm = DateUtils.dateToString(date, "HH:mm");
                d = DateUtils.dateToString(date, "MM月dd日");
                dayString = SpannableStringUtils.getBuilder(hm).setBold().setProportion(1.5f).append("\n").append(d).setForegroundColor(ContextCompat.getColor(BGApplication.getContext(), nameHex2)).setProportion(0.9f).create();
                // Birthdays show MM.dd above the lunar date from CalendarUtil, with its "农历"
                // prefix removed.
                if (itemViewType == TYPE_BIRTHDAY) {
                    String md = DateUtils.dateToString(date, "MM.dd");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(date);
                    CalendarUtil calendarUtil = new CalendarUtil(calendar);
                    String lunar = calendarUtil.getLunarDateStr().replace("农历", "");
                    dayString = SpannableStringUtils.getBuilder(md).setBold().setProportion(1.5f).append("\n").append(lunar).setForegroundColor(ContextCompat.getColor(BGApplication.getContext(), nameHex2)).setProportion(0.9f).create();
                } else if (itemViewType == TYPE_MEMORIALDAY) {
                    String md = DateUtils.dateToString(date, "MM.dd");
                    dayString = SpannableStringUtils.getBuilder(md).setBold().setProportion(1.5f).append("\n").append("全天").setForegroundColor(ContextCompat.getColor(BGApplication.getContext(), nameHex2)).setProportion(0.9f).create();
                }

                remindVH.tvDate.setText(dayString);

                break;
            case TYPE_FESTIVAL:
                final ItemRemindVH finalRemindVH = (ItemRemindVH)holder;
                finalRemindVH.tvContent.setText(datas.get(position).getContent());
                // Festival rows reuse the content holder but hide delete and relabel edit as
                // "添加\n提醒" so it offers to add a reminder.
                finalRemindVH.tvDel.setVisibility(View.GONE);
                finalRemindVH.tvEdit.setVisibility(View.VISIBLE);
                finalRemindVH.tvEdit.setText("添加\n提醒");
                finalRemindVH.tvDate.setTextColor(ContextCompat.getColor(BGApplication.getContext(),R.color.red_ff0000));
                long millis=datas.get(position).getDate();
                // Bold MM.dd above the weekday from the "EEE" pattern, tinted black70.
                SpannableStringBuilder timeBuilder=SpannableStringUtils.getBuilder(DateUtils.dateToString(millis,"MM.dd")).setBold().setProportion(1.5f)
                        .append("\n").append(TimeFormate.getTimeForDate(new Date(millis),"EEE")).setForegroundColor(ContextCompat.getColor(BGApplication.getContext(),R.color.black70)).setProportion(0.9f)
                        .create();
                // Unlike the reminder cases, past festivals are never greyed or hidden and show
                // their distance as "N天前", for example -2 becomes "2天前".
                int festivalI=CalendarUtil.differentDays(curD,new Date(millis));
                if (festivalI==0){
                    ((ItemRemindVH)holder).tvDay.setText("今天");
                }else if (festivalI>0){
                    ((ItemRemindVH)holder).tvDay.setText(festivalI+"天后");
                }else{
                    ((ItemRemindVH)holder).tvDay.setText(Math.abs(festivalI)+"天前");
                }
                ((ItemRemindVH)holder).tvDate.setText(timeBuilder);

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A child row whose type is not 0–4 keeps -1.
        int type = -1;
        if (datas.get(position).getParent() == 0) {//如果是父类，则是标题或者空白布局
            type = TYPE_TITLE_OR_EMPTY;
        } else {
            if (datas.get(position).getType() == 0) {//普通栏目
                type = TYPE_REMIND;
            } else if (datas.get(position).getType() == 1) {//代办事项
                type = TYPE_BACKLOG;
            } else if (datas.get(position).getType() == 2) {//纪念日
                type = TYPE_MEMORIALDAY;
            } else if (datas.get(position).getType() == 3) {//生日
                type = TYPE_BIRTHDAY;
            } else if (datas.get(position).getType() == 4){
                type=TYPE_FESTIVAL;//放假安排
            }
        }

        return type;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Shared base so one adapter can return both the title holder and the content holder.
     */
    public abstract class ItemVH extends RecyclerView.ViewHolder {

        public ItemVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Taps on the whole title row and on its add button both reach the listener; the view passed
     * in tells them apart.
     */
    private class TitleVH extends ItemVH implements View.OnClickListener {

        public TextView tvTitle;
        private View viewEmpty;
        public TextView tvAdd;
        public TextView tvEmpty;

        public TitleVH(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_item_remind_title);
            viewEmpty = itemView.findViewById(R.id.ll_item_remind_empty);
            tvAdd = itemView.findViewById(R.id.tv_item_remind_empty_add);
            tvEmpty = itemView.findViewById(R.id.tv_item_remind_empty);
            // Draws the add button's stroke style, passing 1dp and 15dp converted to pixels and
            // the accent colour.
            DrawableUtil.setTextStrokeTheme(tvAdd, DensityUtils.dp2px(BGApplication.getContext(), 1),
                    DensityUtils.dp2px(BGApplication.getContext(), 15), ContextCompat.getColor(BGApplication.getContext(), R.color.colorAccent));

            itemView.setOnClickListener(this);
            tvAdd.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects inserts and removals made since
            // binding; RecyclerView returns NO_POSITION while a row is being laid out or removed.
            if (onItemClickListener != null) onItemClickListener.onClick(v, getAdapterPosition());
        }
    }

    /**
     * Taps on the content area, the edit button and the delete button all go to the same listener
     * with the adapter position.
     */
    private class ItemRemindVH extends ItemVH implements View.OnClickListener {

        public TextView tvDate;
        public TextView tvContent;
        public TextView tvEdit;
        public TextView tvDel;
        public TextView tvDay;

        public ItemRemindVH(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_item_remind_content);
            tvDate = itemView.findViewById(R.id.tv_item_remind_date);
            tvDay = itemView.findViewById(R.id.tv_item_remind_day);
            tvEdit = itemView.findViewById(R.id.tv_item_remind_right_edit);
            tvDel = itemView.findViewById(R.id.tv_item_remind_right_del);
            itemView.findViewById(R.id.ll_item_remind_content).setOnClickListener(this);
            tvEdit.setOnClickListener(this);
            tvDel.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) onItemClickListener.onClick(v, getAdapterPosition());
        }
    }

    private class ItemBackLogVH extends ItemVH implements View.OnClickListener {

        public ImageButton ibStatus;
        public TextView tvContent;
        public ImageButton ibHot;
        public TextView tvEdit;
        public TextView tvDel;

        public ItemBackLogVH(View itemView) {
            super(itemView);
            ibStatus = itemView.findViewById(R.id.ib_item_remind_check);
            tvContent = itemView.findViewById(R.id.tv_item_remind_content);
            ibHot = itemView.findViewById(R.id.ib_item_remind_wx);
            tvEdit = itemView.findViewById(R.id.tv_item_remind_right_edit);
            tvDel = itemView.findViewById(R.id.tv_item_remind_right_del);

            itemView.findViewById(R.id.ll_item_remind_content).setOnClickListener(this);
            tvDel.setOnClickListener(this);
            tvEdit.setOnClickListener(this);
            ibHot.setOnClickListener(this);
            ibStatus.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) onItemClickListener.onClick(v, getAdapterPosition());
        }
    }

    /**
     * Gets the tapped view and the row's adapter position; the view id identifies which control
     * was hit.
     */
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    /**
     * Animates the "TranslationX" property of the RemindInfo item from 0 to 800 over 500 ms. The
     * list entry is removed only when the animation ends.
     */
    public void removeData(final int position) {
        final RemindInfo item = datas.get(position);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(item, "TranslationX", 0, 800);
        translationX.setDuration(500);
        translationX.start();
        translationX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(final Animator animation) {
                super.onAnimationCancel(animation);
                //取消后 onAnimationEnd 仍会回调，在那里移除
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The item is looked up again instead of trusting position, so removal stays
                // correct if rows shifted during the animation. If it is already gone, nothing
                // happens.
                int index = datas.indexOf(item);
                if (index < 0) return;
                datas.remove(index);
                notifyItemRemoved(index);
                deleteItem(item);

            }
        });
    }

    /**
     * Runs only after the row has left the list: cancels the item's alarm, deletes it through the
     * DAO, then posts RemindEvent(1) on the default EventBus for subscribers to refresh.
     */
    private void deleteItem(RemindInfo info) {

        AlarmRemindUtils.cancelAlarm(info);
        BGApplication.getInstance().getDaoSession().getRemindInfoDao().delete(info);
        EventBus.getDefault().post(new RemindEvent(1));
    }

    /**
     * With no listener set, clicks from both holder kinds are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
