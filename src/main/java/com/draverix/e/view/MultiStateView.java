package com.draverix.e.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draverix.e.R;

/**
 * 内容区的四种状态：内容、加载中、空（可带按钮）、错误（点击重新加载）。
 * 布局里写在本 View 里面的子 View 就是内容。
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {CONTENT, LOADING, EMPTY, ERROR}

    public interface OnErrorReloadListener {
        void reload();
    }

    public interface OnEmptyClickListener {
        void onClick();
    }

    private final View mLoadingView;
    private final View mEmptyView;
    private final TextView mEmptyContent;
    private final TextView mEmptyBtn;
    private final TextView mErrorView;
    private ViewState mViewState = ViewState.CONTENT;
    private OnErrorReloadListener mOnErrorReloadListener;
    private OnEmptyClickListener mOnEmptyClickListener;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        mLoadingView = progressBar;

        LinearLayout empty = new LinearLayout(context);
        empty.setOrientation(LinearLayout.VERTICAL);
        empty.setGravity(Gravity.CENTER);
        mEmptyContent = text(context, "暂无数据");
        mEmptyBtn = text(context, "");
        mEmptyBtn.setTextColor(getResources().getColor(R.color.white));
        mEmptyBtn.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        mEmptyBtn.setPadding(pad * 2, pad, pad * 2, pad);
        mEmptyBtn.setVisibility(GONE);
        mEmptyBtn.setOnClickListener(v -> {
            if (mOnEmptyClickListener != null) {
                mOnEmptyClickListener.onClick();
            }
        });
        empty.addView(mEmptyContent);
        empty.addView(mEmptyBtn);
        mEmptyView = empty;

        mErrorView = text(context, "加载失败，点击重试");
        mErrorView.setOnClickListener(v -> {
            if (mOnErrorReloadListener != null) {
                mOnErrorReloadListener.reload();
            }
        });
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(mLoadingView, center);
        addView(mEmptyView, new LayoutParams(center));
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setViewState(mViewState);
    }

    public void setViewState(ViewState state) {
        mViewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible;
            if (child == mLoadingView) {
                visible = state == ViewState.LOADING;
            } else if (child == mEmptyView) {
                visible = state == ViewState.EMPTY;
            } else if (child == mErrorView) {
                visible = state == ViewState.ERROR;
            } else {
                visible = state == ViewState.CONTENT;
            }
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public ViewState getViewState() {
        return mViewState;
    }

    public void setTextEmptyContent(String text) {
        mEmptyContent.setText(text);
    }

    public void setTextEmptyBtn(String text) {
        mEmptyBtn.setText(text);
        mEmptyBtn.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setOnErrorReloadListener(OnErrorReloadListener listener) {
        this.mOnErrorReloadListener = listener;
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        this.mOnEmptyClickListener = listener;
    }
}
