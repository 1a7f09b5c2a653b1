package com.draverix.e.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.Dream;
import com.draverix.e.model.greendao.DreamDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** 周公解梦：词条在第一次启动时导入 zgjm.db；页面由它们的 intent 打开（入口不在现有代码里）。 */
@RunWith(RobolectricTestRunner.class)
public class ZDreamActivityTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> names(RecyclerView list, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    private static Intent started(Activity activity, Class<?> target) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void categoryThenEntryThenItsReading() throws Exception {
        ZDreamActivity home = Robolectric.buildActivity(ZDreamActivity.class).setup().get();
        RecyclerView classify = home.findViewById(R.id.rv_dream_classify);
        waitFor(() -> classify.getChildCount() == 9);
        assertEquals("动物类", names(classify, R.id.tv_item_dream_name).get(1));

        classify.getChildAt(1).performClick();
        ZDreamClassifyActivity animals = Robolectric.buildActivity(ZDreamClassifyActivity.class,
                started(home, ZDreamClassifyActivity.class)).setup().get();
        assertEquals("动物类", ((TextView) animals.findViewById(R.id.head_title)).getText().toString());
        RecyclerView entries = animals.findViewById(R.id.rv_dream_classify);
        waitFor(() -> entries.getChildCount() > 0);
        List<String> shown = names(entries, R.id.tv_item_dream_classify);
        assertEquals(10, shown.size());
        assertTrue(shown.contains("蛇"));

        entries.getChildAt(shown.indexOf("蛇")).performClick();
        Intent details = started(animals, ZDreamDetailsActivity.class);
        Dream snake = (Dream) details.getSerializableExtra(ZDreamDetailsActivity.DREAM_NAME_KEY);
        ZDreamDetailsActivity reading = Robolectric.buildActivity(ZDreamDetailsActivity.class, details).setup().get();
        assertEquals("与蛇有关的解梦", ((TextView) reading.findViewById(R.id.tv_dream_details_title)).getText().toString());
        // 只显示第一行，其余留给“看视频解锁”
        assertEquals(snake.getDesc().split("\n")[0],
                ((TextView) reading.findViewById(R.id.tv_dream_details_content)).getText().toString());
        assertTrue(snake.getDesc().contains("\n"));
    }

    @Test
    public void searchFindsNamesContainingTheTextAndRefusesAnEmptyOne() throws Exception {
        ZDreamActivity home = Robolectric.buildActivity(ZDreamActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.ed_dream_search)).setText("子");
        home.findViewById(R.id.tv_dream_search).performClick();
        ZDreamSearchActivity search = Robolectric.buildActivity(ZDreamSearchActivity.class,
                started(home, ZDreamSearchActivity.class)).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_dream_search);
        waitFor(() -> results.getChildCount() > 0);
        List<String> shown = names(results, R.id.tv_item_dream_name);
        assertEquals(BGApplication.getInstance().getDaoSession().getDreamDao().queryBuilder()
                .where(DreamDao.Properties.Name.like("%子%")).count(), shown.size());
        assertTrue(shown.contains("孩子") && shown.contains("镜子"));

        ((EditText) search.findViewById(R.id.ed_dream_search)).setText(" ");
        search.findViewById(R.id.tv_dream_search).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(shown.size(), results.getAdapter().getItemCount());
    }

    @Test
    public void theRandomGridHoldsOnlyShortAnimalAndNatureEntries() throws Exception {
        ZDreamActivity home = Robolectric.buildActivity(ZDreamActivity.class).setup().get();
        RecyclerView lately = home.findViewById(R.id.rv_dream_lately);
        waitFor(() -> lately.getChildCount() == 9);
        DreamDao dao = BGApplication.getInstance().getDaoSession().getDreamDao();
        for (String name : names(lately, R.id.tv_item_dream_name)) {
            Dream dream = dao.queryBuilder().where(DreamDao.Properties.Name.eq(name)).unique();
            assertTrue(name, name.length() <= 3 && (dream.getParentid() == 2 || dream.getParentid() == 6));
        }
    }
}
