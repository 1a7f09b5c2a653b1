/*
 * Feedback screen: tapping the header's right-hand submit text sends the typed content to the
 * server, with a progress dialog during the request and a toast reporting the outcome.
 */
package com.draverix.e.ui.fragment;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.manager.RequestNIManage;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.callback.HttpCallback;

import okhttp3.Call;

/**
 * 意见反馈界面
 */
public class FeedbackFragment extends BaseFragment {

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    private ImageView mainBack;
    private EditText myFeedback;
    private ProgressDialog loadingDialog;

    @Override
    protected void bindView() {

        setHeadTitle("意见反馈");
        setRightText("提交");

        loadingDialog = new ProgressDialog(mActivity);
        loadingDialog.setMessage("提交中...");

        myFeedback = findView(R.id.et_feedback_content);
    }

    @Override
    public void onClick(View v) {
        // BaseFragment gets every click first; only the header's right-hand text is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.head_right_text:
                String editText = myFeedback.getText().toString();
                // Whitespace-only input sends nothing and shows a prompt, but the untrimmed text
                // is what gets submitted.
                if (!editText.trim().equals("") && editText != null) {
                    loadingDialog.show();
                    submitFeedback(editText);
                } else {
                    ToastUtil.toastLong(mContext, "亲 ~ 你还没有输入内容。");
                }
                break;
        }
    }

    /**
     * 向服务器提交意见反馈
     */
    private void submitFeedback(String content) {
        // Both callbacks close the progress dialog. onSucceed reports success whatever code the
        // server returns.
        RequestNIManage.Feedback(content, new HttpCallback() {
            @Override
            public void onSucceed(int code, String msg, JSONObject object) {
                ToastUtil.toastLong(mContext, "提交成功，谢谢您宝贵的意见。");
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.toastLong(mContext, "提交失败，请稍后重试。");
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_feedback_layout;
    }
}
