package com.draverix.e.view.wheelview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draverix.e.R;

/**
 * 列表页的加载提示：在内容视图所在的布局里加一行提示（加载中 / 无数据 / 加载失败点击重试），
 * 加载成功后隐藏提示、显示内容。创建时即开始第一次加载（Callback.getData）。
 */
public class ViewTipModule {

    private final View mContent;
    private final TextView mTip;
    private final Callback mCallback;

    public interface Callback {
        void getData();
    }

    public ViewTipModule(Context context, ViewGroup root, View content, Callback callback) {
        mContent = content;
        mCallback = callback;
        mTip = new TextView(context);
        mTip.setGravity(Gravity.CENTER);
        mTip.setTextColor(context.getResources().getColor(R.color.text_999));
        mTip.setMinHeight(context.getResources().getDisplayMetrics().heightPixels / 3);
        root.addView(mTip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showLoading();
    }

    private void showLoading() {
        mTip.setText("加载中...");
        mTip.setOnClickListener(null);
        mTip.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
        mCallback.getData();
    }

    public void showSuccessState() {
        mTip.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    public void showNoDataState(String msg) {
        mTip.setText(msg);
        mTip.setOnClickListener(null);
        mTip.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
    }

    /**
     * 显示错误码，点击提示重新加载
     */
    public void showFailState(String code) {
        mTip.setText("加载失败(" + code + ")，点击重试");
        mTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
            }
        });
        mTip.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
    }
}
