/*
 * Lists holidays, each row showing a weekday, name, date and number, in a single shared fragment
 * instance. With a network connection, bindView shows the in-memory list and fetches from the
 * server only when that list is empty. A successful fetch is saved through the DAO and also
 * appended to the in-memory list. Without a network connection, every row stored by earlier
 * fetches is read back from the DAO instead. The inner adapter binds each row and sends clicks to
 * this fragment's onItemClick.
 */
package com.draverix.e.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.manager.RequestNIManage;
import com.draverix.e.model.bean.HolidaysBean;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.NetUtil;
import com.draverix.e.utils.StringUtil;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.callback.HttpCallback;
import com.draverix.e.view.wheelview.minterface.OnRecyclerItemClickListener;
import com.draverix.e.widget.dialog.CheckingUpdateDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 节假日
 */

public class HolidaysFragment extends BaseFragment implements OnRecyclerItemClickListener {
    private static final String TAG = "HolidaysFragment";
    RecyclerView recyclerView;
    private Context mContext;
    /**
     * Static, and recreated in each bindView with the current context; initData shows and
     * dismisses whichever dialog was created last.
     */
    private static CheckingUpdateDialog checkingUpdateDialog;
    HDRecyclerAdapter inRecyclerAdapter;
    /**
     * Created once when the class loads, so its fields, including holidaysInfoList, outlive any
     * single view of the fragment.
     */
    public static HolidaysFragment holidaysFragment = new HolidaysFragment();
    /**
     * In-memory copy of fetched holidays; because the instance is shared, this list survives when
     * the view is rebuilt.
     */
    private List<HolidaysBean> holidaysInfoList = new ArrayList<>();

    public static HolidaysFragment getInstance() {
        return holidaysFragment;
    }

    @Override
    protected void bindView() {
        mContext = getContext();
        checkingUpdateDialog = new CheckingUpdateDialog(mContext, " 数据加载中...");
        recyclerView = findView(R.id.holidays_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Network availability decides the source: the server through initData when online, or the
        // local database when offline.
        if (NetUtil.isNetworkEnable(mActivity)) {
            inRecyclerAdapter = new HDRecyclerAdapter(mContext, holidaysInfoList);
            inRecyclerAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(inRecyclerAdapter);

            // Fetches only while nothing has been loaded. When the view is rebuilt later, the list
            // fetched before is shown without a new request.
            if (holidaysInfoList.size() == 0) {
                initData();
            }
        } else {
            // Offline, this shows whatever rows earlier successful fetches saved, or an empty list
            // if none were saved.
            List<HolidaysBean> holidaysInfos = BGApplication.getInstance().getDaoSession().getHolidaysBeanDao()
                    .queryBuilder().list();
            inRecyclerAdapter = new HDRecyclerAdapter(mContext, holidaysInfos);
            inRecyclerAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(inRecyclerAdapter);
        }
    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_holidays_layout;
    }

    private void initData() {
        // The dialog is shown before the request, and both callbacks dismiss it if it is still
        // showing.
        checkingUpdateDialog.show();
        RequestNIManage.getFestivalHoliday(mContext, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (checkingUpdateDialog.isShowing()) {
                    checkingUpdateDialog.dismiss();
                }
                ToastUtil.toastLong(mContext, "服务器异常，请重试");
            }

            @Override
            public void onSucceed(int what, String response, JSONObject obj) {
                if (checkingUpdateDialog.isShowing()) {
                    checkingUpdateDialog.dismiss();
                }
                // The what code decides the outcome: 200 means parse the body; any other value
                // gets the server-error toast.
                switch (what) {
                    case 200:
                        try {
                            // The body is parsed as a JSON array of HolidaysBean. A null or empty
                            // result and any parse exception both end in the data-error toast, and
                            // the list stays unchanged.
                            List<HolidaysBean> data = JSON.parseArray(response, HolidaysBean.class);
                            if (data == null || data.isEmpty()) {
                                ToastUtil.toastLong(mContext, "数据异常");
                            } else {
                                // Rows are saved before they are shown, so the offline branch of
                                // bindView can read the same data later; insertOrReplace replaces
                                // rows with a matching key instead of adding a second copy.
                                BGApplication.getInstance().getDaoSession().getHolidaysBeanDao().insertOrReplaceInTx(data);
                                // The adapter holds this same list, so appending and then
                                // notifying is enough to show the new rows.
                                holidaysInfoList.addAll(data);
                                inRecyclerAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            ToastUtil.toastLong(mContext, "数据异常");
                            e.printStackTrace();
                        }
                        break;
                    default:
                        ToastUtil.toastLong(mContext, "服务器异常，请重试");
                        break;
                }
            }
        });
    }

    /**
     * Reads rows straight from the list it is given, so changes made to that list show up after a
     * notify call.
     */
    class HDRecyclerAdapter extends RecyclerView.Adapter<HDRecyclerAdapter.HolidayViewHolder> {
        List<HolidaysBean> holidaysInfos;
        Context context;
        OnRecyclerItemClickListener onRecyclerItemClickListener;

        public HDRecyclerAdapter(Context context, List<HolidaysBean> holidaysInfos) {
            this.context = context;
            this.holidaysInfos = holidaysInfos;
        }


        @Override
        public HolidayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed for layout parameters, and attachToRoot is false because the
            // RecyclerView attaches the item view itself.
            return new HolidayViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_holidays_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(final HolidayViewHolder holder, int position) {
            // The stored week value is converted to display text by StringUtil.weekToString before
            // it is set.
            holder.itemImg.setText(StringUtil.weekToString(holidaysInfos.get(position).getWeek()));
            holder.itemName.setText(holidaysInfos.get(position).getName());
            holder.itemTime.setText(holidaysInfos.get(position).getDate());
            holder.itemNumber.setText(holidaysInfos.get(position).getNum());


            // The listener is set in bindView before the adapter is attached, so every bound row
            // gets a click handler.
            if (onRecyclerItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row is bound,
                        // so the index still matches the row after items move.
                        int layoutPosition = holder.getLayoutPosition();
                        onRecyclerItemClickListener.onItemClick(v, layoutPosition);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows rather than throwing.
            return holidaysInfos == null ? 0 : holidaysInfos.size();
        }

        public void setOnItemClickListener(OnRecyclerItemClickListener item) {
            onRecyclerItemClickListener = item;
        }

        class HolidayViewHolder extends RecyclerView.ViewHolder {
            TextView itemImg;
            TextView itemName;
            TextView itemTime;
            TextView itemNumber;

            public HolidayViewHolder(View itemView) {
                super(itemView);
                itemImg = itemView.findViewById(R.id.holidays_item_img);
                itemName = itemView.findViewById(R.id.holidays_item_name);
                itemTime = itemView.findViewById(R.id.holidays_item_date);
                itemNumber = itemView.findViewById(R.id.holidays_item_number);
            }

        }
    }

    /**
     * Row clicks arrive here but trigger no action.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

}
