package com.draverix.e.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.model.greendao.RemindInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older add/edit page of a reminder. */
@RunWith(RobolectricTestRunner.class)
public class RemindNewFragmentTest {

    @Test
    public void unmarkingAnImportantWaitReminderSavesItAsNotImportant() throws Exception {
        RemindInfoDao dao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
        RemindInfo info = new RemindInfo();
        info.setType(1);
        info.setParent(1);
        info.setContent("交房租");
        info.setRemark1("重要");
        dao.insert(info);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RemindNewFragment edit = RemindNewFragment.newInstance(1, info);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, edit).commitNow();

        edit.getView().findViewById(R.id.tv_wait_important).performClick();
        edit.complete();
        for (int i = 0; i < 100 && !host.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("不重要", dao.load(info.getRemindId()).getRemark1());
    }
}
