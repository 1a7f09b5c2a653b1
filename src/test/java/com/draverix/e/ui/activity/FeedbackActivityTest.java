package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.R;
import com.draverix.e.server.StandInServer;
import com.draverix.e.ui.fragment.MineTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** 我的 → 意见反馈: text, phone and photos posted to feedback.php and kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private static final String FEEDBACK = "http://api.example/calendar/feedback.php";

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
    }

    private static JSONObject storedFeedback(String content) {
        JSONArray all = JSON.parseArray(MineTab.get(FEEDBACK));
        for (int i = all.size() - 1; i >= 0; i--) {
            if (content.equals(all.getJSONObject(i).getString("content"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void feedbackWithPhotoIsPostedAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity feedback = MineTab.open(R.id.title_layout_feedback);
        RecyclerView photos = feedback.findViewById(R.id.rv_photo);

        // the "add" cell opens the system picker; the user picks one picture
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picture = new File(app.getCacheDir(), "lantern.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(2, photos.getAdapter().getItemCount());

        String content = "节气提醒希望能提前一天 " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText(content);
        ((EditText) feedback.findViewById(R.id.et_feedback_phone)).setText("13800138000");
        feedback.findViewById(R.id.head_right_text).performClick();

        MineTab.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JSONObject stored = storedFeedback(content);
        assertEquals("13800138000", stored.getString("userPhone"));
        JSONObject file = stored.getJSONArray("files").getJSONObject(0);
        assertEquals("feedFile0", file.getString("field"));
        assertEquals("lantern.png", file.getString("filename"));
        assertEquals(7, file.getIntValue("size"));
    }

    @Test
    public void emptyTextOrBadPhoneIsNotSent() {
        FeedbackActivity feedback = MineTab.open(R.id.title_layout_feedback);
        feedback.findViewById(R.id.head_right_text).performClick();
        assertEquals("亲 ~ 您还没有输入内容。", ShadowToast.getTextOfLatestToast());

        String content = "有错别字 " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText(content);
        ((EditText) feedback.findViewById(R.id.et_feedback_phone)).setText("1380013");
        feedback.findViewById(R.id.head_right_text).performClick();
        assertEquals("亲 ~ 您手机号格式错误。", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertTrue(storedFeedback(content) == null);
    }
}
