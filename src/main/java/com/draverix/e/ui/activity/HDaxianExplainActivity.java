/*
 * Shows the interpretation of one drawn Wong Tai Sin fortune stick. It reads the stick as a string
 * map from the "qian" intent extra and an optional pipe-separated tag string from "selected_tags".
 * It then builds the header date, the stick's title and text, and an HTML body where section names
 * are coloured. bindViews must run initView before initData, because initData writes into the
 * views that initView looks up.
 */
package com.draverix.e.ui.activity;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draverix.e.R;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.view.calendar.DateUtils;
import com.haibin.calendarview.LunarCalendar;
import com.caltalix.common.utils.DrawableUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 黄大仙解签页面
 */
public class HDaxianExplainActivity extends BaseActivity {
    private static final String TAG = "HDaxianExplainActivity";

    private TextView mTextOnce;
    private TextView mTextUnlocking;
    private TextView mTextName;//选中签名称
    private TextView mTextNumber;//选中签名次
    private TextView mTextDate;//选中的农历日期
    private TextView mTextContent1;//选中签内容1
    private TextView mTextContent2;//选中签内容2
    private ImageView mIvLock;

    /**
     * Field map for the selected stick, keyed by Chinese labels such as 签名, 签次, 签题, 签词, 签解 and
     * "all"; loaded once in initData.
     */
    private Map<String, String> mSelQian;
    /**
     * Topics the user picked before drawing; a matching section header is coloured red instead of
     * brown.
     */
    private List<String> tagList = new ArrayList<>();
    private boolean mHasShowDownloadActive = false;
    private boolean mIsLoaded = false;

    @Override
    protected void bindViews() {
        super.bindViews();
        setHeadTitle("黄大仙解签");
        initView();
        initData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_h_daxian_explain;
    }

    private void initView() {
        findViewAttachOnclick(R.id.main_back);
        mTextOnce = findViewAttachOnclick(R.id.tv_explain_once);
        mTextUnlocking = findViewAttachOnclick(R.id.tv_explain_unlocking);
        mTextName = findViewById(R.id.tv_explain_name);
        mTextNumber = findViewById(R.id.tv_explain_number);
        mTextDate = findViewById(R.id.tv_explain_date);
        mTextContent1 = findViewById(R.id.tv_explain_content1);
        mTextContent2 = findViewById(R.id.tv_explain_content2);
        mIvLock = findViewById(R.id.iv_explain_lock);

        DrawableUtil.setTextStrokeTheme(mTextOnce, DensityUtils.dp2px(this, 1), DensityUtils
                .dp2px(this, 20), ContextCompat.getColor(mContext, R.color.colorAccent));
        mTextUnlocking.setBackground(DrawableUtil.getDrawable(DensityUtils.dp2px(this, 22), ContextCompat.getColor(this, R.color.colorAccent)));
    }


    private void initData() {
        // Unchecked cast of the Serializable extra; without it the page has nothing to show, so it
        // closes at once.
        mSelQian = (Map<String, String>) getIntent().getSerializableExtra("qian");
        if (mSelQian == null) {
            finish();
            return;
        }
        // A missing "selected_tags" extra makes tags null and split throws; the catch leaves
        // tagList empty, so no section is highlighted. For example "事业|健康" yields the two tags 事业
        // and 健康.
        try {
            String tags = getIntent().getStringExtra("selected_tags");
            Log.i(TAG, "initData: tags:" + tags);
            String[] s = tags.split("\\|");
            tagList.clear();
            tagList.addAll(Arrays.asList(s));
        } catch (Exception e) {

        }

        //添加日期
        Calendar nowCalendar = java.util.Calendar.getInstance();
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(nowCalendar.get(java.util.Calendar.YEAR));
        // java.util.Calendar months run from 0, so the +1 gives the 1-based month that the
        // calendar library's Calendar uses.
        calendar.setMonth(nowCalendar.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(nowCalendar.get(java.util.Calendar.DAY_OF_MONTH));

        // The library is initialized with the context before setupLunarCalendar fills in the lunar
        // month and day of calendar.
        LunarCalendar.init(mContext);
        LunarCalendar.setupLunarCalendar(calendar);
        int m = calendar.getLunarCalendar().getMonth();
        String month = LunarCalendar.numToChineseMonth(m, 0);
        int day = calendar.getLunarCalendar().getDay();
        String dayStr = LunarCalendar.numToLunarDay(day);
        // Produces the solar date as yyyy.MM.dd, then 农历 and the Chinese names of the lunar month
        // and day.
        mTextDate.setText(DateUtils.dateToString(nowCalendar.getTimeInMillis(), "yyyy.MM.dd") + " 农历" + month + dayStr);

        //添加解签
        mTextName.setText(mSelQian.get("签名"));
        mTextNumber.setText("【" + mSelQian.get("签次") + "】");
        // String concatenation turns a missing map key into the text "null".
        String str = "签题：\n" + mSelQian.get("签题") + "\n签词：" + mSelQian.get("签词") + "\n签解:";
        mTextContent1.setText(str);
        Log.i(TAG, "initData: " + tagList);
        // The stick's explanation and the "all" detail text are joined with two HTML line breaks,
        // after a fixed prefix string is removed from the detail text.
        String con2 = mSelQian.get("签解") + "<br><br>" + mSelQian.get("all").replace("https://huangdaxian.911cha.com/", "");
        // Each known section label gets a line break before and after it and is wrapped in a brown
        // font tag, so Html.fromHtml shows every section as its own coloured heading.
        con2 = con2.replace("流年：", "<br><font color='#aa6b30'>流年：</font><br>").
                replace("事业：", "<br><font color='#aa6b30'>事业：</font><br>").
                replace("财富：", "<br><font color='#aa6b30'>财富：</font><br>").
                replace("自身：", "<br><font color='#aa6b30'>自身：</font><br>").
                replace("家庭：", "<br><font color='#aa6b30'>家庭：</font><br>").
                replace("姻缘：", "<br><font color='#aa6b30'>姻缘：</font><br>").
                replace("移居：", "<br><font color='#aa6b30'>移居：</font><br>").
                replace("名誉：", "<br><font color='#aa6b30'>名誉：</font><br>").
                replace("健康：", "<br><font color='#aa6b30'>健康：</font><br>").
                replace("友谊：", "<br><font color='#aa6b30'>友谊：</font><br>").
                replace("风水：", "<br><font color='#aa6b30'>风水：</font><br>").
                replace("修养：", "<br><font color='#aa6b30'>修养：</font><br>").
                replace("遗失：", "<br><font color='#aa6b30'>遗失：</font><br>").
                replace("天时：", "<br><font color='#aa6b30'>天时：</font><br>").
                replace("出行：", "<br><font color='#aa6b30'>出行：</font><br>");

        // This has to run after the wrapping above, because it searches for the exact brown font
        // markup. Only 事业, 健康, 姻缘 and 财富 can be switched to red. Any other tag, and any duplicate
        // tag, changes nothing.
        if (tagList != null && tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                if ("事业".equals(tagList.get(i))) {
                    con2 = con2.replace("<font color='#aa6b30'>事业：</font>", "<font color='#EC5252'>事业：</font>");
                } else if ("健康".equals(tagList.get(i))) {
                    con2 = con2.replace("<font color='#aa6b30'>健康：</font>", "<font color='#EC5252'>健康：</font>");
                } else if ("姻缘".equals(tagList.get(i))) {
                    con2 = con2.replace("<font color='#aa6b30'>姻缘：</font>", "<font color='#EC5252'>姻缘：</font>");
                } else if ("财富".equals(tagList.get(i))) {
                    con2 = con2.replace("<font color='#aa6b30'>财富：</font>", "<font color='#EC5252'>财富：</font>");
                }
            }
        }


        // Html.fromHtml turns the br and font tags into line breaks and coloured spans.
        mTextContent2.setText(Html.fromHtml(con2));
        mTextContent2.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_back:
            // The back button and the "only this once" button both just close the page.
            case R.id.tv_explain_once://只此一次
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
