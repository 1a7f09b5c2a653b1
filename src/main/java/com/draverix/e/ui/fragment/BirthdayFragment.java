/*
 * Shows the user's birthday and anniversary reminders in a list, headed by a countdown to the
 * first entry. bindView wires the views, binds the adapter to the shared birthdayInfoList and
 * requests entries from the server while that list is empty. The request callback refills the
 * list, notifies the adapter and posts CHANGE_HEAD to the static handler, which redraws the header
 * and the father/mother quick-add rows. sendSRorJNRValue turns the same response into date keys in
 * CalendarZZUtilView.birthdayOrJiNian and broadcasts a calendar update. Tapping a row opens a
 * RemindBirthdayDialog, and the add rows start AddEventActivity.
 */
package com.draverix.e.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.manager.ActivityJump;
import com.draverix.e.manager.RequestNIManage;
import com.draverix.e.model.bean.BirthdayBean;
import com.draverix.e.ui.activity.AddEventActivity;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.DefaultSharePrefManager;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.callback.HttpCallback;
import com.draverix.e.view.calendar.CalendarZZUtilView;
import com.draverix.e.view.dialog.RemindBirthdayDialog;
import com.draverix.e.view.wheelview.minterface.OnRecyclerItemClickListener;
import com.draverix.e.widget.dialog.CheckingUpdateDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class BirthdayFragment extends BaseFragment implements OnRecyclerItemClickListener {
    private static final String TAG = "BirthdayFragment";

    /**
     * Captured in bindView and used for the adapter's inflation, the dialogs, toasts and intents.
     */
    private Context mContext;
    //头部
    ImageView birthdayHeadImg;
    TextView birthdayHeadTv;
    TextView birthdayHeadNumber;
    LinearLayout birthdayHeadDayLayout;
    TextView daoJiShiDay;
    //新增爸爸生日到提醒里
    RelativeLayout fatherBirthdayLayout;
    //新增妈妈生日到提醒里
    RelativeLayout matherBirthdayLayout;
    TextView birthdayAdd;
    //生日提醒列表
    RecyclerView recyclerView;
    /**
     * Built around the same list object as birthdayInfoList, so a change to that list shows up
     * after notifyDataSetChanged.
     */
    BDRecyclerAdapter inRecyclerAdapter;

    /**
     * Changed only in place (clear/addAll) and never reassigned, because the adapter holds this
     * exact instance; a new list would leave the adapter showing the old one.
     */
    private List<BirthdayBean> birthdayInfoList = new ArrayList<>();

    /**
     * Read from preferences under key "0" with default "0"; initData treats null or "0" as not
     * logged in.
     */
    String uid;

    RemindBirthdayDialog remindBirthdayDialog;

    /**
     * Public, unlike CHANGE_HEAD, so code holding the public static handler can send it to reload
     * the list.
     */
    public static final int REFRESH = 200;
    /**
     * Sent after every list update, successful or failed, to sync the header and quick-add rows
     * with the list.
     */
    private static final int CHANGE_HEAD = 300;

    @Override
    protected void bindView() {
        mContext = getContext();

        checkingUpdateDialog = new CheckingUpdateDialog(mContext, " 数据加载中...");
        uid = DefaultSharePrefManager.getString("0", "0");

        birthdayHeadImg = findView(R.id.birthday_head_img);
        birthdayHeadTv = findView(R.id.birthday_head_tv);
        birthdayHeadNumber = findView(R.id.birthday_head_number);
        birthdayHeadDayLayout = findView(R.id.birthday_head_day_layout);
        daoJiShiDay = findView(R.id.dao_ji_shi_day);

        matherBirthdayLayout = findViewAttachOnclick(R.id.mather_birthday_layout);
        findViewIcon(R.id.mather_birthday_add_tv, "iconfont.ttf");
        fatherBirthdayLayout = findViewAttachOnclick(R.id.father_birthday_layout);
        findViewIcon(R.id.father_birthday_add_tv, "iconfont.ttf");
        birthdayAdd = findViewAttachOnclick(R.id.birthday_add_tv);

        recyclerView = findView(R.id.birthday_rv);
        //寿星列表
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        inRecyclerAdapter = new BDRecyclerAdapter(mContext, birthdayInfoList);
        inRecyclerAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(inRecyclerAdapter);

        // Requests data only when the list holds nothing; a non-empty list is shown as it is, with
        // the countdown header visible instead of the empty-state text.
        checkHas(birthdayInfoList);
        if (birthdayInfoList.size() == 0){
            initData();
            birthdayHeadDayLayout.setVisibility(View.GONE);
            daoJiShiDay.setVisibility(View.VISIBLE);
        }else {
            birthdayHeadDayLayout.setVisibility(View.VISIBLE);
            daoJiShiDay.setVisibility(View.GONE);
        }

        // Replaced on each bindView and bound to the looper of the thread running it; the request
        // callbacks reach the header only through messages posted here.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case REFRESH:
                        initData();
                        break;
                    case CHANGE_HEAD:
                        //标题数据以及状态判断
                        if (birthdayInfoList.size() == 0){
                            birthdayHeadDayLayout.setVisibility(View.GONE);
                            daoJiShiDay.setVisibility(View.VISIBLE);
                        }else if (birthdayInfoList.size() > 0){
                            DefaultSharePrefManager.getBoolean("birthday_switch", true);
                            birthdayHeadDayLayout.setVisibility(View.VISIBLE);
                            daoJiShiDay.setVisibility(View.GONE);
                            String type = birthdayInfoList.get(0).getType();
                            String calls = birthdayInfoList.get(0).getCalls();
                            String num = birthdayInfoList.get(0).getNum();
                            if (type.equals("1")){
                                birthdayHeadImg.setImageResource(R.drawable.img_birthday);
                                birthdayHeadTv.setText("距离"+calls+"的生日还有");
                            }else if (type.equals("2")){
                                birthdayHeadImg.setImageResource(R.drawable.img_anniversary);
                                birthdayHeadTv.setText("距离"+calls+"的纪念日还有");
                            }
                            birthdayHeadNumber.setText(num);
                        }
                        checkHas(birthdayInfoList);
                        break;
                }
            }
        };
    }

    /**
     * The quick-add rows for father and mother appear only while the list is empty, and are hidden
     * as soon as any entry exists.
     */
    private void checkHas(List<BirthdayBean> birthInfoList) {
        if (birthInfoList.size() != 0){
            matherBirthdayLayout.setVisibility(View.GONE);
            fatherBirthdayLayout.setVisibility(View.GONE);
        }else
        if (birthInfoList.size() == 0){
            matherBirthdayLayout.setVisibility(View.VISIBLE);
            fatherBirthdayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fixed at the first page of up to 30 entries; nothing in this class changes page or limit, so
     * later entries are never fetched here.
     */
    int page = 1;
    int limit = 30;
    private CheckingUpdateDialog checkingUpdateDialog;
    public static Handler handler;
    private void initData() {
        // With no user, the request is skipped, a toast shows and the app jumps to page 5 of
        // ActivityJump.
        if (uid == null || uid.equals("0")){
            Toast.makeText(mContext, "检测到您尚未登录，请登录后再试！", Toast.LENGTH_SHORT).show();
            ActivityJump.switchToPage(mActivity, 5);
        }else {
            // Shown before the request and dismissed in both callbacks, so a failed request does
            // not leave it on screen.
            checkingUpdateDialog.show();
            RequestNIManage.getFestivalFestivallist(uid, page, limit, mContext, new HttpCallback() {
                @Override
                public void onSucceed(int code, String msg, JSONObject object) {
                    if (checkingUpdateDialog.isShowing())
                        checkingUpdateDialog.dismiss();
                    // Only code 200 touches the list; any other code just dismisses the dialog and
                    // leaves the current entries and calendar marks as they were.
                    if (code == 200) {
                        try {
                            // The entries arrive as a JSON array in msg, not in object, and are
                            // parsed into BirthdayBean items.
                            List<BirthdayBean> temp = JSON.parseArray(msg, BirthdayBean.class);
                            //数据更新
                            if (birthdayInfoList.size() != 0)//不为0的时候才清除，为0说明第一次请求
                                birthdayInfoList.clear();
                            birthdayInfoList.addAll(temp);
                            //通知RecyclerView更新
                            inRecyclerAdapter.notifyDataSetChanged();
                            handler.sendEmptyMessage(CHANGE_HEAD);

                        } catch (Exception e) {
                            // On a parse failure the list is emptied, so CHANGE_HEAD switches the
                            // header to the empty-state text and shows the quick-add rows again.
                            ToastUtil.toastLong(mContext,"数据异常！");
                            birthdayInfoList.clear();
                            //通知RecyclerView更新
                            inRecyclerAdapter.notifyDataSetChanged();
                            handler.sendEmptyMessage(CHANGE_HEAD);
                            e.printStackTrace();
                        }

                        // Runs after both the successful and the failed parse and reparses msg on
                        // its own, so the calendar marks follow the same response as the list.
                        sendSRorJNRValue(msg);

                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    if (checkingUpdateDialog.isShowing())
                        checkingUpdateDialog.dismiss();
                }
            });
        }
    }

    /**
     * Clears the shared map, then reads each entry's settime with the pattern yyyy年MM月dd日 and
     * stores the key year-month-day, without leading zeros, with value 3 for type "1" and 4 for
     * type "2". For example, 2020年03月05日 becomes "2020-3-5". Entries of other types are skipped. A
     * parse error stops the loop, but keys added before it stay in the map.
     */
    public void sendSRorJNRValue(String msg){
        CalendarZZUtilView.birthdayOrJiNian.clear();
        try {
            List<BirthdayBean> temp = JSON.parseArray(msg, BirthdayBean.class);
            for (BirthdayBean birthdayInfo : temp) {
                if (birthdayInfo.getType().equals("1")) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                    Date date = formatter.parse(birthdayInfo.getSettime());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    String year = String.valueOf(calendar.get(Calendar.YEAR));
                    String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                    if (month.length() == 2 && month.startsWith("0")) {
                        month = month.substring(1);
                    }
                    String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                    if (day.length() == 2 && day.startsWith("0")) {
                        day = day.substring(1);
                    }
                    // Calendar fields are ints, so the key has no zero padding; a settime of
                    // 2021年12月09日 gives "2021-12-9".
                    String key = year + "-" + month + "-" + day;
                    // A later entry on the same date overwrites this value, so a birthday followed
                    // by an anniversary on one day leaves 4.
                    CalendarZZUtilView.birthdayOrJiNian.put(key, 3);
                } else if (birthdayInfo.getType().equals("2")) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                    Date date = formatter.parse(birthdayInfo.getSettime());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    String year = String.valueOf(calendar.get(Calendar.YEAR));
                    String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                    if (month.length() == 2 && month.startsWith("0")) {
                        month = month.substring(1);
                    }
                    String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                    if (day.length() == 2 && day.startsWith("0")) {
                        day = day.substring(1);
                    }
                    String key = year + "-" + month + "-" + day;
                    CalendarZZUtilView.birthdayOrJiNian.put(key, 4);
                }
            }
        }catch (Exception e){
        }
        // Broadcast even when parsing failed, so calendar listeners redraw from whatever the map
        // now holds, which may be nothing.
        BGApplication.getInstance().getMessagePump()
                .broadcastMessage(com.draverix.e.utils.message.Message.Type.UPDATE_CALENDAR2);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Closes a dialog that is still open, so only one reminder dialog is on screen at a time.
        if (remindBirthdayDialog != null && remindBirthdayDialog.isShowing()) {
            remindBirthdayDialog.dismiss();
        }
        // position indexes birthdayInfoList directly, which is the same list the adapter displays.
        remindBirthdayDialog = new RemindBirthdayDialog(mContext, birthdayInfoList.get(position));
        remindBirthdayDialog.show();
    }

    /**
     * recyclerview的适配器
     */
    class BDRecyclerAdapter extends RecyclerView.Adapter<BDRecyclerAdapter.BirthdayViewHolder> {

        List<BirthdayBean> birthdayInfos;
        Context context;

        /**
         * Keeps the caller's list reference rather than a copy, so the fragment's clear/addAll
         * followed by notifyDataSetChanged is enough to refresh.
         */
        public BDRecyclerAdapter(Context context, List<BirthdayBean> birthdayInfos) {
            this.birthdayInfos = birthdayInfos;
            this.context = context;
        }

        @Override
        public BirthdayViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
            return new BirthdayViewHolder(LayoutInflater.from(BirthdayFragment.this.mContext)
                    .inflate(R.layout.item_birthday_layout, viewgroup, false));
        }

        OnRecyclerItemClickListener onRecyclerItemClickListener;

        /**
         * Reminder value 1 shows the selected bell icon and 2 the plain one; any other value sets
         * no image, so a recycled holder keeps the icon from its earlier row.
         */
        @Override
        public void onBindViewHolder(final BirthdayViewHolder holder, int position) {
            //判断是否开启提醒操作
            switch (birthdayInfos.get(position).getReminder()){
                case 1:
                    holder.itemRemindImage.setImageResource(R.drawable.btn_remind_selected);
                    break;
                case 2:
                    holder.itemRemindImage.setImageResource(R.drawable.btn_remind);
                    break;
            }
            holder.itemName.setText(birthdayInfos.get(position).getCalls());
            // The date cell shows settime and oldtime joined by " / ".
            holder.itemTime.setText(birthdayInfos.get(position).getSettime()+" / "+birthdayInfos.get(position).getOldtime());
            holder.itemNumber.setText(birthdayInfos.get(position).getNum());

            // A listener attached after rows are bound only reaches rows bound later; bindView
            // sets it before setAdapter, so every row gets one.
            if (onRecyclerItemClickListener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's current position at click time rather than the bound
                        // position, so the index stays right if rows have moved since binding.
                        onRecyclerItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return birthdayInfos == null ? 0 : birthdayInfos.size();
        }

        public void setOnItemClickListener( OnRecyclerItemClickListener onItemClickListener){
            this.onRecyclerItemClickListener = onItemClickListener;
        }

        class BirthdayViewHolder extends RecyclerView.ViewHolder {
            ImageView itemRemindImage;
            TextView itemName;
            TextView itemTime;
            TextView itemNumber;

            public BirthdayViewHolder(View itemview) {
                super(itemview);
                itemRemindImage = itemView.findViewById(R.id.birthday_item_img);
                itemName = itemView.findViewById(R.id.birthday_item_name);
                itemTime = itemView.findViewById(R.id.birthday_item_date);
                itemNumber = itemView.findViewById(R.id.birthday_item_number);
            }
        }
    }



    @Override
    public void onClick(final View v) {
        // The mother and father rows pass a "flag" extra of "mather" or "father" to
        // AddEventActivity; the general add button starts it with no extra.
        switch (v.getId()){
            case R.id.mather_birthday_layout:
                Intent matherIntent = new Intent(mContext, AddEventActivity.class);
                matherIntent.putExtra("flag", "mather");
                startActivity(matherIntent);
                break;
            case R.id.father_birthday_layout:
                Intent fatherIntent = new Intent(mContext, AddEventActivity.class);
                fatherIntent.putExtra("flag", "father");
                startActivity(fatherIntent);
                break;
            case R.id.birthday_add_tv:
                //跳转到添加事件界面
                Intent intent = new Intent(mContext, AddEventActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_birthday_layout;
    }
}
