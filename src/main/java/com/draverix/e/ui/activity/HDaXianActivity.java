/*
 * Runs a shake-to-draw lot screen. Either a tap on the shake button or an accelerometer reading
 * above the threshold calls playShakeAudio, which starts the shake animation, draws a random lot
 * in getRandomNumber and saves a record of it under "huangdaxian_record_json". The end of the
 * shake is signalled by the media player's completion, or by a one-second timer when the sound
 * toggle is selected; both post YAO_YAO_END to the main-thread handler, which swaps the animation
 * for the result panel. isPlayAudio blocks new draws until that message arrives. The explain
 * button passes the drawn lot map and the selected topic tags to HDaxianExplainActivity.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.draverix.e.R;
import com.draverix.e.model.bean.HdxRecordBean;
import com.draverix.e.ui.base.BaseActivity;
import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.utils.MKUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class HDaXianActivity extends BaseActivity implements SensorEventListener {

    private static final String TAG = "HDaXianActivity";

    /**
     * Compared against the absolute value of each accelerometer axis in m/s². Gravity alone gives
     * about 9.8 on one axis, so a phone lying still never reaches 18.
     */
    private static final int SHAKE_THRESHOLD = 18;

    private ImageView mIvSoundSw;
    private ImageView mIvYao;
    private TextView mTextCause;
    private TextView mTextHealthy;
    private TextView mTextMarriage;
    private TextView mTextWealth;
    private View mFfShowYao;
    private View mLLShowJieQian;
    private TextView mTextQianName;//签名
    private SensorManager mSensorManager;
    private Sensor senAccelerometer;

    private MediaPlayer mediaPlayer;

    /**
     * Message code shared by the completion listener and the timer path, so both end a shake in
     * the same way.
     */
    private final int YAO_YAO_END = 0;

    /**
     * Lot chosen by the latest draw. It is null until the first draw, and it is read by the
     * handler and by the explain button.
     */
    private Map<String, String> mSelQian;

    /**
     * Bound to the main looper so that the timer's background thread can post here and the views
     * are changed only on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == YAO_YAO_END) {

                // Clearing the flag here is what lets the next shake or tap start a new draw.
                isPlayAudio = false;
                mFfShowYao.setVisibility(View.GONE);
                mLLShowJieQian.setVisibility(View.VISIBLE);

                if (mSelQian != null) {
                    String name = mSelQian.get("签名");
                    // Puts a newline after every character, so a three-character name "ABC"
                    // becomes "A\nB\nC\n" and is shown as a vertical column.
                    name = name.replaceAll("(.{1})", "$1\n");
                    mTextQianName.setText(name);
                }
            }
        }
    };

    @Override
    protected void bindViews() {
        super.bindViews();

        setHeadTitle("黄大仙灵签");
        setRightText("求签记录");

        // initView must run before initData, because initData registers the sensor listener and
        // its callback reads mLLShowJieQian. initHdxQian fills mMapList, which getRandomNumber
        // indexes.
        initView();
        initData();
        initPlayer();
        initHdxQian();
    }

    private void initHdxQian() {
        // Cleared first so that repeated binding does not append a second copy of the lot list.
        mMapList.clear();

        String json = WelcomeZZActivity.HDX_QIAN_JSON;
        if (AppValidationMgr.isNotEmpty(json)) {
            // Expects a JSON array of string-to-string maps. Each lot's position in the list is
            // the number used to look it up.
            List<Map<String, String>> tempMap = JSONObject.parseObject(json, new TypeReference<List<Map<String, String>>>(){});
            if (tempMap != null) {
                mMapList.addAll(tempMap);
            }
        }
    }

    private void initView() {
        findViewAttachOnclick(R.id.main_back);
        findViewAttachOnclick(R.id.head_right_text);

        mTextCause = findViewAttachOnclick(R.id.tv_hdx_cause);
        mTextHealthy = findViewAttachOnclick(R.id.tv_hdx_healthy);
        mTextMarriage = findViewAttachOnclick(R.id.tv_hdx_marriage);
        mTextWealth = findViewAttachOnclick(R.id.tv_hdx_wealth);

        mIvSoundSw = findViewAttachOnclick(R.id.iv_hdx_sound_sw);
        mIvYao = findViewAttachOnclick(R.id.iv_hdx_yaoyiyao);

        mFfShowYao = findViewById(R.id.ff_hdx_yaoyao);
        mLLShowJieQian = findViewById(R.id.ll_hdx_show_qian);
        mTextQianName = findViewById(R.id.tv_hdx_qian_name);

        findViewAttachOnclick(R.id.tv_hdx_yy);

        // Both overlays start hidden; otherwise the guard at the top of onClick would ignore every
        // tap.
        mFfShowYao.setVisibility(View.GONE);
        mLLShowJieQian.setVisibility(View.GONE);

        findViewById(R.id.tv_hdx_jieqian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HDaXianActivity.this, HDaxianExplainActivity.class);
                intent.putExtra("qian", (Serializable) mSelQian);
                String strTab = getSelTags();

                intent.putExtra("selected_tags", strTab);
                startActivity(intent);

                // Hiding the result lets shakes and taps work again after the user returns from
                // the explanation.
                mLLShowJieQian.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.iv_hdx_jieqian_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLLShowJieQian.setVisibility(View.GONE);
            }
        });
    }

    private void initPlayer() {
        try {
            if (mediaPlayer == null) {
                // The completion listener ends the shake only when audio actually plays. The muted
                // path uses its own timer instead.
                mediaPlayer = MediaPlayer.create(HDaXianActivity.this, R.raw.audio_qian);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        handler.sendEmptyMessage(YAO_YAO_END);
                    }
                });
                // MediaPlayer.create returns a player that is already prepared. stop moves it to
                // the Stopped state, and prepare brings it back to Prepared for the first start.
                // Any exception during setup is only logged.
                if (mediaPlayer != null)
                    mediaPlayer.stop();
                mediaPlayer.prepare();
            }
        } catch (Exception e) {
            Log.e(TAG, "playShakeAudio: ", e);
        }
    }

    private void initData() {
        mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        senAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, senAccelerometer,
                SensorManager.SENSOR_DELAY_NORMAL);

        // Existing history is loaded so that new draws are appended to it instead of replacing
        // what was stored.
        mRecordList.clear();

        String decodeRecord = MKUtils.decodeString("huangdaxian_record_json");
        if (AppValidationMgr.isNotEmpty(decodeRecord)) {
            List<HdxRecordBean> temp = JSONObject.parseArray(decodeRecord, HdxRecordBean.class);
            if (temp != null) {
                mRecordList.addAll(temp);
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_h_da_xian;
    }

    @Override
    public void onClick(View view) {

        // While the animation or the result panel is visible, every tap is ignored, including back
        // and the record link.
        if (mLLShowJieQian.getVisibility() == View.VISIBLE || mFfShowYao.getVisibility() == View.VISIBLE) {
            return;
        }

        switch (view.getId()) {
            case R.id.main_back:
                finish();
                break;
            case R.id.head_right_text:
                startActivity(new Intent(HDaXianActivity.this, HDaXianRecordActivity.class));
                break;
            case R.id.tv_hdx_cause:
                mTextCause.setSelected(!mTextCause.isSelected());
                break;
            case R.id.tv_hdx_healthy:
                mTextHealthy.setSelected(!mTextHealthy.isSelected());
                break;
            case R.id.tv_hdx_marriage:
                mTextMarriage.setSelected(!mTextMarriage.isSelected());
                break;
            case R.id.tv_hdx_wealth:
                mTextWealth.setSelected(!mTextWealth.isSelected());
                break;
            case R.id.iv_hdx_sound_sw:
                mIvSoundSw.setSelected(!mIvSoundSw.isSelected());
                break;
            case R.id.tv_hdx_yy:
                playShakeAudio();
                break;
            default:
                break;
        }
    }

    /**
     * Joins the selected topic labels with "|" in a fixed order. For example, health and wealth
     * selected gives "健康|财富", and nothing selected gives an empty string.
     */
    private String getSelTags() {
        StringBuilder sb = new StringBuilder();

        if (mTextCause.isSelected()) {
            sb.append("事业");
        }

        if (mTextHealthy.isSelected()) {
            if (sb.length() > 0) {
                sb.append("|");
            }
            sb.append("健康");
        }

        if (mTextMarriage.isSelected()) {
            if (sb.length() > 0) {
                sb.append("|");
            }
            sb.append("姻缘");
        }

        if (mTextWealth.isSelected()) {
            if (sb.length() > 0) {
                sb.append("|");
            }
            sb.append("财富");
        }

        return sb.toString();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        try {
            int sensorType = sensorEvent.sensor.getType();//获取sensor类型
            float[] values = sensorEvent.values;

            //第二个界面显示后拒绝其它的试图
            if (mLLShowJieQian.getVisibility() == View.VISIBLE) {
                return;
            }
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // One axis past the threshold is enough. The many events raised during a single
                // shake are absorbed by the isPlayAudio check in playShakeAudio.
                if ((Math.abs(values[0]) > SHAKE_THRESHOLD
                        || Math.abs(values[1]) > SHAKE_THRESHOLD
                        || Math.abs(values[2]) > SHAKE_THRESHOLD)) {

                    playShakeAudio();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onSensorChanged: ", e);
        }
    }

    /**
     * True from the start of a draw until YAO_YAO_END is handled. It is set in both branches, so
     * it also guards the muted path.
     */
    private boolean isPlayAudio = false;
    private void playShakeAudio() {
        if (!isPlayAudio) {
            mFfShowYao.setVisibility(View.VISIBLE);
            mLLShowJieQian.setVisibility(View.GONE);

            // The shaking image's background must be an AnimationDrawable for this cast to
            // succeed.
            AnimationDrawable background = (AnimationDrawable) mIvYao.getBackground();
            background.start();

            // The lot is drawn and saved when the shake starts, so the record exists even if the
            // user leaves before the animation ends.
            getRandomNumber();

            if (!mIvSoundSw.isSelected()) {
                mediaPlayer.start();
                isPlayAudio = true;
            } else {
                isPlayAudio = true;
                // Timer runs on its own thread, so it only posts to the main-thread handler.
                // Cancelling after the single firing ends that thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(YAO_YAO_END);
                        timer.cancel();
                    }
                }, 1000);
            }
        }
    }

    /**
     * -1 until the first draw.
     */
    private int mDrawNumber = -1;

    private List<Map<String, String>> mMapList = new ArrayList<>();

    private List<HdxRecordBean> mRecordList = new ArrayList<>();

    private void getRandomNumber() {
        Random random = new Random();
        // nextInt(100) gives 0..99, and adding 1 gives 1..100. The result is used directly as the
        // index into mMapList.
        mDrawNumber = 1 + random.nextInt(100);// 1..100

        // If the lookup or the save throws, the error is only logged. The animation and the
        // handler still finish the shake.
        try {
            HdxRecordBean recordBean = new HdxRecordBean();
            recordBean.setNumber(mDrawNumber);
            mSelQian = mMapList.get(mDrawNumber);
            recordBean.setqName(mSelQian.get("签名"));
            recordBean.setNumberStr(mSelQian.get("签次"));
            recordBean.setDate(new Date().getTime());
            recordBean.setTags(getSelTags());

            mRecordList.add(recordBean);
            // The whole list is serialized again on every draw, so the stored history grows by one
            // entry per successful draw.
            MKUtils.encode("huangdaxian_record_json", JSONObject.toJSONString(mRecordList));
        } catch (Exception e) {
            Log.e(TAG, "getRandomNumber: ", e);
        }

        Log.i(TAG, "getRandomNumber: " + mDrawNumber);
    }

    /**
     * 注册传感事件
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registering here pairs with the unregister in onPause, so shakes are detected only while
        // the screen is in the foreground.
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }


    @Override
    protected void onStop() {
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    /**
     * 取消传感事件
     */
    @Override
    public void onPause() {
        mSensorManager.unregisterListener(this);
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Releasing the player frees its native resources, and nulling the field stops any later
        // use of a released player.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
