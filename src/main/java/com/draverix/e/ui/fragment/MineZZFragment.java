/*
 * Runs the user profile screen: it shows login state, nickname and a round avatar, and lets the
 * user change the avatar, clear cache folders, check for and install an app update, and log out.
 * Login state is the shared-preference string under key "0", where "0" means no user; getLoginUser
 * matches that id against the stored LoginUserBean rows. Views are refreshed through the app
 * message pump: onResume, the upload callback and the logout callback broadcast USER_DATA_STATE,
 * USER_DATA_PHOTO_CHAANGE or USER_EXIT_SATEA, and onReceiveMessage applies them. The avatar flow
 * depends on call order: the avatar click sets a bare file name in mImagePath, the chooser sets
 * mImageUri, doCrop turns the name into the crop output path, and the crop result uploads that
 * file.
 */
package com.draverix.e.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.global.AppServerUrl;
import com.draverix.e.manager.ActivityJump;
import com.draverix.e.manager.UserManage;
import com.draverix.e.model.bean.LoginUserBean;
import com.draverix.e.model.bean.NewVersionBean;
import com.draverix.e.ui.activity.MyPermissionsActivity;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.DataCleanManager;
import com.draverix.e.utils.DefaultSharePrefManager;
import com.draverix.e.utils.DisplayUtil;
import com.draverix.e.utils.FileUtil;
import com.draverix.e.utils.FileUtils;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.PermissionsChecker;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.utils.Utils;
import com.draverix.e.utils.ViewUtil;
import com.draverix.e.utils.XUtilLog;
import com.draverix.e.utils.XUtilNet;
import com.draverix.e.utils.callback.HttpUserCallback;
import com.draverix.e.utils.load.ImageLoaderManager;
import com.draverix.e.utils.message.Message;
import com.draverix.e.utils.message.Message.Type;
import com.draverix.e.view.dialog.CommonAlertDialog;
import com.draverix.e.view.dialog.ShowPopupPhoto;
import com.draverix.e.widget.DiaogAnimChoose;
import com.draverix.e.widget.NormalDialog;
import com.draverix.e.widget.OnBtnClickL;
import com.draverix.e.widget.Photo_State;
import com.draverix.e.widget.animation.BaseAnimatorSet;
import com.draverix.e.widget.dialog.CheckingUpdateDialog;
import com.draverix.e.widget.update.UpdateUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * desc   个人头像
 */
@Deprecated
public class MineZZFragment extends BaseFragment implements UpdateUtil.ShowUpdateDialog {
    /**
     * Prefix put in front of every log line written by this fragment.
     */
    private final String TAG = " " + MineZZFragment.class.getName() + " --> ";
    private RoundedImageView userHeadImg;//用户头像
    private TextView userNickName,loginPrompt,
            cacheSize,//缓存
            userExit,//退出登录
            displayVersion;//version
    /**
     * Crop output name is this prefix plus the timestamp file name, giving for example
     * crop_<millis>.png.
     */
    private final static String PHOTO_CROP_NAME = "/crop_";//头像裁剪
    private final static String PHOTO_POSTFIX = ".png";

    /**
     * Requested crop size in pixels; with the 1:1 aspect ratio set in doCrop this asks for a
     * square 500x500 image.
     */
    private final static int PHOTO_OUTPUTX = 500;
    private final static int PHOTO_OUTPUTY = 500;

    /**
     * Request codes used by onActivityResult to tell camera, gallery and crop results apart;
     * REQUEST_CODE is only passed to the permission activity and no case here handles it.
     */
    private static final int PICK_FROM_CAMERA = 1;//拍照
    private static final int PICK_FROM_FILE = 2;//相册
    private static final int CROP_FROM_PHOTO = 3;//裁剪
    private static final int REQUEST_CODE = 100;//权限

    /**
     * Holds a bare file name after the avatar click, and the absolute crop output path after
     * doCrop; mImageUri is the camera output file or the picked gallery image, and it is the crop
     * source.
     */
    private String mImagePath;
    private Uri mImageUri;
    /**
     * Both are cached from the logged-in user in onResume and read later when USER_DATA_STATE
     * arrives.
     */
    private String nickName = "";//用户昵称
    private String headUrl = "";//用户头像
    /**
     * Set on each resume; the upload callback writes the new logo URL into it and saves it through
     * the DAO.
     */
    private LoginUserBean mLoginUser;

    /**
     * Created for each finished crop and dismissed by the upload callbacks or by the catch around
     * editphoto.
     */
    private ProgressDialog loadingDialog;
    private PermissionsChecker mPermissionsChecker;//权限
    /**
     * All three must be granted before the avatar chooser opens; if any is missing the permission
     * activity is started instead.
     */
    static final String[] PERMISSIONS = new String[]{//权限
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Progress dialog shown while logout runs; it is created only when UserExit is called with
     * isShowToast true.
     */
    private CheckingUpdateDialog checkingUpdateDialog;//退出登录弹框

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_mine_layout_zz;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Views bound with findViewAttachOnclick route their clicks to onClick below; loginPrompt and
     * cacheSize are display only.
     */
    @Override
    protected void bindView() {
        super.bindView();
        userHeadImg = findViewAttachOnclick(R.id.user_head_portrait);
        userExit = findViewAttachOnclick(R.id.user_exit);
        userNickName = findViewAttachOnclick(R.id.user_nickname);
        loginPrompt = findView(R.id.login_prompt);
        cacheSize = findView(R.id.cache_size);
        findViewAttachOnclick(R.id.version_update_layout);
        findViewAttachOnclick(R.id.remind_layout);
        findViewAttachOnclick(R.id.clear_cache_layout);
        findViewAttachOnclick(R.id.feedback_layout);
    }

    /**
     * Reloads the user on each resume, so changes made on other pages appear when returning; with
     * no user it returns early and broadcasts nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        mLoginUser = getLoginUser();
        XUtilLog.log_i(TAG, "mLoginUser --->" + mLoginUser);
        if (null == mLoginUser) {
            return;
        }
        try {
            nickName = mLoginUser.getName();
            headUrl = mLoginUser.getLogo();
            XUtilLog.log_i(TAG, "=======[nickName]=======" + nickName);
            XUtilLog.log_i(TAG, "=======[headUrl]=======" + headUrl);
            //发送UI update通知
            BGApplication.getInstance().getMessagePump().broadcastMessage(Type.USER_DATA_STATE);

        } catch (Exception e) {
            XUtilLog.log_i(TAG, "=======[json 解析异常 可能是退出状态]=======");
            e.printStackTrace();
        }
    }

    /**
     * 裁剪
     */
    private void doCrop() {
        // Uses the implicit crop action on mImageUri with a 1:1 aspect ratio and a 500x500 output;
        // with return-data false the crop is written to the EXTRA_OUTPUT file instead of being
        // returned in the result intent.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(mImageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", PHOTO_OUTPUTX);
        intent.putExtra("outputY", PHOTO_OUTPUTY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        // Expects mImagePath to hold only the file name set at the avatar click, so 1234.png
        // becomes <external storage>/wannianli/crop_1234.png, which the CROP_FROM_PHOTO branch
        // then checks for.
        mImagePath = Environment.getExternalStorageDirectory()
                       .getAbsolutePath() + File.separator + "wannianli" + MineZZFragment.PHOTO_CROP_NAME + mImagePath;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImagePath)));
        startActivityForResult(intent, CROP_FROM_PHOTO);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The stored user id is read on every click; "0" is both the default and the logged-out
        // value.
        String userid = DefaultSharePrefManager.getString("0", "0");
        switch (v.getId()) {
            case R.id.user_head_portrait:
                //用户头像点击
                XUtilLog.log_i(TAG, "=========[点击登录 id]========:" + userid);
                if (userid.equals("0")) {
                    //跳转登录界面
                    ActivityJump.switchToPage(mActivity, 5);
                } else {
                    // When permissions are missing, this tap only opens the permission screen; the
                    // chooser is not shown, so the user has to tap again afterwards.
                    mPermissionsChecker = new PermissionsChecker(mActivity);
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        MyPermissionsActivity.startActivityForResult(mActivity, REQUEST_CODE, PERMISSIONS);
                    } else {
                        String status = Environment.getExternalStorageState();
                        // When external storage is not mounted the tap does nothing, since the
                        // camera output and crop files are written there.
                        if (!status.equals(Environment.MEDIA_MOUNTED)) {
                            return;
                        } else {
                            // A new file name is taken from the current millis on every tap; the
                            // popup then calls back into My_Photo_stae.
                            mImagePath = System.currentTimeMillis() + PHOTO_POSTFIX;
                            new ShowPopupPhoto().showPopupWindow(mActivity, userHeadImg, new My_Photo_stae(), 0);
                        }
                    }
                }
                break;
            // The nickname page opens only for a logged-in user, and the current nickname is
            // passed under the "NICKNAME" key.
            case R.id.user_nickname:
                //用户昵称点击
                if (!"0".equals(userid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("NICKNAME", nickName);
                    ActivityJump.switchToPage(mActivity, 8, bundle);
                }
                break;
            // Clearing runs only from the confirm dialog's listener; cleanCache also refreshes the
            // size label.
            case R.id.clear_cache_layout:
                //清除缓存
                final String title = getResources().getString(R.string.setting_clean);
                final String content = getResources().getString(R.string.clean_cache_immediately);
                CommonAlertDialog commonDialog = new CommonAlertDialog(getActivity(), CommonAlertDialog.DialogType.NORMAL_DIALOG);
                commonDialog.setData(null, content, null, title, null);
                commonDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cleanCache();
                    }
                });
                commonDialog.show();
                break;
            case R.id.remind_layout:
                //提醒  跳转新的页面
                ActivityJump.switchToPage(mActivity, 9);
                break;
            // Passes this fragment as the ShowUpdateDialog, so an update found by UpdateUtil comes
            // back through showUpdateDialog.
            case R.id.version_update_layout:
                //版本更新
                UpdateUtil.updateAPK(mActivity, this, true);
                break;
            // Logs out with the progress dialog and toasts turned on.
            case R.id.user_exit:
                //退出登陆  弹框
                final String usrid = DefaultSharePrefManager.getString("0", "0");
                UserExit(true,usrid);
                break;
            case R.id.feedback_layout:
                //意见反馈，跳转新的界面
                ActivityJump.switchToPage(mActivity, 16);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop step ends the flow here, leaving mImagePath and
        // mImageUri as they were until the next avatar tap resets them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PICK_FROM_CAMERA:
                // The camera wrote to the file URI already stored in mImageUri by second_item, so
                // it can be cropped directly.
                doCrop();
                break;
            // A gallery pick puts the chosen image's URI in the result data, and that URI becomes
            // the crop source.
            case PICK_FROM_FILE:
                //从文件中选取图片后进行裁剪
                mImageUri = data.getData();
                doCrop();
                break;
            case CROP_FROM_PHOTO:
                // The upload is skipped when the crop app wrote no output file.
                if (mImagePath != null && new File(mImagePath).exists()) {
                    XUtilLog.log_i(TAG, "=====mImageUri.getPath()====:" + mImageUri.getPath());
                    XUtilLog.log_i(TAG, "=====mImagePath====:" + mImagePath);
                    loadingDialog = new ProgressDialog(mActivity);
                    loadingDialog.show();
                    // editphoto throws if the file cannot be decoded, because the null bitmap then
                    // fails at compress; this catch shows the failure toast and closes the dialog
                    // that was just shown.
                    try {
                        editphoto(mImagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.toastLong(mActivity, "头像上传失败");
                        loadingDialog.dismiss();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 注册消息
     */
    @Override
    protected void attachAllMessage() {
        // Registers for the three message types handled in onReceiveMessage.
        attachMessage(Type.USER_DATA_PHOTO_CHAANGE);//接收用户头像变更的消息
        attachMessage(Type.USER_DATA_STATE);//接收用户登录状态
        attachMessage(Type.USER_EXIT_SATEA);
    }

    /**
     * 实现消息接收方法
     */
    @Override
    public void onReceiveMessage(Message message) {
        super.onReceiveMessage(message);
        // Each branch only updates views; the data comes from the DAO, from preferences or from
        // the fields cached in onResume.
        switch (message.type) {
            case USER_DATA_PHOTO_CHAANGE:
                //接受头像变更通知
                LoginUserBean user = getLoginUser();
                // The user is read again from the DAO so the logo saved by the upload callback is
                // shown; with no user an empty URL is passed with the default avatar drawable.
                String logo = user != null ? user.getLogo() : "";
                ImageLoaderManager.displayRoundImageByUrl(
                        mContext,
                        userHeadImg,
                        logo,
                        //默认头像
                        R.drawable.img_head);
                break;
            case USER_DATA_STATE://接收用户登录状态
                // Login state is taken from preferences again rather than from mLoginUser, so a
                // logout stored as "0" shows the logged-out layout.
                String id = DefaultSharePrefManager.getString("0", "0");
                XUtilLog.log_i(TAG, "=======检查用户登录状态======:" + id);
                if (id.equals("0")) {
                    ImageLoaderManager.displayImageByDrawable(mActivity, userHeadImg, R.drawable.img_head);//默认头像
                    //登录提示
                    ViewUtil.visible(loginPrompt);
                    //退出登陆
                    ViewUtil.gone(userExit);
                } else {
                    //用户昵称
                    userNickName.setText("" + nickName);
                    ViewUtil.setTextDrawable(mContext, userNickName, R.drawable.icon_eidt);
                    userNickName.setCompoundDrawablePadding(10);
                    //登录提示
                    ViewUtil.gone(loginPrompt);
                    //退出登陆
                    ViewUtil.visible(userExit);
                    ImageLoaderManager.displayRoundImageByUrl(mActivity, userHeadImg, headUrl);
                }
                break;
            // Sent by UserExit after a successful logout; it resets the avatar, prompt, logout
            // button and nickname text without clearing the cached fields.
            case USER_EXIT_SATEA:
                //用户退出登陆
                userHeadImg.setImageResource(R.drawable.img_head);//默认头像
                //登录提示
                ViewUtil.visible(loginPrompt);
                //退出登陆
                ViewUtil.gone(userExit);
                //用户昵称
                userNickName.setText("登录/注册");
                ViewUtil.setTextDrawableNull(mContext, userNickName);
                break;
            default:
                break;
        }
    }

    /**
     * 返回当前登录用户
     */
    private LoginUserBean getLoginUser() {
        // Loads every LoginUserBean row and returns the first whose uid equals the stored id. A
        // stored "0" is not empty, so the rows are still scanned, and it returns null unless a row
        // has uid "0"; null is also returned when nothing is stored.
        String uid = DefaultSharePrefManager.getString("0", null);
        if (!TextUtils.isEmpty(uid)) {
            List<LoginUserBean> userList
                    = BGApplication.getInstance()
                                   .getDaoSession().getLoginUserBeanDao()
                                   .queryBuilder()
                                   .list();
            if (null != userList) {
                for (LoginUserBean user : userList) {
                    if (TextUtils.equals(uid, user.getUid())) {
                        return user;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 版本更新
     *
     * @param updateInfo
     */
    @Override
    public void showUpdateDialog(final NewVersionBean updateInfo) {
        // Returns when the activity is finishing, so no dialog is attached to an activity that is
        // going away.
        if (mActivity.isFinishing()) {
            return;
        }
        //版本更新
        BaseAnimatorSet bas_in = DiaogAnimChoose.getShowAnim();
        BaseAnimatorSet bas_out = DiaogAnimChoose.getDissmissAnim();
        final NormalDialog dialog = new NormalDialog(mActivity);
        dialog.content(updateInfo.getDesc())//
              .title(getResources().getString(R.string.check_update_title))
              .titleTextColor(Color.parseColor("#333333"))//
              .style(1)//
              .btnNum(2)
              .titleTextSize(17)//
              .contentTextSize(14)
              .btnTextSize(14)
              .btnTextColor(
                      Color.parseColor("#36be63"),
                      Color.parseColor("#36be63"))//
              .btnText("取消", "更新")//
              .showAnim(bas_in)//
              .dismissAnim(bas_out)//
              .show();
        // The first button only closes the dialog; the second downloads the APK from the update's
        // app URL and then closes it.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                downloadApk(updateInfo.getApp_url(), "wannianli");
                dialog.dismiss();
            }
        });
    }

    /**
     * 头像图片上传
     *
     * @param paths
     * @throws Exception
     */
    public void editphoto(String paths) throws Exception {
        // Decodes the crop file, re-encodes it as quality-100 JPEG and Base64-encodes it into the
        // "logo" parameter; the same file is also handed to HttpUtils.uploadFile together with
        // version and uid.
        File file = new File(paths);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT inserts line breaks into the output, and those line breaks end up in the
        // parameter string.
        byte[] photo = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
        String tp = new String(photo);

        HashMap<String, String> params = new HashMap<>();
        params.put("version", "1.1");
        String uid = DefaultSharePrefManager.getString("0", "0");
        params.put("uid", uid);
        params.put("logo", tp);

        // Everything after the last slash, so <dir>/crop_1234.png gives crop_1234.png as the
        // upload file name.
        String filenames = paths.substring(paths.lastIndexOf("/") + 1);
        XUtilLog.log_i(TAG, "=========[fileName]=========:" + filenames);
        XUtilLog.log_i(TAG, "=========[uid]=========:" + DefaultSharePrefManager.getString("0", "0"));
        XUtilLog.log_i(TAG, "=========[请求路径]=========:" + AppServerUrl.USERINFO_UPLOAD_LOGO);
        XUtilLog.log_i(TAG, "=========[map]=========:" + params.toString());
        HttpUtils.uploadFile(AppServerUrl.USERINFO_UPLOAD_LOGO, filenames, file, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.toastLong(mActivity, "头像上传失败");
                loadingDialog.dismiss();
            }
            @Override
            public void onResponse(String response) {
                XUtilLog.log_i(TAG, "头像更换成功  response：" + response);
                String url = null;
                try {
                    // The response is expected to carry a "data" string that is itself JSON
                    // holding "url". If parsing fails, the local record and broadcast are skipped,
                    // a failure toast is shown and the dialog is dismissed.
                    JSONObject jsonObject = JSON.parseObject(response);
                    String data = jsonObject.getString("data");
                    JSONObject json = JSON.parseObject(data);
                    url = json.getString("url");
                    if (null != mLoginUser) {
                        mLoginUser.setLogo(url);
                        BGApplication.getInstance().getDaoSession().getLoginUserBeanDao().update(mLoginUser);
                    }
                    //发送USER_DATA_PHOTO_CHAANGE 通知
                    BGApplication.getInstance().getMessagePump().broadcastMessage(Type.USER_DATA_PHOTO_CHAANGE);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toastLong(mActivity, "头像上传失败");
                    loadingDialog.dismiss();
                    return;
                }
                XUtilLog.log_i(TAG,"头像更换成功  url：" + url);
                // After a parsed response, the toast text depends on a connectivity check made at
                // that moment.
                if (!XUtilNet.isNetConnected()) {
                    ToastUtil.toastLong(mActivity, "请检查网络是否连接!");
                } else {
                    ToastUtil.toastLong(mActivity, "更换头像成功");
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 计算缓存大小
     *
     * @return
     */
    private long getCacheSize() {
        // Adds the sizes of three folders: the external cache (or the internal cache when there is
        // none), the image cache folder from Utils, and the activity's internal cache. Folders
        // that do not exist count as zero.
        Context context = BGApplication.getInstance();
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {  // 如果获取的目录为空,则重新获取
            cacheDir = context.getCacheDir();
        }
        File cacheDir2 = new File(Utils.getImageCacheDir(mContext));
        File cacheDir3 = getActivity().getCacheDir();
        long l = 0;
        if (cacheDir != null && cacheDir.exists()) {
            l += FileUtil.getFolderSize(cacheDir);
        }
        if (cacheDir2.exists()) {
            l += FileUtil.getFolderSize(cacheDir2);
        }
        if (cacheDir3 != null && cacheDir3.exists()) {
            l += FileUtil.getFolderSize(cacheDir3);
        }
        return l;
    }

    /**
     * 清除缓存
     */
    private void cleanCache() {
        // Clears the internal cache first, then the cache folder and the image cache folder when
        // they are directories, and finally recomputes the total for the size label.
        Context context = BGApplication.getInstance();
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {  // 如果获取的目录为空,则重新获取
            cacheDir = context.getCacheDir();
        }
        File cacheDir2 = new File(Utils.getImageCacheDir(getActivity()));
        DataCleanManager.cleanInternalCache(getActivity());
        if (cacheDir != null && cacheDir.isDirectory()) {
            DataCleanManager.cleanCustomCache(cacheDir.getPath());
        }
        if (cacheDir2.isDirectory()) {
            DataCleanManager.cleanCustomCache(cacheDir2.getPath());
        }
        ToastUtil.toastShort(getActivity(), getResources().getString(R.string.mzw_set_clean_complete));
        // The label shows the size left after clearing, formatted by Formatter with units such as
        // KB or MB.
        String finalTxt = Formatter.formatFileSize(getActivity(), getCacheSize());
        cacheSize.setText(finalTxt);
    }

    /**
     * 从选择，直接拍照获取图片
     */
    class My_Photo_stae implements Photo_State {

        /**
         * Camera path: the photo is written to a file named mImagePath in the wannianli folder on
         * external storage, and that URI is kept in mImageUri for doCrop.
         */
        @Override
        public void second_item() {
            mImageUri = Uri.fromFile(
                    new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wannianli", mImagePath));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(intent, PICK_FROM_CAMERA);
        }

        @Override
        public void first_item() {
            // Gallery path: the picked image's URI comes back in the PICK_FROM_FILE result.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PICK_FROM_FILE);
        }

    }

    private void downloadApk(String url, final String name) {
        // Saves the download as name.apk in the folder from FileUtils.getDownloadApk; progress
        // callbacks are ignored, so nothing on screen tracks the download.
        HttpUtils.downloadNewSelf(url, new FileCallBack(FileUtils.getDownloadApk(), name + ".apk") {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.toastLong(mContext, "app下载失败，请稍后重试！");
            }

            @Override
            public void inProgress(float v, long l) {
            }

            @Override
            public void onResponse(File file) {
                // A file that fails the signature check is deleted and reported with the same
                // message as a failed download.
                if (!hasSameSignature(file)) {
                    file.delete();
                    ToastUtil.toastLong(mContext, "app下载失败，请稍后重试！");
                    return;
                }
                // The installer gets a content URI from the FileProvider with authority package
                // name plus ".fileprovider", and the read grant lets it open the file.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns true only when the APK can be read, carries at least one signature, has this app's
     * package name, and its signature array equals the installed app's array element by element
     * and in order.
     */
    private boolean hasSameSignature(File apk) {
        try {
            PackageManager pm = mContext.getPackageManager();
            String ownPackage = mContext.getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !ownPackage.equals(archive.packageName)) {
                return false;
            }
            // If this app's own package cannot be found, the catch returns false.
            PackageInfo installed = pm.getPackageInfo(ownPackage, PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * When isShowToast is true, a progress dialog and the server message are shown; when false the
     * logout runs silently. In both cases success clears the stored id and broadcasts
     * USER_EXIT_SATEA.
     */
    public void UserExit(final boolean isShowToast,String uid) {
        if (isShowToast) {
            String msg_exiting = mActivity.getResources().getString(R.string.in_exit);
            checkingUpdateDialog = new CheckingUpdateDialog(mActivity, msg_exiting);
            checkingUpdateDialog.show();
        }
        UserManage.UserEixt(uid, new HttpUserCallback() {

            @Override
            public void onError(Call call, Exception e, String message) {
                // The dialog is dismissed here only when it was created, which matches the
                // isShowToast check at the top.
                if (isShowToast) {
                    DisplayUtil.showToast(mActivity, message);
                    checkingUpdateDialog.dismiss();
                }
            }

            @Override
            public void onSucceed(int code, String message, String data, JSONObject jsondata) {
                // Only code 200 counts as success; any other code shows the message and closes the
                // dialog, leaving the stored id unchanged.
                if (code == 200) {
                    if (isShowToast) {
                        DisplayUtil.showToast(mActivity, message);
                    }
                    XUtilLog.log_i(TAG,"=========[退出成功返回数据]=====:" + data);
                    // Writing "0" under key "0" marks the app as logged out for every later id
                    // check in this fragment.
                    DefaultSharePrefManager.putString("0", "0");
                    BGApplication.getInstance().getMessagePump().broadcastMessage(Type.USER_EXIT_SATEA);
                    checkingUpdateDialog.dismiss();

                } else {
                    if (isShowToast) {
                        DisplayUtil.showToast(mActivity, message);
                    }
                    checkingUpdateDialog.dismiss();
                }
            }
        });
    }

}
