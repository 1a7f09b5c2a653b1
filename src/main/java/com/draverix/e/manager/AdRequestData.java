/*
 * Loads one advert for a screen area and either shows it as an image or hands it to an SDK advert.
 * getAdvertData sends the request, and its success callback reads only the first list entry. Type
 * "2" tells the ISdkAd to load and show. Type "1" stores the entry, reveals the container and
 * loads the image sized to the screen width. A click listener set in the same call reads the
 * stored entry when clicked and passes it to SkipJudge.
 */
package com.draverix.e.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.global.AppServerUrl;
import com.draverix.e.model.bean.AdvertBean;
import com.draverix.e.ui.fragment.OldZZFragment;
import com.draverix.e.utils.DisplayUtil;
import com.draverix.e.utils.XUtilLog;
import com.draverix.e.utils.callback.HttpCallback;
import com.draverix.e.utils.load.ImageLoaderManager;

import okhttp3.Call;

public class AdRequestData {
    private static AdRequestData  adRequestData;
    private AdRequestData(){

    }
    /**
     * Creates the instance on first call and returns that same instance afterwards, so the two
     * stored entries are shared by every caller and outlive each request.
     */
    public static AdRequestData getInstance(){

        if(adRequestData==null){
            adRequestData=new AdRequestData();

        }
        return adRequestData;
    }
    /**
     * Last type "1" entry received for area "2"; the click listener reads it, so a click before
     * any response arrives does nothing.
     */
    AdvertBean.ListBean  advertBeens=null;
    /**
     * Same role as advertBeens but for area "3"; any other area value stores nothing, and clicks
     * on it do nothing.
     */
    AdvertBean.ListBean  adInfo=null;
    public void getAdvertData(final Activity activity, final ImageView view, final LinearLayout mAd,
                              final String consulimg_area, String consulmod_id
            , final OldZZFragment.ISdkAd iSdkAd){


        // The request runs asynchronously, so the click listener below is attached before this
        // callback has run.
        RequestNIManage.createAdRequset(AppServerUrl.ADVERT_INDEX,
                consulimg_area, consulmod_id,null,new HttpCallback(){

                    @Override
                    public void onError(final Call call, final Exception e) {
                        XUtilLog.log_i(" ---广告3放图---" + e.toString());
                    }

                    @Override
                    public void onSucceed(int code, String infos, JSONObject data) {
                        System.out.println("onSucceed ---  data=  " + infos);
                        XUtilLog.log_i(" cq---onSucceed---" + data.toString());

                        // Responses with any other code are ignored, and the stored entries and
                        // views stay as they were.
                        if (code == 200) {
                            try {
                                XUtilLog.log_i(" ---广告放图1---");
                                AdvertBean advertBean = JSONObject.parseObject(infos, AdvertBean.class);
                                XUtilLog.log_i(" ---广告放图2---");
                                // Cleared first so that the flag ends up true only when the first
                                // entry is type "2"; an empty list or a type "1" entry leaves it
                                // false.
                                iSdkAd.setLoad(false);
                                if(advertBean!=null&&advertBean.getList()!=null){
                                    if(advertBean.getList().size()>0&&advertBean.getList().get(0).getAdvert_type().equals("2")){//第一种 是传过去的是广点通的广告
                                        iSdkAd.setLoad(true);
                                        iSdkAd.showAd();

                                    }else if(advertBean.getList().size()>0&&advertBean.getList().get(0).getAdvert_type().equals("1")){
                                        if(advertBean!=null&&advertBean.getList()!=null){

                                            XUtilLog.log_i(" ---广告放图---" + consulimg_area);
                                            AdvertBean.ListBean listBean =advertBean.getList().get(0);
                                            // Each area keeps its own entry, so each area's click
                                            // listener jumps to its own advert.
                                            if(consulimg_area.equals("2")){
                                                advertBeens=listBean;
                                            }else if(consulimg_area.equals("3")){
                                                adInfo=listBean;
                                            }
                                            String tl_img = listBean.getTl_img();
                                            XUtilLog.log_i(" ---广告放图---" + tl_img);
                                            if (!TextUtils.isEmpty(tl_img)){
                                                mAd.setVisibility(View.VISIBLE);
                                                int screenWidth = DisplayUtil.getScreenWidth(activity);

                                                // A null or non-numeric proportion throws here, and
                                                // the catch below skips the image.
                                                float pro = Float.parseFloat(listBean.getProportion());
                                                // With a proportion of 0 the image is not loaded at
                                                // all, though the container was already made
                                                // visible.
                                                if(pro!=0){
                                                    int i = (int)(screenWidth*pro);
                                                    XUtilLog.log_i(" ---广告放图 屏幕的宽3---"+screenWidth+"====="+i);
                                                    // Example: a 1080 px screen and proportion 0.5 give
                                                    // a height of 540; proportion 1.2 gives 1296, which
                                                    // is not below 1080, so the layout height is left
                                                    // unchanged.
                                                    if(i!= 0&&i<screenWidth){ //否则保持原来的比例
                                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                                                        params.height=i;
                                                        view.setLayoutParams(params);
                                                    }
                                                    ImageLoaderManager.displayImageByUrls(activity,view,tl_img);
                                                }

                                            }
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // The listener goes on the image view, although the check is on the container.
        if(mAd!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(consulimg_area.equals("2")){
                        SkipJudge(advertBeens, activity);
                    }else if(consulimg_area.equals("3")){
                        SkipJudge(adInfo, activity);
                    }

                }
            });
        }

    }

    /**
     * Does nothing for a null entry, which is the case until a type "1" advert has arrived for
     * that area; exceptions from the jump are caught and printed.
     */
    public void SkipJudge(AdvertBean.ListBean listBean, Activity activity) {
        if (listBean != null) {

            try {
                final String url_type = listBean.getUrl_type();
                final String url = listBean.getUrl();
                final String title = listBean.getTitle();
                XUtilLog.log_i(" ----标题----" +title);
                ActivityJump.SkipUrlType(activity, url, url_type,title);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
