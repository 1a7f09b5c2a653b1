/*
 * Shows a bottom sheet with a three-column grid of four share targets and sends a tapped target
 * down the matching share path. Callers set a ShareInfo with setShareInfo and then call builder(),
 * which fills the labels and wires the adapter and the click handler. If no ShareInfo was set, the
 * share, copy and chooser paths all return without doing anything. The two chat targets go through
 * the social-share library's ShareAction, and which fields are sent depends on the ShareInfo's
 * type. Copy puts the URL on the clipboard, and the last target opens the system chooser.
 */
package com.draverix.e.view.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.model.bean.ShareInfo;
import com.draverix.e.ui.base.BaseRecycleAdapter;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.view.MyItemClickListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.views.dialog.HBaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends HBaseDialog implements View.OnClickListener {
    private static final String TAG = "ShareDialog";
    private RecyclerView mRvShareGrid;
    private ShareGirdAdapter mAdapter;
    /**
     * Icons are indexed by adapter position, so their order must match the labels added in
     * builder(): position 2 is the copy icon beside the copy label.
     */
    private int[] typeIcon = {R.drawable.ic_share_wx, R.drawable.ic_share_wx_pyq, R.drawable.ic_share_copy, R.drawable.ic_share_other};
    /**
     * The labels are also the keys the click handler switches on, so changing a string in one
     * place means changing it in both.
     */
    private List<String> mList = new ArrayList<>();
    private ShareInfo mShareInfo;

    public ShareDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    public int getDialogWidth() {
        // Full screen width so the sheet spans edge to edge at the bottom.
        return DensityUtils.getScreenWidth(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Returns this so it can be chained before builder(); until it is called, every tap only
     * dismisses the sheet.
     */
    public ShareDialog setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
        return this;
    }

    @Override
    public ShareDialog builder() {
        // The base builder runs before the findViewById calls below, which look up views in the
        // dialog's layout.
        super.builder();
        mList.add("微信好友");
        mList.add("朋友圈");
        mList.add("复制连接");
        mList.add("其它");
        mRvShareGrid = findViewById(R.id.rv_share_grid);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        mAdapter = new ShareGirdAdapter(mList);
        // Three columns for four labels puts three items in the first row and the last one alone
        // on a second row.
        mRvShareGrid.setLayoutManager(new GridLayoutManager(context, 3));
        mRvShareGrid.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                // The position indexes mList directly, so the label text picks the action.
                String item = mList.get(position);
                switch (item) {
                    case "微信好友":
                        // Both chat targets need that app installed; if it is missing, the toast
                        // shows and the early return skips dismiss(), leaving the sheet open.
                        if (!isWeixinAvilible(context)) {
                            ToastUtil.toastShort("请先安装微信");
                            return;
                        }
                        share(SHARE_MEDIA.WEIXIN);
                        break;
                    case "朋友圈":
                        if (!isWeixinAvilible(context)) {
                            ToastUtil.toastShort("请先安装微信");
                            return;
                        }
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case "复制连接":
                        copy();
                        break;
                    case "其它":
                        systemShare();
                        break;
                    default:
                        break;
                }
                // Reached for every label except the two failed install checks, so the sheet also
                // closes after copying or launching the chooser.
                dismiss();
            }
        });
        return this;
    }

    private void share(SHARE_MEDIA media) {
        if (mShareInfo == null) {
            return;
        }
        // The share type picks which fields are sent: title, content and URL for WEB, only the
        // image URL for IMAGE, only the content for TEXT; any other type sends nothing.
        switch (mShareInfo.shareType) {
            case WEB:
                shareUrl(media, mShareInfo.title, mShareInfo.shareContent, mShareInfo.shareUrl);
                break;
            case IMAGE:
                shareImageNet(media, mShareInfo.shareImageUrl);
                break;
            case TEXT:
                shareText(media, mShareInfo.shareContent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_cancel:
                dismiss();
                break;
        }
    }

    private void copy() {
        if (mShareInfo == null) {
            return;
        }
        // Copies only shareUrl, whatever the share type.
        String url = mShareInfo.shareUrl;
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, url));
        ToastUtil.toastShort("复制链接成功");
    }

    private void systemShare() {
        if (mShareInfo == null) {
            return;
        }
        // Joins title, content and URL on separate lines; for example, title "A", content "B" and
        // URL "u" give "A\nB\nu".
        String shareText = mShareInfo.title + "\n" + mShareInfo.shareContent + "\n" + mShareInfo.shareUrl;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The chooser lists apps that accept ACTION_SEND with plain text, under the title 分享至.
        context.startActivity(Intent.createChooser(shareIntent, "分享至"));
    }

    public class ShareGirdAdapter extends BaseRecycleAdapter<String> {
        public ShareGirdAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.adapter_share_grid;
        }

        @Override
        protected void bindData(BaseViewHolder holder, int position) {
            // The position picks both the icon and the label, so typeIcon needs at least as many
            // entries as datas.
            holder.setImageResource(R.id.iv_share_icon, typeIcon[position]);
            holder.setText(R.id.tv_share_name, datas.get(position));
        }
    }

    private void initShareSdk() {
    }

    public void shareText(SHARE_MEDIA media, String shareContent) {
        // Empty content returns without sharing, and the callback is never told.
        if (AppValidationMgr.isEmpty(shareContent)) {
            return;
        }
        // The context is cast to Activity, so every ShareAction path needs the dialog to have been
        // built with an Activity context.
        new ShareAction((Activity) context)
                .withText(shareContent)
                .setPlatform(media)
                .setCallback(shareListener)
                .share();
    }

    public void shareImageLocal(SHARE_MEDIA media, int resId) {
        // Only negative ids are rejected; the same resource is used as both image and thumbnail.
        if (resId < 0) {
            return;
        }
        UMImage umImage = new UMImage(context, resId);
        umImage.setThumb(new UMImage(context, resId));
        new ShareAction((Activity) context)
                .withMedia(umImage)
                .setPlatform(media)
                .setCallback(shareListener)
                .share();
    }

    public void shareImageNet(SHARE_MEDIA media, String imgUrl) {
        if (AppValidationMgr.isEmpty(imgUrl)) {
            return;
        }
        UMImage umImage = new UMImage(context, imgUrl);
        // The remote image is paired with the bundled ico_144 drawable as its thumbnail.
        umImage.setThumb(new UMImage(context, R.drawable.ico_144));
        new ShareAction((Activity) context)
                .withMedia(umImage)
                .setPlatform(media)
                .setCallback(shareListener)
                .share();
    }

    public void shareUrl(SHARE_MEDIA media, String title, String shareContent, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        UMImage thumb = new UMImage(context, R.drawable.ico_144);
        // The thumbnail is compressed as PNG, and the description under the title carries
        // shareContent.
        thumb.compressFormat = Bitmap.CompressFormat.PNG;
        web.setThumb(thumb);
        web.setDescription(shareContent);
        new ShareAction((Activity) context)
                .withMedia(web)
                .setPlatform(media)
                .setCallback(shareListener)
                .share();
    }

    public boolean isWeixinAvilible(Context context) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Scans every installed package name, fetched with flags 0, and returns on the first
        // match; a null list counts as not installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only errors reach the user, as a toast with the throwable's message; start, result and
     * cancel are only logged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(TAG, "onStart: ");
        }


        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d(TAG, "onResult: ");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.toastShort("分享失败：" + throwable.getMessage());
            Log.e(TAG, "onError: ", throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.d(TAG, "onCancel: ");
        }
    };
}
