/*
 * Stand-in for the Baidu mobads content SDK (com.baidu.mobads), written for this project: the SDK
 * is not served. The content view (news/video feed of one channel) answers as the service
 * would with no content to show: a plain "暂无内容" view, and loadDataError once it is on screen.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.production.cpu.CPUWebAdRequestParam;

public class CpuAdView extends FrameLayout {

    private final CpuAdViewInternalStatusListener mListener;
    private boolean mReported;

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String msg);

        void onAdClick();

        void onAdImpression(String impressionAdNums);

        void onContentClick();

        void onContentImpression(String impressionContentNums);
    }

    public CpuAdView(Context context, String appsid, int channelId, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        mListener = listener;
        TextView empty = new TextView(context);
        empty.setText("暂无内容");
        empty.setTextColor(Color.GRAY);
        empty.setGravity(Gravity.CENTER);
        addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mListener != null && !mReported) {
            mReported = true;
            post(() -> mListener.loadDataError("暂无内容"));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
