/*
 * Lists international festivals. When the network is available it fetches them from the server,
 * stores them in the local database and shows them; when it is not, it shows whatever rows the
 * database already holds. A single static instance is handed out by getInstance, so
 * festivalInfoList lives as long as that instance, not as long as one view. The inner adapter
 * binds each festival's name, time and week text, and passes row clicks back to the fragment.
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
import com.draverix.e.model.bean.FestivalBean;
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
 * 外国节日
 */

public class InternationalFestivalFragment extends BaseFragment implements OnRecyclerItemClickListener {


    /**
     * Always returns the same instance, created when the class loads; there is no per-call
     * construction.
     */
    public static InternationalFestivalFragment getInstance() {
        return internationalFestivalFragment;
    }

    public static InternationalFestivalFragment internationalFestivalFragment = new InternationalFestivalFragment();

    /**
     * 日志的TAG
     */
    private static final String TAG = "InternationalFestivalFragment";

    /**
     * Static, but bindView recreates it each time with the current context before initData shows
     * it.
     */
    private static CheckingUpdateDialog checkingUpdateDialog;
    RecyclerView recyclerView;
    /**
     * Because it belongs to the shared instance, it keeps fetched festivals when the view is
     * rebuilt.
     */
    List<FestivalBean> festivalInfoList = new ArrayList<>();
    INRecyclerAdapter inRecyclerAdapter;
    private Context mContext;

    @Override
    protected void bindView() {
        // Saved because the adapter inflates rows with this context rather than the one passed to
        // its constructor.
        mContext = getContext();
        checkingUpdateDialog = new CheckingUpdateDialog(mContext, " 数据加载中...");

        recyclerView = findView(R.id.international_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        if (NetUtil.isNetworkEnable(mActivity)) {
            inRecyclerAdapter = new INRecyclerAdapter(mContext, festivalInfoList);
            inRecyclerAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(inRecyclerAdapter);

            // A fetch happens only while the list is empty, so rebuilding the view does not append
            // the same festivals a second time.
            if (festivalInfoList.size() == 0) {
                initData();
            }
        } else {
            // When offline, every cached row is read and given to a separate adapter.
            // festivalInfoList is left empty, so the next online bind fetches again.
            List<FestivalBean> festivals = BGApplication.getInstance().getDaoSession().getFestivalBeanDao().queryBuilder().list();
            inRecyclerAdapter = new INRecyclerAdapter(mContext, festivals);
            inRecyclerAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(inRecyclerAdapter);
        }
    }

    private void initData() {
        // The loading dialog is shown before the request starts, and every branch of the callback
        // dismisses it if it is still showing.
        checkingUpdateDialog.show();
        RequestNIManage.getFestivalInternational(mContext, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (checkingUpdateDialog.isShowing()) {
                    checkingUpdateDialog.dismiss();
                }
                ToastUtil.toastLong(mContext, "服务器异常，请重试");
            }

            @Override
            public void onSucceed(int code, String msg, JSONObject data) {
                if (checkingUpdateDialog.isShowing()) {
                    checkingUpdateDialog.dismiss();
                }
                // Only code 200 counts as success. The festival array is read from msg, not from
                // data.
                if (code == 200) {
                    try {
                        // A parse failure lands in the catch below and shows the same toast as an
                        // empty result.
                        List<FestivalBean> bean = JSON.parseArray(msg, FestivalBean.class);
                        if (bean != null && !bean.isEmpty()) {
                            //保存至本地
                            BGApplication.getInstance().getDaoSession().getFestivalBeanDao().insertOrReplaceInTx(bean);
                            // The list the adapter already holds is appended to and then notified,
                            // so the adapter does not need to be replaced.
                            festivalInfoList.addAll(bean);
                            inRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.toastLong(mContext, "数据异常");
                        }
                    } catch (Exception e) {
                        ToastUtil.toastLong(mContext, "数据异常");
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.toastLong(mContext, "服务器异常，请重试");
                }
            }
        });

    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_international_layout;
    }

    @Override public void onItemClick(View view, int position) {

    }


    class INRecyclerAdapter extends RecyclerView.Adapter<INRecyclerAdapter.INViewHolder> {
        List<FestivalBean> mFestivalInfoList;
        OnRecyclerItemClickListener onRecyclerItemClickListener;

        /**
         * The context argument is not stored; the mFestivalInfoList reference is kept as given, so
         * later changes to that list show after a notify.
         */
        public INRecyclerAdapter(Context mContext, List<FestivalBean> mFestivalInfoList) {
            this.mFestivalInfoList = mFestivalInfoList;
        }

        @Override
        public INRecyclerAdapter.INViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates with the enclosing fragment's mContext and attaches the row to viewGroup
            // only for its layout params.
            INViewHolder holder = new INViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_international_layout, viewGroup, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final INRecyclerAdapter.INViewHolder viewHolder, int i) {

            // A position past the end of the list leaves the holder's views showing whatever they
            // held before.
            if (mFestivalInfoList.size() <= i) {
                return;
            }
            String name = mFestivalInfoList.get(i).getName();
            viewHolder.itemName.setText(name);
            String time = mFestivalInfoList.get(i).getJrtime();
            viewHolder.itemTime.setText(time);
            // The week value goes through StringUtil.weekToString before it is shown in the third
            // text view.
            viewHolder.itemTimeImage.setText(StringUtil.weekToString(mFestivalInfoList.get(i).getWeek()));
            // A click handler is attached only if a listener was set before this row was bound.
            if (onRecyclerItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, so the position reflects the
                        // current layout rather than the index i from binding.
                        onRecyclerItemClickListener.onItemClick(v, viewHolder.getLayoutPosition());
                    }
                });
            }
        }


        @Override
        public int getItemCount() {
            // A null list counts as empty rather than failing.
            return mFestivalInfoList == null ? 0 : mFestivalInfoList.size();

        }

        public void setOnItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
            this.onRecyclerItemClickListener = onRecyclerItemClickListener;
        }

        /**
         * Holds the three text views of a row, so binding does not have to look them up again.
         */
        class INViewHolder extends RecyclerView.ViewHolder {
            TextView itemName;
            TextView itemTime;
            TextView itemTimeImage;

            public INViewHolder(View convertView) {
                super(convertView);
                itemName = convertView.findViewById(R.id.item_name);
                itemTime = convertView.findViewById(R.id.item_time);
                itemTimeImage = convertView.findViewById(R.id.item_time_image);

            }
        }
    }


}
