/*
 * Shows groups of information items in a RecyclerView and lets each group be refreshed in place.
 * setView stores the views, builds the list and adapter, and loads page "1" through getData; the
 * look-more text reloads it. Clicking a group calls ChangeData, which asks for a replacement using
 * that position's counter in positionList and swaps the row in mList on success. The handler
 * starts (message 0) or stops (message 1) a rotation on the clicked view while a refresh runs. One
 * instance is shared through getInterest, so its lists and counters persist across setView calls.
 */
package com.draverix.e.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.global.AppServerUrl;
import com.draverix.e.model.bean.ZxInfoBean;
import com.draverix.e.ui.adapter.RecyclerMainAdapter;
import com.draverix.e.utils.NetUtil;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.XUtilLog;
import com.draverix.e.utils.XUtilNet;
import com.draverix.e.utils.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ZxMainlList {
    private static ZxMainlList mainlList;
    private RecyclerView mRecycler;
    private List<ZxInfoBean> mList;
    private RecyclerMainAdapter itemAdapter;
    private Activity mActivitys;
    private TextView mLookMores;
    /**
     * Goes back to 2 when a click lands on a different row than the last one, and grows by one on
     * each successful refresh.
     */
    int page=2;//获取的页面默认为2
    /**
     * One counter per loaded group, each reset to 2 by getData. ChangeData sends the clicked
     * position's counter and increments it on success. Example: the first refresh of row 1 sends
     * "2", and the next refresh of that row sends "3".
     */
    List<Integer> positionList = new ArrayList<>();
    private Context context;
    int positions=0;
    /**
     * Every clicked position, in click order; only the last entry is read, to notice a switch to
     * another row.
     */
    ArrayList<java.lang.Integer> posiList = new ArrayList<>();
    private TextView mChangeDataImage;
    private Animation operatingAnim;

    private ZxMainlList(){

    }
    /**
     * Creates the instance on first use and returns that same instance afterwards.
     */
    public static ZxMainlList getInterest(){
        if(mainlList==null){
            mainlList=new ZxMainlList();

        }

        return mainlList;
    }

    /**
     * Each call replaces the list and adapter, but posiList keeps its contents.
     */
    public void setView(Activity mActivity, RecyclerView mRecyclers,  TextView mLookMore){
        mActivitys= mActivity;
        context=mActivity;
        mRecycler=mRecyclers;
        XUtilLog.log_i(" -------mRecyclers----------"+mRecyclers);
        mLookMores=mLookMore;
        initView();
        initData();

    }

    private void initView() {
        mList = new ArrayList<>();
        mRecycler.setFocusable(false);
        // Vertical scrolling is turned off, so the recycler never scrolls its rows itself.
        LinearLayoutManager manager = new LinearLayoutManager(mActivitys){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(manager);
        itemAdapter=new RecyclerMainAdapter(mActivitys,mList);
        mRecycler.setAdapter(itemAdapter);
    }
    /**
     * Starts the first load, then registers the click handlers; the load is asynchronous, so the
     * handlers are registered whatever its outcome.
     */
    private void initData() {
        getData();
        itemAdapter.setOnItemClickLitener(new RecyclerMainAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position,String shuaxin) {
                try {
                    // Keeps the clicked view so that the handler later starts and stops the
                    // animation on this same view.
                    mChangeDataImage = (TextView) view;
                    operatingAnim = AnimationUtils.loadAnimation(mActivitys,
                            R.anim.rotate_image);
                    LinearInterpolator lin = new LinearInterpolator(); // Interpolator
                    operatingAnim.setInterpolator(lin);

                    // Starts the spin before the request; the error callback, the empty result and
                    // the offline case of ChangeData each send message 1 to stop it.
                    handler.sendEmptyMessage(0);

                    // Moving to a different row restarts page from 2, while repeat clicks on the
                    // same row keep counting.
                    if(posiList.size()!=0){
                        int xx = posiList.get(posiList.size()-1);
                        XUtilLog.log_i(" --- positions最后的 = page----"+xx+"====="+position);
                        if(xx!=position){
                            page=2;
                            XUtilLog.log_i(" --- positions = page----"+xx+"走了的"+page);
                        }
                        XUtilLog.log_i(" --- positions = page----"+xx+"-------"+page);
                    }
                    //点击切换资讯
                    ChangeData(shuaxin,position);
                    // Recorded after ChangeData returns, which is before its response arrives, so
                    // this becomes the "last position" compared on the next click.
                    posiList.add(position);

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // Shows the loading text and reloads; on success getData replaces every row and resets
        // every counter.
        mLookMores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLookMores.setText(R.string.zx_loading);
                getData();

            }
        });
        }

    /**
     * Message 0 starts and message 1 clears the rotation on the last clicked view; both do nothing
     * until an item has been clicked, since operatingAnim is null until then.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (operatingAnim != null) {
                        mChangeDataImage.startAnimation(operatingAnim);
                    }
                    break;
                case 1:
                    if (operatingAnim != null) {
                        mChangeDataImage.clearAnimation();
                    }
                    break;
                default:

                    break;
            }


        }
    };

    /**
     * Expects position to be below the size of positionList, which getData fills with one entry
     * per group; otherwise get throws and the catch below prints it.
     */
    private void ChangeData(String shuaxins,final int position) {
        XUtilLog.log_i(" ----page的大小----" + page);
        try {

            if (XUtilNet.isNetConnected()) {
                RequestNIManage.requestChangeData(AppServerUrl.INFORMATION_change,
                       null, String.valueOf(positionList.get(position)),shuaxins,
                        new HttpCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                handler.sendEmptyMessage(1);
                                ToastUtil.toastShort(mActivitys, "加载失败");
                            }
                            @Override
                            public void onSucceed(int code, String jsonstr,JSONObject json) {
                                XUtilLog.log_i(" ----page的大小----"+json+"========"+code);
                                // Only the first group of the response is used; an empty array
                                // makes get(0) throw.
                                List<ZxInfoBean> listBeans = JSONObject.parseArray(jsonstr, ZxInfoBean.class);
                                ZxInfoBean zxInfoBean = listBeans.get(0);
                                // A group with neither adverts nor items means there is no more
                                // data: the row stays as it is and the counters do not advance.
                                if (zxInfoBean.getAdvert().size() == 0 && zxInfoBean.getList().size() == 0) {
                                    ToastUtil.toastShort(mActivitys, "没有更多数据");

                                    handler.sendEmptyMessage(1);

                                } else {
                                    // Replaces the row at position; if position is not below
                                    // mList's size, no row changes but the counters below still
                                    // advance.
                                    for(int i=0;i<mList.size();i++){
                                        if(i==position){
                                            mList.remove(i);
                                            mList.add(i,zxInfoBean);
                                        }

                                    }
                                    itemAdapter.notifyDataSetChanged();
                                    List<ZxInfoBean.AdvertBean> advert = zxInfoBean.getAdvert();
                                    XUtilLog.log_i(" ----page的大小----"+advert.toString());
                                    if (!advert.isEmpty()) {
                                        XUtilLog.log_i(" ----page的大小----"+advert.get(0).getContent_logo_url());
                                    }
                                    // The counters advance only after a non-empty result, so a
                                    // failed or empty refresh sends the same counter again next
                                    // time.
                                    page++;
                                    Integer integer = positionList.get(position);
                                    integer+=1;
                                    positionList.set(position,integer);

                                }

                            }
                        });

            } else {
                handler.sendEmptyMessage(1);
                ToastUtil.toastShort(mActivitys, "请检查网络");


            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }


    /**
     * Does nothing when the network is unavailable, leaving the current rows and look-more text
     * untouched.
     */
    private void getData() {
        try {


            if(NetUtil.isNetworkEnable(context)){
                // Requests page "1", and the result replaces all rows rather than being appended.
                RequestNIManage.requestZxData(AppServerUrl.INFORMATION, "1",null
                        ,null, new HttpCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                XUtilLog.log_i(" ---请求资讯信息错误了----"+e.toString()+"错误信息");
                                mLookMores.setText(R.string.zx_loading_erro);
                                mLookMores.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onSucceed(int code, String jsonstr,JSONObject json) {
                                XUtilLog.log_i(" ---请求资讯信息成功了哈哈是这里哈----"+json.toString());
                                List<ZxInfoBean> zxInfoBeans = JSONObject.parseArray(jsonstr, ZxInfoBean.class);
                                if(code==200){
                                    mLookMores.setVisibility(View.GONE);

                                    // Each returned group gets a fresh counter of 2, which keeps
                                    // positionList the same length as mList.
                                    positionList.clear();
                                    for (ZxInfoBean zxInfoBean : zxInfoBeans) {
                                        positionList.add(2);
                                    }

                                    mList.clear();
                                    if (!zxInfoBeans.isEmpty()) {
                                        mList.addAll(zxInfoBeans);

                                        mRecycler.setVisibility(View.VISIBLE);

                                    } else {
                                        mLookMores.setText("没有数据");
                                    }
                                    // Stops any spin left over from a refresh before the rows are
                                    // redrawn.
                                    handler.sendEmptyMessage(1);
                                    itemAdapter.notifyDataSetChanged();
                                }else if(code==400){
                                    mLookMores.setText(R.string.zx_loading_erro);
                                    mLookMores.setVisibility(View.VISIBLE);

                                }else {
                                    mLookMores.setText(R.string.zx_loading_erro);
                                    mLookMores.setVisibility(View.VISIBLE);


                                }

                            }
                        });
            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }


}
