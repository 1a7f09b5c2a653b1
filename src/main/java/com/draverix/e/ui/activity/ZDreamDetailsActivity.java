/*
 * Shows one dream entry passed in as a Serializable Dream: its name in the title and header, and
 * the part of its description before the first newline in the content view. The watch-videos
 * button calls loadRewardVideoAd, which opens a progress dialog.
 */
package com.draverix.e.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draverix.e.R;
import com.draverix.e.model.bean.Dream;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.view.dialog.CProgressDialogUtils;
import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.utils.DrawableUtil;
import com.caltalix.common.utils.SystemUtils;

public class ZDreamDetailsActivity extends BaseActivity {
    /**
     * Extra key filled with the tapped Dream by the category, random-entry and search screens.
     */
    public static final String DREAM_NAME_KEY = "dream_name_key";
    private static final String TAG = "ZDreamDetailsActivity";
    private TextView mTextContent;
    private TextView mTextVideos;
    private TextView mTextDetailsTitle;
    private boolean mHasShowDownloadActive = false;
    private ImageView mIvLock;
    private boolean mIsLoaded = false;
    private Dream mDream;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_z_dream_details;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mDream = ((Dream) getIntent().getSerializableExtra(DREAM_NAME_KEY));
        // Closing before any view is bound keeps the code below from dereferencing a null mDream.
        if (mDream == null) {
            finish();
            return;
        }
        setHeadTitle(AppValidationMgr.isEmptyValue(mDream.getName(), ""));
        findViewAttachOnclick(R.id.main_back);

        mTextContent = findViewById(R.id.tv_dream_details_content);
        mTextVideos = findViewById(R.id.tv_dream_watch_videos);
        mTextDetailsTitle = findViewById(R.id.tv_dream_details_title);
        mIvLock = findViewById(R.id.iv_explain_lock);

        mTextVideos.setOnClickListener(this);
        mTextDetailsTitle.setText("与" + mDream.getName() + "有关的解梦");
        mTextContent.setText(mDream.getDesc());
        Log.d(TAG, "bindViews: " + mDream.getDesc());
        // For example, the description "A\nB" splits into ["A", "B"], so the content shows A and
        // overwrites the setText a few lines up. The full description is handed to isEmptyValue as
        // the alternative for an empty first piece.
        String[] split = mDream.getDesc().split("\n");
        if (split != null && split.length > 0) {
            Log.d(TAG, "bindViews: " + split[0]);
            mTextContent.setText(AppValidationMgr.isEmptyValue(split[0], mDream.getDesc()));
        } else {
            mTextContent.setText(mDream.getDesc());
            mTextVideos.setVisibility(View.GONE);
        }
        // The 20 dp corner size is converted to pixels for the accent-coloured background of the
        // video button.
        mTextVideos.setBackground(DrawableUtil.getDrawable(DensityUtils.dp2px(this, 20), ContextCompat.getColor(this, R.color.colorAccent)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
            case R.id.tv_dream_watch_videos:
                loadRewardVideoAd();
                break;
        }
    }

    /**
     * 激励视频广告
     */
    private void loadRewardVideoAd() {
        CProgressDialogUtils.showProgressDialog(this);
        SystemUtils.getAndroidId(this);

    }

}
