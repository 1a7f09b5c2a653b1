/*
 * Shows a feedback form where the user types required content, an optional phone number and up to
 * six photos, then posts them as one multipart form. The photo grid is driven by mList, which
 * holds the chosen file paths followed by one "add" entry that always stays last. Tapping "add"
 * checks the storage permission, asks for it if needed, and opens the image picker. Picked paths
 * come back through onActivityResult and are inserted ahead of "add". Submitting validates the
 * fields, uploads every entry except the last, and closes the screen when the server answers with
 * code 200.
 */
package com.draverix.e.ui.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.ui.adapter.PhotoAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.draverix.e.view.dialog.AlertDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.caltalix.common.utils.AppValidationMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity {

    private static final String TAG = "FeedbackActivity";
    private EditText mEditContent;
    private EditText mEditPhone;
    /**
     * Matches the picker launch in showAlbum with its result in onActivityResult; both must use
     * this same value.
     */
    private static final int REQUEST_CODE_CHOOSE = 10001;
    /**
     * Shared by the adapter, the picker limit and the upload loop: photo paths first, then the
     * "add" entry, so size minus one is the photo count.
     */
    private List<String> mList = new ArrayList<>();
    private PhotoAdapter mAdapter;
    private RecyclerView mRvPhoto;
    /**
     * Shown just before submitFeedback and cancelled in both network callbacks, so every request
     * outcome closes it.
     */
    private ProgressDialog loadingDialog;

    public static FeedbackActivity newInstance() {
        return new FeedbackActivity();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_feedback_layout;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setHeadTitle("意见反馈");
        setRightText("提交");
        findViewAttachOnclick(R.id.main_back);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("提交中...");
        mEditContent = findView(R.id.et_feedback_content);
        mEditPhone = findView(R.id.et_feedback_phone);
        mRvPhoto = findView(R.id.rv_photo);
        findViewAttachOnclick(R.id.tv_feedback_add);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Resetting to just the "add" entry gives an empty grid whose only cell opens the picker.
        mList.clear();
        mList.add("add");
        Log.d("=========", "mList:" + mList);
        mAdapter = new PhotoAdapter(this, mList);
        // Four cells per row, so six photos plus "add" fill two rows.
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        mRvPhoto.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.HORIZONTAL, DensityUtils.dp2px(this, 10.0F), Color.WHITE));
        mRvPhoto.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i(TAG, "onItemClick: " + position);
                // A tap on a cell's delete icon removes that exact entry by adapter position;
                // other taps fall through to the "add" check.
                if (view.getId() == R.id.iv_item_photo_del) {
                    mList.remove(position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Only the "add" entry reacts to a plain tap; tapping a photo cell does
                    // nothing.
                    if ("add".equals(mList.get(position))) {
                        if (!XXPermissions.isGranted(FeedbackActivity.this, Permission.Group.STORAGE)) {
                            requestStoragePermissions();
                        } else {
                            // Seven entries means six photos plus "add", the limit; with 2 photos
                            // the size is 3 and the picker opens.
                            if (mList.size() >= 7) {
                                ToastUtil.toastShort("最多只能选6张");
                                return;
                            }
                            showAlbum();
                        }
                    }
                }
            }
        });

    }

    private void showAlbum() {
        // Remaining slots are six minus the photo count; with 2 photos, size 3 gives 6 - 2 = 4.
        int left = 6 - (mList.size() - 1);
        Log.i(TAG, "showAlbum: " + left);
        // Guards direct calls, such as the permission-granted callback, that skip the size check
        // in the click listener.
        if (left <= 0) {
            return;
        }
        Matisse.from(FeedbackActivity.this)
                .choose(MimeType.ofImage(), false)
                .theme(R.style.Matisse_draverix)//主题样式
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider", "photo"))
                .maxSelectable(left)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener((uriList, pathList) -> {
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private void requestStoragePermissions() {
        // Explains the request in a dialog first; the system permission prompt runs only after the
        // user agrees, and cancelling does nothing.
        new AlertDialog(this).builder()
                .setTitle("权限申请")
                .setMsg("为了更好地为您提供服务，我们需要访问存储空间以缓存数据和媒体文件。请确认是否同意授予应用存储权限？")
                .setPositiveButton("同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XXPermissions.with(FeedbackActivity.this)
                                .permission(Permission.Group.STORAGE)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // Opens the picker straight after the grant, so the user
                                        // does not need to tap "add" again.
                                        showAlbum();
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.main_back:
                finish();
                break;
            case R.id.head_right_text:
                /**
                 *  意见反馈
                 *  userPhone 联系电话  可选
                 *  content 内容
                 *  feedFile0 图片
                 *  feedFile1 图片
                 */
                String content = mEditContent.getText().toString();
                String phone = mEditPhone.getText().toString();
                // Empty content stops submission with a toast before any request or dialog is
                // shown.
                if (AppValidationMgr.isEmpty(content) || content == null) {
                    ToastUtil.toastLong(mContext, "亲 ~ 您还没有输入内容。");
                    return;
                }
                // The phone may be left empty; if given it must be exactly 11 characters, so
                // "1380013" is rejected while an empty string passes.
                if (!AppValidationMgr.isEmpty(phone) && phone.length() != 11) {
                    ToastUtil.toastLong(mContext, "亲 ~ 您手机号格式错误。");
                    return;
                }
                loadingDialog.show();
                submitFeedback(content, phone);
                break;
            case R.id.tv_feedback_add:
                // Puts a fixed plain-text string on the system clipboard; if that throws, the
                // catch leaves the screen unchanged and no toast appears.
                try {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("simple text", "123456789");
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.toastShort("复制成功");
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the multipart request from mList and the two strings, then hands the result to the
     * callbacks, which close the dialog and report the outcome.
     */
    private void submitFeedback(String content, String phone) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance();
        PostFormBuilder builder = OkHttpUtils.post();
        // Stops one short of the end to skip the "add" entry; with two photos the files go as
        // feedFile0 and feedFile1.
        for (int i = 0; i < mList.size() - 1; i++) {
            File file = new File(mList.get(i));
            builder.addFile("feedFile" + i, file.getName(), file);
        }

        // Both text fields are always sent, so an empty phone goes up as an empty userPhone value.
        builder.url("http://api.example/calendar/feedback.php")
                .addHeader("contentType", "multipart/form-data")
                .addParams("content", content)
                .addParams("userPhone", phone)
                .build()
                .connTimeOut(5 * 60 * 1000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e("Okhttp", "onError: ", e);
                        loadingDialog.cancel();
                        ToastUtil.toastShort("提交失败，请联系技术人员！");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("Okhttp", "onResponse: " + response);
                        // The dialog is cancelled before parsing, so it still closes if the body
                        // is not JSON.
                        loadingDialog.cancel();
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            int code = jsonObject.getIntValue("code");
                            String msg = jsonObject.getString("msg");
                            // The server's msg is shown whatever the code, so failure text from
                            // the server also reaches the user.
                            ToastUtil.toastLong(FeedbackActivity.this, msg);
                            // Only code 200 clears the grid and fields and closes the screen; any
                            // other code keeps the input for a retry.
                            if (code == 200) {
                                mList.clear();
                                mList.add("add");
                                mAdapter.notifyDataSetChanged();
                                mEditContent.setText("");
                                mEditPhone.setText("");
                                finish();
                            }
                        } catch (Exception e) {
                            // A body that is not valid JSON ends here; the dialog was already
                            // cancelled above.
                            Log.e("Okhttp", "onResponse: ", e);
                            ToastUtil.toastShort("提交失败，请联系技术人员！");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the grid unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<String> strings = Matisse.obtainPathResult(data);
            Log.i(TAG, "onActivityResult: " + strings);
            // Inserting at index 0 keeps "add" as the last entry, which the size checks and the
            // upload loop depend on.
            mList.addAll(0, strings);
            mAdapter.notifyDataSetChanged();
        }
    }
}
