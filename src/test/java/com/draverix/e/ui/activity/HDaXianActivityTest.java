package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caltalix.common.utils.MKUtils;
import com.draverix.e.R;
import com.draverix.e.model.bean.HdxRecordBean;
import com.draverix.e.view.MultiStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** 黄大仙灵签：签表由启动页载入，页面由它的 intent 打开（入口不在现有代码里）。 */
@RunWith(RobolectricTestRunner.class)
public class HDaXianActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(WelcomeZZActivity.class).setup();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName()
                + "/" + R.raw.audio_qian), new ShadowMediaPlayer.MediaInfo(600, 0));
    }

    private static List<Map<String, String>> table() {
        return JSON.parseObject(WelcomeZZActivity.HDX_QIAN_JSON, new com.alibaba.fastjson.TypeReference<List<Map<String, String>>>() {
        });
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent started(android.app.Activity activity, Class<?> target) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void shakeDrawsAStickThatTheRecordsAndTheExplanationShow() {
        HDaXianActivity draw = Robolectric.buildActivity(HDaXianActivity.class,
                new Intent(context, HDaXianActivity.class)).setup().get();
        draw.findViewById(R.id.tv_hdx_cause).performClick();
        draw.findViewById(R.id.tv_hdx_wealth).performClick();

        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        SensorEvent shake = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                new float[]{25f, 3f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(shake);
        assertEquals(View.VISIBLE, draw.findViewById(R.id.ff_hdx_yaoyao).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.VISIBLE, draw.findViewById(R.id.ll_hdx_show_qian).getVisibility());

        List<HdxRecordBean> records = JSON.parseArray(MKUtils.decodeString("huangdaxian_record_json"), HdxRecordBean.class);
        assertEquals(1, records.size());
        HdxRecordBean record = records.get(0);
        Map<String, String> stick = table().get(record.getNumber());
        assertTrue(record.getNumber() >= 1 && record.getNumber() <= 100);
        assertEquals(stick.get("签名"), record.getqName());
        assertEquals(stick.get("签次"), record.getNumberStr());
        assertEquals("事业|财富", record.getTags());
        assertEquals(stick.get("签名").replaceAll("(.)", "$1\n"), text(draw, R.id.tv_hdx_qian_name));

        draw.findViewById(R.id.tv_hdx_jieqian).performClick();
        HDaxianExplainActivity explain = Robolectric.buildActivity(HDaxianExplainActivity.class,
                started(draw, HDaxianExplainActivity.class)).setup().get();
        assertEquals(stick.get("签名"), text(explain, R.id.tv_explain_name));
        assertEquals("【" + stick.get("签次") + "】", text(explain, R.id.tv_explain_number));
        assertTrue(text(explain, R.id.tv_explain_content1).contains(stick.get("签题")));
        assertTrue(text(explain, R.id.tv_explain_content1).contains(stick.get("签词")));

        draw.findViewById(R.id.head_right_text).performClick();
        HDaXianRecordActivity list = Robolectric.buildActivity(HDaXianRecordActivity.class,
                started(draw, HDaXianRecordActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_hdx_record);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(stick.get("签名"), ((TextView) row.findViewById(R.id.tv_item_qian_name)).getText().toString());
        assertEquals("【" + stick.get("签次") + "】", ((TextView) row.findViewById(R.id.tv_item_qian_number)).getText().toString());
        row.performClick();
        Intent again = started(list, HDaxianExplainActivity.class);
        assertEquals(stick, again.getSerializableExtra("qian"));
        assertEquals("事业|财富", again.getStringExtra("selected_tags"));
    }

    @Test
    public void recordsListNewestFirstAndShowEmptyWithoutDraws() {
        HDaXianRecordActivity empty = Robolectric.buildActivity(HDaXianRecordActivity.class).setup().get();
        assertEquals(MultiStateView.ViewState.EMPTY, ((MultiStateView) empty.findViewById(R.id.state_view)).getViewState());

        JSONObject older = new JSONObject();
        older.put("number", 3);
        older.put("qName", "下签");
        older.put("numberStr", "第三签");
        older.put("date", 1_000_000L);
        JSONObject newer = new JSONObject();
        newer.put("number", 7);
        newer.put("qName", "上上签");
        newer.put("numberStr", "第七签");
        newer.put("date", 9_000_000_000_000L);
        MKUtils.encode("huangdaxian_record_json", JSON.toJSONString(new JSONObject[]{older, newer}));
        HDaXianRecordActivity list = Robolectric.buildActivity(HDaXianRecordActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_hdx_record);
        assertEquals("【第七签】", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_item_qian_number)).getText().toString());
        assertEquals("【第三签】", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_item_qian_number)).getText().toString());
    }

    @Test
    public void explanationMarksTheChosenSubjectsInRed() {
        Intent intent = new Intent(context, HDaxianExplainActivity.class)
                .putExtra("qian", (java.io.Serializable) table().get(1))
                .putExtra("selected_tags", "健康");
        HDaxianExplainActivity explain = Robolectric.buildActivity(HDaxianExplainActivity.class, intent).setup().get();
        Spanned detail = (Spanned) ((TextView) explain.findViewById(R.id.tv_explain_content2)).getText();
        assertEquals(0xFFEC5252, colourOf(detail, "健康："));
        assertEquals(0xFFAA6B30, colourOf(detail, "事业："));
    }

    private static int colourOf(Spanned text, String heading) {
        int at = text.toString().indexOf(heading);
        ForegroundColorSpan[] spans = text.getSpans(at, at + 1, ForegroundColorSpan.class);
        return spans[0].getForegroundColor();
    }
}
