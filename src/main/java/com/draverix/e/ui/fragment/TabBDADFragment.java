/*
 * Shows a Baidu CpuAdView content feed inside this fragment's layout and reports ad and content
 * clicks to Umeng analytics. The no-argument constructor builds the request parameters once. It
 * reuses a 16-character user id stored with MKUtils, or creates and stores one. The two-argument
 * constructor also writes the channel id and preloader id into the fragment arguments.
 * onCreateView reads those values back, then showSelectedCpuWebPage creates the ad view and
 * centers it in parent_block.
 */
package com.draverix.e.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.CpuAdView;
import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.production.cpu.CPUWebAdRequestParam;
import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draverix.e.R;
import com.umeng.analytics.MobclickAgent;
import com.caltalix.common.utils.MKUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TabBDADFragment extends Fragment {

    private static final String TAG = "TabBDADFragment";
    private CPUWebAdRequestParam cpuWebAdRequestParam;

    private int mId;
    private int preLoaderId;
    private RelativeLayout mParentBlock;
    private CpuAdView mCpuView;

    /**
     * The system recreates the fragment through this constructor; onCreateView then takes mId and
     * preLoaderId from the arguments that the two-argument constructor set.
     */
    public TabBDADFragment() {
        // The id is persisted, so after the first run every request from this install carries the
        // same custom user id.
        String outer = MKUtils.decodeString("baidu_OuterId_key");
        if (TextUtils.isEmpty(outer)) {
          // A dashless UUID is 32 hex characters; keeping the first 16 gives the stored id its
          // fixed length.
          outer = UUID.randomUUID().toString().replace("-", "");
          outer = outer.substring(0, 16);
          MKUtils.encode("baidu_OuterId_key", outer);
        }
        Log.d(TAG, "initView: "+ outer);
        cpuWebAdRequestParam = new CPUWebAdRequestParam.Builder()
            //设置二级页面上原生相关广告字号和颜色
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setLpDarkMode(false)
                .setCustomUserId(outer)
                .build();
    }

    public TabBDADFragment(int id, int preLoaderId) {
        // this() runs first, so cpuWebAdRequestParam is already built before the ids are assigned.
        this();
        this.mId = id;
        this.preLoaderId = preLoaderId;
        // Arguments survive re-creation through the no-argument constructor, while the plain
        // fields do not, which is why both are written.
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("preLoaderId", preLoaderId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_bdad_tab, container, false);
        mParentBlock = inflate.findViewById(R.id.parent_block);
        // Without arguments, mId and preLoaderId keep their defaults of 0.
        if (getArguments() != null) {
            mId = getArguments().getInt("id");
            preLoaderId = getArguments().getInt("preLoaderId");
        }
        Log.d("=========", "TabBDADFragment:" + mId + " preLoaderId:" + preLoaderId);

        // This must run after mParentBlock is found and mId is read, since the ad view is added to
        // that container and created with that channel id.
        showSelectedCpuWebPage();
        return inflate;
    }

    private void initPreLoader() {
        // A non-positive id means no preloaded view is listened for.
        if (preLoaderId <= 0) return;
        // The listener is keyed inside its group by "tab_bd_adv". An arriving view is centered in
        // parent_block in the same way as the ad view.
        PreLoader.listenData(preLoaderId, new GroupedDataListener<View>() {
            @Override
            public void onDataArrived(View mPreLoadData) {
                Log.d("=========", "onDataArrived:" + mPreLoadData);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                // 广告容器内添加原生广告
                mParentBlock.addView(mPreLoadData, params);
            }

            @Override
            public String keyInGroup() {
                return "tab_bd_adv";
            }
        });
    }

    private void showSelectedCpuWebPage() {
        try {
            // 初始化Cpu Web页面的显示
            mCpuView = new CpuAdView(getActivity(), "YOUR_BAIDU_APP_ID", mId, cpuWebAdRequestParam, new CpuAdView.CpuAdViewInternalStatusListener() {
                @Override
                public void onAdImpression(String s) {

                }

                @Override
                public void onAdClick() {
                    umengClick("AdClick");
                }

                @Override
                public void onContentImpression(String s) {
                    
                }

                @Override
                public void onContentClick() {
                    umengClick("content");
                }

                @Override
                public void loadDataError(String s) {
                    
                }
            });

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // 广告容器内添加原生广告
            mParentBlock.addView(mCpuView, params);
        } catch (Exception e) {
        }
    }

    /**
     * Sends two events per click: "tab_<id>" with a count attribute of 1, and "tab_<id>_count"
     * with no attributes. For example, onAdClick sends "tab_AdClick" and "tab_AdClick_count".
     */
    private void umengClick(String id) {
        Log.d(TAG, "umengClick: "+id);
        Map<String, Object> params = new HashMap<>();
        final int count = 1;
        params.put("count", count);
        MobclickAgent.onEventObject(getActivity(), "tab_"+ id, params);
        MobclickAgent.onEventObject(getActivity(), "tab_"+ id +"_count", null);
    }

}
