/*
 * Shows the 24 solar terms of the current year as name-and-date cells in a three-column grid.
 * bindView takes the year from TimeFormate.getYMd. On the first bind, initData pairs each name in
 * jieqi with the date at the same index from SolarTerm.getSolarTermCalendars, formatted as
 * yyyy-MM-dd, and later binds reuse that list. The inner adapter renders the list and forwards
 * taps to onItemClick. getInstance returns one static instance, so the list field lives as long as
 * that instance.
 */
package com.draverix.e.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.model.bean.SolarTermsBean;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.TimeFormate;
import com.draverix.e.utils.calendar.SolarTerm;
import com.draverix.e.view.wheelview.minterface.OnRecyclerItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SolarTermsFragment extends BaseFragment implements OnRecyclerItemClickListener {

    private static final String TAG = "SolarTermsFragment";
    private Context mContext;
    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    public static SolarTermsFragment solarTermsFragment = new SolarTermsFragment();
    RecyclerView recyclerView;


    public static SolarTermsFragment getInstance(){
        return solarTermsFragment;
    }

    protected int getlayoutRes() {
        return R.layout.fragment_solarterms_layout;
    }

    /**
     * Index i here must match index i of the array from SolarTerm, starting with 小寒.
     */
    private String[] jieqi = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明",
            "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑",
            "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    private SolarTerm term;

    List<SolarTermsBean> solarTermsInfoList = new ArrayList<>();
    /**
     * Year for which dates are computed, reset on each bindView from the current time.
     */
    private int qijieYear;

    protected void bindView() {
        mContext = getContext();
        recyclerView = findView(R.id.solarterms_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        term = new SolarTerm(mContext);
        Long timeStamp = System.currentTimeMillis();
        String stringTime = TimeFormate.getYMd(timeStamp);
        String[] one = stringTime.split("-");
        // The getYMd result is split on "-" and its first part parsed, so it must start with a
        // numeric year followed by a dash.
        qijieYear = Integer.valueOf(one[0]);
        // The list is built only while empty, so a later bind keeps the dates computed for the
        // first year even if qijieYear has changed.
        if (solarTermsInfoList.size() == 0) {
            solarTermsInfoList = initData();
        }
        SolarTermsRecyclerAdapter solarTermsRecyclerAdapter = new SolarTermsRecyclerAdapter(mContext, solarTermsInfoList);
        solarTermsRecyclerAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(solarTermsRecyclerAdapter);
    }

    private List<SolarTermsBean> initData() {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        List<SolarTermsBean> list = new ArrayList<>();
        for (int i = 0; i < jieqi.length; i++) {
            SolarTermsBean solarTermsBean = new SolarTermsBean();
            solarTermsBean.setName(jieqi[i]);
            // getDateTimeJQ is called once per term, and each call asks SolarTerm for the whole
            // year's array again.
            solarTermsBean.setDate(s.format(getDateTimeJQ(i)));
            list.add(solarTermsBean);
        }
        return list;
    }

    @Override
    public void onItemClick(View view, int postion) {

    }

    public Date getDateTimeJQ(int jqNum) {
        Calendar calendar = Calendar.getInstance();
        // Takes the calendar at index jqNum, which must be below the length of the returned array,
        // and moves it back one calendar month before making the Date. For example, a day in March
        // becomes the same day in February, and Calendar clamps the day when the earlier month is
        // shorter.
        calendar.setTimeInMillis(term.getSolarTermCalendars(qijieYear)[jqNum].getTimeInMillis());
        calendar.add(Calendar.MONTH, -1);
        return new Date(calendar.getTimeInMillis());
    }

    class SolarTermsRecyclerAdapter extends RecyclerView.Adapter<SolarTermsRecyclerAdapter.SolarTermsViewHolder> {
        Context context;
        OnRecyclerItemClickListener onRecyclerItemClickListener;
        List<SolarTermsBean> solarTermsInfos;

        public SolarTermsRecyclerAdapter(Context context, List<SolarTermsBean> solarTermsInfos) {
            this.context = context;
            this.solarTermsInfos = solarTermsInfos;
        }

        public void setOnItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
            this.onRecyclerItemClickListener = onRecyclerItemClickListener;
        }

        @Override
        public SolarTermsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the fragment's mContext rather than the adapter's own context field.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_solarterms_layout, parent, false);
            SolarTermsViewHolder solarTermsViewHolder = new SolarTermsViewHolder(view);
            return solarTermsViewHolder;
        }

        @Override
        public void onBindViewHolder(final SolarTermsViewHolder holder, int position) {
            holder.stItemName.setText(solarTermsInfos.get(position).getName());
            holder.stItemDate.setText(solarTermsInfos.get(position).getDate());
            // The click handler is attached only if a listener was set before binding.
            // getLayoutPosition is read at click time, so the position stays current after the
            // list changes.
            if (onRecyclerItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRecyclerItemClickListener.onItemClick(view, holder.getLayoutPosition());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return solarTermsInfos == null ? 0 : solarTermsInfos.size();
        }

        class SolarTermsViewHolder extends RecyclerView.ViewHolder {

            TextView stItemName, stItemDate;

            public SolarTermsViewHolder(View itemView) {
                super(itemView);
                stItemName = itemView.findViewById(R.id.st_item_name);
                stItemDate = itemView.findViewById(R.id.st_item_date);
            }
        }
    }

}
