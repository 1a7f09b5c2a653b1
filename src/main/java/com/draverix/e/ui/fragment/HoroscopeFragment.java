/*
 * Shows one horoscope: a header with image, name, date, five rating bars and three lucky-item
 * texts, above a list that holds a single overview entry. The type and base URL come from the
 * arguments of newInstance, and bindView must run before bindDate because bindDate fetches into
 * the header views that initHeadView finds. Each response from httpHoroscope replaces the header
 * content, mHoroList and mList, and builds a new adapter. Picking another entry in the switch
 * dialog triggers a new fetch and reports the picked URL to the host through
 * OnFragmentInteractionListener.
 */
package com.draverix.e.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.draverix.e.R;
import com.draverix.e.model.bean.HoroDetails;
import com.draverix.e.model.bean.HoroscopeBean;
import com.draverix.e.ui.activity.HoroscopeActivity;
import com.draverix.e.ui.adapter.HoroscopeAdapter;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.SpannableStringUtils;
import com.draverix.e.view.SimpleRatingBar;
import com.draverix.e.view.dialog.HoroscopeDialog;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HoroscopeFragment extends BaseFragment {

    private ImageView mIvHoroImg;
    private View headView;
    private TextView mTvHoroName;
    private TextView mTvHoroDate;
    private View mViewZhishu;

    private SimpleRatingBar mSrb0;
    private SimpleRatingBar mSrb1;
    private SimpleRatingBar mSrb2;
    private SimpleRatingBar mSrb3;
    private SimpleRatingBar mSrb4;

    private TextView mTvLucky0;
    private TextView mTvLucky1;
    private TextView mTvLucky2;
    private HoroscopeAdapter mAdapter;
    private final String[] mTitles = {"今天", "明天", "本周", "本月", "本年"};
    private RecyclerView mRecyclerView;
    private static final String DB_TYPE_KEY = "type_key";
    private static final String DB_API_URL_KEY = "api_url_key";
    private List<HoroDetails> mList = new ArrayList<>();
    private int mType = 0;
    private String mApiUrl;

    private HoroscopeBean horoscopeBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Receives the raw apiJson of the entry picked in the switch dialog, without the type suffix
     * that getHttpUrl adds.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String apiJson);
    }

    OnFragmentInteractionListener listener;

    /**
     * Puts the type and URL into the arguments bundle, which bindDate reads back.
     */
    public static HoroscopeFragment newInstance(int type, String url) {
        HoroscopeFragment fragment = new HoroscopeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DB_TYPE_KEY, type);
        bundle.putString(DB_API_URL_KEY, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_horoscope;
    }

    @Override
    protected void bindView() {
        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        initHeadView();

        bindDate();
    }

    private void initHeadView() {
        // Inflated with no parent, because HoroscopeAdapter receives headView and places it in the
        // list.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.head_horoscope, null);
        mIvHoroImg = headView.findViewById(R.id.iv_horo_img);
        mTvHoroName = headView.findViewById(R.id.tv_horo_name);
        mTvHoroDate = headView.findViewById(R.id.tv_horo_date);
        mViewZhishu = headView.findViewById(R.id.ll_zhishu);
        mSrb0 = headView.findViewById(R.id.srb_0);
        mSrb1 = headView.findViewById(R.id.srb_1);
        mSrb2 = headView.findViewById(R.id.srb_2);
        mSrb3 = headView.findViewById(R.id.srb_3);
        mSrb4 = headView.findViewById(R.id.srb_4);
        mTvLucky0 = headView.findViewById(R.id.tv_lucky_0);
        mTvLucky1 = headView.findViewById(R.id.tv_lucky_1);
        mTvLucky2 = headView.findViewById(R.id.tv_lucky_2);

        // The fragment itself handles the click; see onClick for the ll_switch_horo case.
        headView.findViewById(R.id.ll_switch_horo).setOnClickListener(this);
    }

    /**
     * Type 0 keeps the URL as given; any other type inserts "/<type>" before ".json". For example,
     * type 2 turns ".../aries.json" into ".../aries/2.json". String.replace changes every ".json"
     * in the URL, not only the last one.
     */
    private String getHttpUrl(String url) {
        return mType == 0 ? url : url.replace(".json", "/" + mType + ".json");
    }

    @Override
    protected void bindDate() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getInt(DB_TYPE_KEY);
            mApiUrl = arguments.getString(DB_API_URL_KEY);
        }

        mApiUrl = getHttpUrl(mApiUrl);

        // The rating block stays visible only for types 0 and 1; every higher type hides it.
        if (mType > 1) {
            mViewZhishu.setVisibility(View.GONE);
        }else {
            mViewZhishu.setVisibility(View.VISIBLE);
        }

        httpHoroscope(mApiUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_switch_horo:
                // mHoroList is filled only by a successful response, so the dialog lists nothing
                // before the first fetch arrives.
                if (mHoroList == null) {
                    return;
                }
                HoroscopeDialog horoDialog = new HoroscopeDialog(mActivity).builder();
                horoDialog.setData(mHoroList);
                horoDialog.setOnItemListener(
                        index -> {
                            HoroscopeBean.HoroscopeData horoscopeData = mHoroList.get(index);
                            String url = horoscopeData.apiJson;
                            // The raw apiJson is compared with the activity's current URL, so
                            // picking the horoscope already shown does not fetch again or notify
                            // the host.
                            if (!url.equals(HoroscopeActivity.mApiUrl)) {
                                url = getHttpUrl(url);
                                httpHoroscope(url);
                                listener.onFragmentInteraction(horoscopeData.apiJson);
                            }
                        }
                );
                horoDialog.show();
                break;
        }
    }


    /**
     * Holds the switchable entries from the last response's fenleiall; onResponse clears and
     * refills it.
     */
    public List<HoroscopeBean.HoroscopeData> mHoroList = new ArrayList<>();


    /**
     * Records the URL in mApiUrl and loads it asynchronously; an empty or null URL is replaced by
     * a fixed default. Results are applied only in onResponse.
     */
    public void httpHoroscope(String url) {
        Logger.d("httpHoroscope:" + url);
        this.mApiUrl = url;
        if (TextUtils.isEmpty(url)) {
            mApiUrl = "http://api.horoscope.example/api/aquarius.json";
        }
        HttpUtils.getStringSyncOutTimeH(mApiUrl, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On error the failure is only logged, so the header and list keep whatever the
                // last successful response put there.
                Log.e("OKHttp", "h", e);
            }

            @Override
            public void onResponse(String response) {

                Log.i("OKHttp", " httpAppConfig onResponse:" + response);
                // The response is parsed straight into HoroscopeBean, and everything below reads
                // fields of its yunshi object.
                horoscopeBean = JSONObject.parseObject(response, HoroscopeBean.class);

                mHoroList.clear();
                mHoroList.addAll(horoscopeBean.fenleiall);

                Glide.with(mActivity)
                        .load(horoscopeBean.yunshi.touxiang)
                        .into(mIvHoroImg);
                mSrb0.setGrade(horoscopeBean.yunshi.xingaiqingyunshishuzi);
                mSrb1.setGrade(horoscopeBean.yunshi.xingshiyexueyeshuzi);
                mSrb2.setGrade(horoscopeBean.yunshi.xingjiankangyunshishuzi);
                mSrb3.setGrade(horoscopeBean.yunshi.xingcaifuyunshishuzi);
                mSrb4.setGrade(horoscopeBean.yunshi.xingzongheyunshishuzi);
                mTvHoroName.setText(horoscopeBean.yunshi.mingzi);
                mTvHoroDate.setText(horoscopeBean.yunshi.fenleiriqi);

                // Each lucky text is a label line, a newline, then the value, with
                // setProportion(1.3f) chained after the value is appended.
                SpannableStringBuilder builder = SpannableStringUtils.getBuilder("幸运数字")
                        .append("\n").append(horoscopeBean.yunshi.xingyunshuzi).setProportion(1.3f).create();
                SpannableStringBuilder builder1 = SpannableStringUtils.getBuilder("幸运颜色")
                        .append("\n").append(horoscopeBean.yunshi.xingyunyanse).setProportion(1.3f).create();
                SpannableStringBuilder builder2 = SpannableStringUtils.getBuilder("速配星座")
                        .append("\n").append(horoscopeBean.yunshi.supeixingzuo).setProportion(1.3f).create();

                mTvLucky0.setText(builder);
                mTvLucky1.setText(builder1);
                mTvLucky2.setText(builder2);

                // mList is rebuilt on every response with exactly one entry that carries the
                // overall summary text.
                mList.clear();
                HoroDetails hd = new HoroDetails();
                hd.title = "今日概述";
                hd.content = horoscopeBean.yunshi.zongheyunshi;
                mList.add(hd);

                // A new adapter is built on every response, and headView is passed in again, so
                // the list always shows the current header.
                mAdapter = new HoroscopeAdapter(mList, headView);
                mRecyclerView.setAdapter(mAdapter);
            }
        });
    }
}
