/*
 * Runs the "mine" profile screen: avatar, nickname, sign-out, version label, cache size and links
 * to other pages. A user id stored under preference key "0" decides the signed-in state, and the
 * value "0" means signed out. Changing the avatar runs from a head tap through a permission check,
 * a photo popup, camera or gallery, onActivityResult, doCrop and editphoto, which uploads the
 * cropped image. mImagePath and mImageUri carry the image between these steps. onResume, a
 * successful upload and a successful sign-out each broadcast a message that onReceiveMessage,
 * subscribed in attachAllMessage, uses to redraw the header.
 */
package com.draverix.e.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.util.Log;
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
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MineFragment extends BaseFragment implements UpdateUtil.ShowUpdateDialog {
    /**
     * Log prefix built from the class name, passed to every XUtilLog call here.
     */
    private final String TAG = " " + MineFragment.class.getName() + " --> ";
    private RoundedImageView userHeadImg;
    private TextView userExit;
    private TextView userNickName;
    private TextView loginPrompt;
    private TextView displayVersion;
    private TextView cacheSize;
    private ProgressDialog loadingDialog;
    /**
     * Holds only a bare file name after a head tap; doCrop then replaces it with the full crop
     * output path, which the crop result and editphoto read.
     */
    private String mImagePath;
    /**
     * Source image for cropping: the camera output file Uri set in second_item, or the Uri the
     * gallery returns in onActivityResult.
     */
    private Uri mImageUri;

    /**
     * Nickname and avatar URL copied from the stored user in onResume and drawn when
     * USER_DATA_STATE arrives.
     */
    private String nickName = "";
    private String headUrl = "";

    /**
     * Request codes that let onActivityResult tell the camera, gallery and crop results apart.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_FILE = 2;
    private static final int CROP_FROM_PHOTO = 3;
    /**
     * Pixel size asked of the crop screen, paired with the 1:1 aspect ratio in doCrop.
     */
    private static final int PHOTO_OUTPUTX = 500;
    private static final int PHOTO_OUTPUTY = 500;
    private static final String PHOTO_POSTFIX = ".png";
    /**
     * Prefix put before the bare file name, so 123.png becomes a file named crop_123.png in the
     * same external folder.
     */
    private static final String PHOTO_CROP_NAME = "/crop_";

    /**
     * Request code passed to MyPermissionsActivity when any of PERMISSIONS is missing.
     */
    private static final int REQUEST_CODE = 100;
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    /**
     * All three must be granted before the photo popup opens; if any is missing, a head tap opens
     * the permission screen instead.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};//权限数组
    /**
     * Refreshed on each onResume; after an upload succeeds it gets the new logo URL and is written
     * back through the DAO.
     */
    private LoginUserBean mLoginUser;
    /**
     * Progress dialog created by UserExit only when isShowToast is true.
     */
    private CheckingUpdateDialog checkingUpdateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("aaaaaaaaaaaaaaaaaaaaa", "mineFragment");
    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected void bindView() {
        super.bindView();
        findViewIcon(R.id.arrow1, "iconfont.ttf");
        findViewIcon(R.id.arrow2, "iconfont.ttf");

        // These views and the layouts below are registered with findViewAttachOnclick, and their
        // ids are the cases handled in onClick.
        userHeadImg = findViewAttachOnclick(R.id.user_head_portrait);
        userExit = findViewAttachOnclick(R.id.user_exit);
        userNickName = findViewAttachOnclick(R.id.user_nickname);
        loginPrompt = findView(R.id.login_prompt);
        displayVersion = findView(R.id.display_version);
        displayVersion.setText("V " + FileUtil.getVersion(mContext));
        cacheSize = findView(R.id.cache_size);


        findViewAttachOnclick(R.id.version_update_layout);
        findViewAttachOnclick(R.id.remind_layout);
        findViewAttachOnclick(R.id.clear_cache_layout);
        findViewAttachOnclick(R.id.feedback_layout);

        loadingDialog = new ProgressDialog(mActivity);
        loadingDialog.setMessage("上传中...");

        // The size is worked out once here and again at the end of cleanCache; Formatter turns the
        // byte total into a readable string with units.
        String size = Formatter.formatFileSize(mActivity, getCacheSize());
        cacheSize.setText(size);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so the header follows the stored user whenever the fragment
        // returns to the foreground.
        mLoginUser = getLoginUser();
        XUtilLog.log_i(TAG, "mLoginUser --->" + mLoginUser);
        // Null when no id is stored or no row matches; the fields then keep their old values and
        // no state message is sent.
        if (mLoginUser == null)
            return;
        // Fields are set before the USER_DATA_STATE broadcast because the handler draws nickName
        // and headUrl. Any exception here is only logged.
        try {
            nickName = mLoginUser.getName();
            headUrl = mLoginUser.getLogo();
            XUtilLog.log_i(TAG, "=======[nickName]=======" + nickName);
            XUtilLog.log_i(TAG, "=======[headUrl]=======" + headUrl);
            // 是否登录了
            BGApplication.getInstance().getMessagePump().broadcastMessage(Message.Type.USER_DATA_STATE);
        } catch (Exception e) {
            XUtilLog.log_i(TAG, "=======[json 解析异常 可能是退出状态]=======");
            e.printStackTrace();
        }
    }

    /**
     * Callback for the photo popup: first_item opens the gallery and second_item opens the camera.
     */
    class My_Photo_stae implements Photo_State {

        /**
         * Builds the camera output file from mImagePath inside a folder on external storage and
         * keeps its file Uri in mImageUri, because doCrop reads the capture from there.
         */
        @Override
        public void second_item() {

            //相机
            mImageUri = Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory().getAbsolutePath() + File.separator + "wannianli",mImagePath));
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(intent, PICK_FROM_CAMERA);

        }

        /**
         * The gallery hands back its pick through data.getData() in the PICK_FROM_FILE case.
         */
        @Override
        public void first_item() {

            //相册
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PICK_FROM_FILE);

        }
    }

    /**
     * Sends mImageUri to the system crop action for a square 500 by 500 result. It expects
     * mImagePath to still hold the bare name from the head tap, because it prepends the folder and
     * crop prefix to it.
     */
    private void doCrop() {

        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置裁剪资源 设置裁剪类型
        intent.setDataAndType(mImageUri, "image/*");
        //可裁剪
        intent.putExtra("crop", "true");
        //裁剪宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //裁剪大小
        intent.putExtra("outputX", PHOTO_OUTPUTX);
        intent.putExtra("outputY", PHOTO_OUTPUTY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);//去黑边
        // With return-data false the cropped image is not returned in the result Intent; it exists
        // only as the EXTRA_OUTPUT file, which is what the CROP_FROM_PHOTO case checks.
        intent.putExtra("return-data", false);
        // Example: a bare name 123.png becomes the external storage path, then
        // /wannianli/crop_123.png.
        mImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wannianli" + PHOTO_CROP_NAME + mImagePath;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImagePath)));
        startActivityForResult(intent, CROP_FROM_PHOTO);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Default "0" means signed out; every case below compares against it.
        String userId = DefaultSharePrefManager.getString("0", "0");
        switch (v.getId()) {
            case R.id.user_head_portrait://点击头像
                XUtilLog.log_i(TAG, "=========[点击登录 id]========:" + userId);
                // A signed-out tap opens another page through ActivityJump instead of starting the
                // avatar flow.
                if (userId.equals("0")) {
                    ActivityJump.switchToPage(mActivity, 5);
                    return;
                }
                mPermissionsChecker = new PermissionsChecker(mActivity);
                // When permissions are missing, this tap only starts the permission screen and
                // opens no picker.
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    MyPermissionsActivity.startActivityForResult(mActivity, REQUEST_CODE, PERMISSIONS);
                }else if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    // A timestamp name such as 123.png is used for both the camera output file
                    // and, after prefixing, the crop output file.
                    mImagePath= System.currentTimeMillis()+".png";
                    ShowPopupPhoto showPhoto=new ShowPopupPhoto();
                    showPhoto.showPopupWindow(mActivity,userHeadImg,new My_Photo_stae(),0);

                }else{
                    // Without mounted external storage nothing opens, because both output files
                    // live there.
                    return;
                }


                break;
            case R.id.user_nickname://昵称
                // Nickname editing is open only when signed in, and passes the current nickName
                // under key NICKNAME.
                if (!"0".equals(userId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("NICKNAME", nickName);
                    ActivityJump.switchToPage(mActivity, 8, bundle);
                }
                break;
            case R.id.user_exit://退出
                // Reads the id again and asks UserExit to show its progress dialog and toasts.
                UserExit(true, DefaultSharePrefManager.getString("0", "0"));
                break;
            case R.id.remind_layout:
                ActivityJump.switchToPage(mActivity, 9);
                break;
            case R.id.version_update_layout:
                // This fragment is the UpdateUtil.ShowUpdateDialog callback, so showUpdateDialog
                // below receives the version info.
                UpdateUtil.updateAPK(mActivity, this, true);//检测
                break;
            case R.id.feedback_layout:
                ActivityJump.switchToPage(mActivity, 16);
                break;
            case R.id.clear_cache_layout:
                //清除缓存
                String normalDialog = getResources().getString(R.string.setting_clean);
                String titile = getResources().getString(R.string.clean_cache_immediately);
                // A confirm dialog; cleanCache runs only from its click listener, not on this tap.
                CommonAlertDialog commonAlertDialog = new CommonAlertDialog(getActivity(), CommonAlertDialog.DialogType.NORMAL_DIALOG);
                commonAlertDialog.setData(null, titile, null, normalDialog, null);
                commonAlertDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cleanCache();
                    }
                });
                commonAlertDialog.show();

                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so a backed-out camera or crop leaves the
        // upload untouched.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case PICK_FROM_CAMERA:
                //相机
                doCrop();
                break;
            case PICK_FROM_FILE:
                //相册
                mImageUri = data.getData();
                doCrop();
                break;
            case CROP_FROM_PHOTO:
                //裁剪
                if (mImagePath != null && new File(mImagePath).exists()) {
                    XUtilLog.log_i(TAG,"=====mImageUri.getPath()====:" + mImageUri.getPath());
                    XUtilLog.log_i(TAG,"=====mImagePath====:" + mImagePath);
                    // The dialog is dismissed by editphoto's callbacks, or by the catch below if
                    // editphoto throws before sending.
                    loadingDialog.show();
                    try {
                        editphoto(mImagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        ToastUtil.toastLong(mActivity, "头像上传失败");
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachAllMessage() {
        // The three message types handled in onReceiveMessage.
        attachMessage(Message.Type.USER_DATA_PHOTO_CHAANGE);
        attachMessage(Message.Type.USER_DATA_STATE);
        attachMessage(Message.Type.USER_EXIT_SATEA);
    }

    @Override
    public void onReceiveMessage(Message message) {
        super.onReceiveMessage(message);
        String url = "";
        switch (message.type) {
            // Reloads the user from the database because editphoto stored the new logo there. The
            // url stays empty when no user is found, with img_head passed as the default image.
            case USER_DATA_PHOTO_CHAANGE:
                LoginUserBean loginUser = getLoginUser();
                if (loginUser != null) {
                    url = loginUser.getLogo();
                }
                ImageLoaderManager.displayRoundImageByUrl(mContext, userHeadImg, url, R.drawable.img_head);
                break;
            case USER_DATA_STATE:
                String userId = DefaultSharePrefManager.getString("0", "0");
                XUtilLog.log_i(TAG, "=======检查用户登录状态======:" + userId);
                // Signed-out look: placeholder avatar, login prompt shown, sign-out button hidden.
                if (userId.equals("0")) {//检测登录
                    ImageLoaderManager.displayImageByDrawable(mActivity, userHeadImg, R.drawable.img_head);
                    ViewUtil.visible(loginPrompt);

                    ViewUtil.gone(userExit);

                } else {
                    // Signed-in look uses nickName and headUrl as read in the latest onResume.
                    userNickName.setText("" + nickName);
                    ViewUtil.setTextDrawable(mContext, userNickName, R.drawable.icon_eidt);
                    userNickName.setCompoundDrawablePadding(10);
                    ViewUtil.gone(loginPrompt);
                    ViewUtil.visible(userExit);
                    ImageLoaderManager.displayRoundImageByUrl(mActivity, userHeadImg, headUrl);
                }
                break;
            case USER_EXIT_SATEA:
                //退出登录状态
                userHeadImg.setImageResource(R.drawable.img_head);
                ViewUtil.visible(loginPrompt);

                ViewUtil.gone(userExit);

                userNickName.setText("登录/注册");
                ViewUtil.setTextDrawableNull(mContext, userNickName);
                break;
        }
    }

    /**
     * 从数据库获取登录用户
     */
    private LoginUserBean getLoginUser() {
        // The default here is null rather than "0", so after sign-out the stored "0" is not empty
        // and the lookup still runs, matching only a row whose uid is "0".
        String userId = DefaultSharePrefManager.getString("0", null);
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // Loads every stored user and scans them in order; with duplicate uids the first match
        // wins.
        List<LoginUserBean> loginUserBeanList = BGApplication.getInstance().getDaoSession().getLoginUserBeanDao().queryBuilder().list();
        if (loginUserBeanList == null) {
            return null;
        }
        for (LoginUserBean loginUserBean : loginUserBeanList) {
            if (TextUtils.equals(userId, loginUserBean.getUid())) {
                return loginUserBean;
            }
        }
        return null;
    }

    /**
     * 显示更新对话框
     */
    @Override
    public void showUpdateDialog(final NewVersionBean updateInfo) {

        // A dialog is not shown on an activity that is finishing.
        if (mActivity.isFinishing()) {
            return;
        }
        BaseAnimatorSet bas_in = DiaogAnimChoose.getShowAnim();
        BaseAnimatorSet bas_out = DiaogAnimChoose.getDissmissAnim();

        final NormalDialog dialog = new NormalDialog(mActivity);
        // Two buttons: the left one only closes the dialog, the right one starts the download and
        // then closes it.
        dialog.content(updateInfo.getDesc())//
                .title(getResources().getString(R.string.check_update_title))
                .titleTextColor(Color.parseColor("#333333"))
                .style(1)//
                .btnNum(2)//
                .titleTextSize(17)//
                .contentTextSize(14)//
                .btnTextSize(14)//
                .btnTextColor(Color.parseColor("#36be63"), Color.parseColor("#36be63"))//
                .btnText("取消", "更新")//
                .showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The download name gets ".apk" appended in downloadApk.
                        downloadApk(updateInfo.getApp_url(), "wannianli");
                        dialog.dismiss();
                    }
                });

    }


    /**
     * Decodes the cropped file, re-encodes it as JPEG at quality 100, and sends it Base64-encoded
     * in the logo parameter while also passing the file itself to uploadFile. It throws back to
     * onActivityResult, which then dismisses the dialog.
     */
    public void editphoto(String path) throws Exception {
        File file = new File(path);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Base64.DEFAULT inserts line breaks into the output, and the logo parameter keeps them.
        byte[] photo = Base64.encode(baos.toByteArray(), Base64.DEFAULT);

        String base64 = new String(photo);

        HashMap<String, String> params = new HashMap<>();
        params.put("version", "1.1");
        params.put("uid", DefaultSharePrefManager.getString("0", "0"));
        params.put("logo", base64);

        // Part after the last slash, for example crop_123.png.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        XUtilLog.log_i(TAG,"=========[fileName]=========:" + fileName);
        XUtilLog.log_i(TAG,"=========[uid]=========:" + DefaultSharePrefManager.getString("0", "0"));
        XUtilLog.log_i(TAG,"=========[请求路径]=========:" + AppServerUrl.USERINFO_UPLOAD_LOGO);
        XUtilLog.log_i(TAG,"=========[map]=========:" + params.toString());

        HttpUtils.uploadFile(AppServerUrl.USERINFO_UPLOAD_LOGO, fileName, file, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.toastLong(mActivity, "头像上传失败");
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                XUtilLog.log_i(TAG,"头像更换成功  response：" + response);
                String url = null;
                try {
                    // The data field's text is parsed as JSON a second time to read url.
                    url = JSON.parseObject(JSON.parseObject(response).getString("data")).getString("url");
                    // When onResume found no user, the database is not updated, but the message
                    // still goes out.
                    if (mLoginUser != null) {
                        mLoginUser.setLogo(url);
                        BGApplication.getInstance().getDaoSession().getLoginUserBeanDao().update(mLoginUser);
                    }
                    BGApplication.getInstance().getMessagePump().broadcastMessage(Message.Type.USER_DATA_PHOTO_CHAANGE);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toastLong(mActivity, "头像上传失败");
                    loadingDialog.dismiss();
                    return;
                }
                XUtilLog.log_i(TAG,"头像更换成功  url：" + url);
                // After a parsed success the toast depends on the current network state; both
                // branches then close the dialog.
                if (!XUtilNet.isNetConnected()) {//网络是否连接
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
     */
    private long getCacheSize() {
        // The external cache is used when present, with the internal cache as fallback. That
        // directory, the image cache and the activity cache are summed, and any that is missing
        // adds nothing.
        Context context = BGApplication.getInstance();
        File externalFile = context.getExternalCacheDir();
        if (externalFile == null)
            externalFile = context.getCacheDir();//缓存路径
        File imageCacheFile = new File(Utils.getImageCacheDir(mContext));
        File customCacheFile = getActivity().getCacheDir();
        long result = 0;
        if (externalFile != null && externalFile.exists()) {
            result = FileUtil.getFolderSize(externalFile);
        }
        if (imageCacheFile.exists()) {
            result += FileUtil.getFolderSize(imageCacheFile);
        }
        if (customCacheFile != null && customCacheFile.exists()) {
            result += FileUtil.getFolderSize(customCacheFile);
        }
        return result;
    }

    /**
     * 清除所有缓存
     */
    private void cleanCache() {
        Context context = BGApplication.getInstance();
        File externalFile = context.getExternalCacheDir();
        if (externalFile == null)
            externalFile = context.getCacheDir();//缓存路径
        File imageCacheFile = new File(Utils.getImageCacheDir(getActivity()));
        // The internal cache is cleared first, then the external or fallback directory and the
        // image cache when they are directories; the size label is then recomputed from disk.
        DataCleanManager.cleanInternalCache(getActivity());
        if (externalFile != null && externalFile.isDirectory()) {
            DataCleanManager.cleanCustomCache(externalFile.getPath());
        }
        if (imageCacheFile.isDirectory()) {
            DataCleanManager.cleanCustomCache(imageCacheFile.getPath());
        }
        ToastUtil.toastShort(getActivity(), getResources().getString(R.string.mzw_set_clean_complete));
        String size = Formatter.formatFileSize(getActivity(), getCacheSize());
        cacheSize.setText(size);
    }

    /**
     * Saves the file as name + ".apk" in FileUtils.getDownloadApk(), then opens the package
     * installer.
     */
    private void downloadApk(String url, String name) {
        HttpUtils.downloadNewSelf(url, new FileCallBack(FileUtils.getDownloadApk(), name + ".apk") {
            @Override
            public void inProgress(float progress, long total) {
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.toastLong(mContext, "app下载失败，请稍后重试！");
            }

            @Override
            public void onResponse(File response) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The file is exposed through FileProvider with authority package name +
                // ".fileprovider", and the read grant lets the installer open it.
                intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", response), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }

        });

    }


    /**
     * 退出登录
     */
    public void UserExit(final boolean isShowToast, final String userId) {
        // isShowToast decides whether the progress dialog and toasts appear.
        if (isShowToast) {
            String checkingMsg = mActivity.getResources().getString(R.string.in_exit);
            checkingUpdateDialog = new CheckingUpdateDialog(mActivity, checkingMsg);
            checkingUpdateDialog.show();
        }

        // UserManage.UserEixt receives the id and reports back through the callback below.
        UserManage.UserEixt(userId, new HttpUserCallback() {
            @Override
            public void onError(Call call, Exception e, String response) {
                // On a network error the stored id is kept, so the user stays signed in.
                if (isShowToast) {
                    DisplayUtil.showToast(mActivity, response);
                    checkingUpdateDialog.dismiss();
                }

            }

            @Override
            public void onSucceed(int state, String msg, String data, JSONObject response) {

                // Only state 200 signs out: the id is reset to "0" and USER_EXIT_SATEA redraws the
                // header. Any other state keeps the user signed in and shows msg.
                if (state == 200) {
                    if (isShowToast) {
                        DisplayUtil.showToast(mActivity, msg);
                    }
                    XUtilLog.log_i(TAG,"=========[退出成功返回数据]=====:" + data);
                    DefaultSharePrefManager.putString("0", "0");
                    BGApplication.getInstance().getMessagePump().broadcastMessage(Message.Type.USER_EXIT_SATEA);
                    checkingUpdateDialog.dismiss();
                } else {
                    if (isShowToast) {
                        DisplayUtil.showToast(mActivity, msg);
                    }
                    checkingUpdateDialog.dismiss();
                }
            }
        });
    }


}
