package com.draverix.e.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import com.draverix.e.R;
import com.draverix.e.utils.ActivityUtils;

/**
 * 所有页面的基类：onCreate 里先 setContentView(getLayoutRes())，再调用 bindViews()。
 * 标题栏（layout_head_title）的 id：main_back、head_title、head_right_text、head_right_img。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext;
    protected TextView headTitle;
    private ProgressDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityUtils.getScreenManager().pushActivity(this);
        setContentView(getLayoutRes());
        bindViews();
        // 标题栏的返回与右侧按钮：页面没有自己设置监听时，点击交给 onClick
        for (int id : new int[]{R.id.main_back, R.id.head_right_text, R.id.head_right_img}) {
            View view = findViewById(id);
            if (view != null && !view.hasOnClickListeners()) {
                view.setOnClickListener(this);
            }
        }
    }

    protected abstract int getLayoutRes();

    protected void bindViews() {
        headTitle = findViewById(R.id.head_title);
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    protected <T extends View> T findViewAttachOnclick(@IdRes int id) {
        T view = findView(id);
        view.setOnClickListener(this);
        return view;
    }

    /** 设置图标字体（assets 下的字体文件） */
    protected <T extends View> T findViewIcon(@IdRes int id, String fontPath) {
        T view = findView(id);
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
        }
        return view;
    }

    protected <T extends View> T findViewAttachOnclickIcon(@IdRes int id, String fontPath) {
        T view = findViewIcon(id, fontPath);
        view.setOnClickListener(this);
        return view;
    }

    public void setHeadTitle(String title) {
        if (headTitle == null) {
            headTitle = findViewById(R.id.head_title);
        }
        headTitle.setText(title);
    }

    public void setRightText(String text) {
        TextView right = findViewById(R.id.head_right_text);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
    }

    public void setRightImg(@DrawableRes int resId) {
        ImageView right = findViewById(R.id.head_right_img);
        right.setImageResource(resId);
        right.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCancelable(false);
        }
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void clearLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        clearLoading();
        ActivityUtils.getScreenManager().removeActivity(this);
        super.onDestroy();
    }
}
