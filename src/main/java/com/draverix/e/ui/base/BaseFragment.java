package com.draverix.e.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draverix.e.R;
import com.draverix.e.utils.message.Message;
import com.draverix.e.utils.message.MessageCallback;
import com.draverix.e.utils.message.MessageHelper;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Fragment 基类：onCreateView 里加载 getlayoutRes()，onViewCreated 里调用 bindView()；bindDate() 由子类在 bindView() 里自己调用。
 * onLazyBeforeView/onLazyAfterView 在第一次可见时调用一次，之后每次可见/不可见调用 onVisible/onInvisible。
 * attachAllMessage 里 attachMessage 的消息类型由 onReceiveMessage 收到。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, MessageCallback {

    protected Context mContext;
    protected Activity mActivity;
    protected View mRootView;
    private boolean mLazyDone;
    private boolean mVisible;
    private MessageHelper mMessageHelper;
    private ProgressDialog mLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessageHelper = new MessageHelper();
        mMessageHelper.setMessageCallback(this);
        attachAllMessage();
        mMessageHelper.registerMessages();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getlayoutRes(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView();
    }

    protected abstract int getlayoutRes();

    protected void bindView() {
    }

    protected void bindDate() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && isResumed());
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            if (!mLazyDone) {
                mLazyDone = true;
                onLazyBeforeView();
                onLazyAfterView();
            }
            if (immersionBarEnabled()) {
                initImmersionBar();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void onLazyBeforeView() {
    }

    public void onLazyAfterView() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    protected void attachAllMessage() {
    }

    protected void attachMessage(Message.Type type) {
        mMessageHelper.attachMessage(type);
    }

    @Override
    public void onReceiveMessage(Message message) {
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(@IdRes int id) {
        return (T) mRootView.findViewById(id);
    }

    protected <T extends View> T findViewAttachOnclick(@IdRes int id) {
        T view = findView(id);
        view.setOnClickListener(this);
        return view;
    }

    protected <T extends View> T findViewIcon(@IdRes int id, String fontPath) {
        T view = findView(id);
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.createFromAsset(mContext.getAssets(), fontPath));
        }
        return view;
    }

    protected <T extends View> T findViewAttachOnclickIcon(@IdRes int id, String fontPath) {
        T view = findViewIcon(id, fontPath);
        view.setOnClickListener(this);
        return view;
    }

    public void setHeadTitle(String title) {
        ((TextView) findView(R.id.head_title)).setText(title);
    }

    public void setRightText(String text) {
        TextView right = findView(R.id.head_right_text);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(mActivity);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCancelable(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void clearLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        clearLoading();
        mMessageHelper.unregisterMessages();
        super.onDestroy();
    }
}
