package com.draverix.e.utils.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.draverix.e.BGApplication;
import com.draverix.e.manager.RequestNIManage;
import com.draverix.e.model.bean.ShenshaBean;
import com.draverix.e.model.bean.YijiBean;
import com.draverix.e.model.greendao.DaoSession;
import com.draverix.e.server.StandInServer;
import com.draverix.e.utils.callback.HttpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import okhttp3.Call;

/** 黄历：LunarCalendar 按日期查 LunarCalendarData 与 greenDAO 两张表。 */
@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {

    private final LunarCalendar lunar = new LunarCalendar();

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sub(Map<String, Object> map, String key) {
        return (Map<String, Object>) map.get(key);
    }

    @Test
    public void knownDaysGiveTheirAlmanac() {
        // 2024-02-10 甲辰年春节，甲辰日，寅月
        HashMap<String, Object> day = lunar.getBaseInfo(2024, 2, 10);
        assertEquals("甲辰", sub(day, "oldtime").get("day"));
        assertEquals("丙寅", sub(day, "oldtime").get("month"));
        assertEquals("满", sub(day, "jianchuri").get("jianchuri"));
        assertEquals("金匮", sub(day, "zhishen").get("zhishen"));
        assertEquals("冲狗煞南", sub(day, "chongsha").get("chongsha"));
        assertEquals("甲不开仓财物耗散 辰不哭泣必主重丧", sub(day, "pengzhu").get("pengzhu"));
        assertEquals("门鸡栖房内东", sub(day, "childofGod").get("taishen"));
        assertEquals("佛灯火", sub(day, "wuxing").get("wx"));
        assertEquals("东北", day.get("xishen"));
        assertEquals("己命互禄", day.get("minglu"));

        // 2020-01-25 庚子年春节，丁卯日，丑月
        day = lunar.getBaseInfo(2020, 1, 25);
        assertEquals("丁卯", sub(day, "oldtime").get("day"));
        assertEquals("丁丑", sub(day, "oldtime").get("month"));
        assertEquals("天德", sub(day, "zhishen").get("zhishen"));
        assertEquals("冲鸡煞西", sub(day, "chongsha").get("chongsha"));
        assertEquals("丁不剃头头必生疮 卯不穿井水泉不香", sub(day, "pengzhu").get("pengzhu"));
        assertEquals("仓库门外正南", sub(day, "childofGod").get("taishen"));
        assertEquals("正南", day.get("xishen"));
        assertEquals("西南", day.get("caishen"));
        assertEquals("壬命互禄乙命进禄 ", day.get("minglu"));

        // 2022-09-10 中秋，丙寅日，酉月
        day = lunar.getBaseInfo(2022, 9, 10);
        assertEquals("丙寅", sub(day, "oldtime").get("day"));
        assertEquals("执", sub(day, "jianchuri").get("jianchuri"));
        assertEquals("青龙", sub(day, "zhishen").get("zhishen"));
        assertEquals("冲猴煞北", sub(day, "chongsha").get("chongsha"));
        assertEquals("厨灶炉外正南", sub(day, "childofGod").get("taishen"));
        assertEquals("炉中火", sub(day, "wuxing").get("wx"));
    }

    @Test
    public void aDayBefore1970KeepsItsOwnStemAndBranch() {
        // 1970-01-01 是辛巳日，前一天 1969-12-31 是庚辰日
        assertEquals("庚辰", sub(lunar.getBaseInfo(1969, 12, 31), "oldtime").get("day"));
    }

    @Test
    public void everyItemComesWithItsExplanation() {
        HashMap<String, Object> day = lunar.getBaseInfo(2024, 2, 10);
        assertTrue(((String) sub(day, "jianchuri").get("modern_jianchuri")).startsWith("满日"));
        assertTrue(((String) sub(day, "zhishen").get("modern_zhishen")).startsWith("金匮是黄道吉神"));
        assertTrue(((String) sub(day, "wuxing").get("modern_wuxing")).contains("佛灯火"));
        assertTrue(((String) sub(day, "childofGod").get("modern_taishen")).contains("房内东"));
        List<Map<String, String>> pengzhu = (List<Map<String, String>>) sub(day, "pengzhu").get("modern_pengzhu");
        assertTrue(pengzhu.get(0).get("title").startsWith("甲日"));
        assertTrue(pengzhu.get(1).get("title").startsWith("辰日"));
        Map<String, Object> xingxiu = sub(day, "xingxiu");
        assertTrue(((String) xingxiu.get("modern_xingxiu")).startsWith(((String) xingxiu.get("xingxiu")).substring(0, 1) + "宿"));
    }

    @Test
    public void mansionsKeepTheirWeekday() {
        // 二十八宿的七曜与星期同步：日月火水木金土对应周日至周六
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.JANUARY, 1);
        for (int i = 0; i < 400; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            String xingxiu = (String) sub(lunar.getBaseInfo(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH)), "xingxiu").get("xingxiu");
            assertEquals(c.getTime().toString(), c.get(Calendar.DAY_OF_WEEK) - 1, "日月火水木金土".indexOf(xingxiu.charAt(1)));
        }
    }

    @Test
    public void theDayDoesNotDependOnThePhonesTimeZone() {
        TimeZone saved = TimeZone.getDefault();
        try {
            // 东十四区与西十二区的当地日期总有一处与 UTC 日期不同
            for (String zone : new String[]{"Asia/Shanghai", "Pacific/Kiritimati", "Etc/GMT+12"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone));
                assertEquals(zone, "甲辰", sub(lunar.getBaseInfo(2024, 2, 10), "oldtime").get("day"));
                assertEquals(zone, "甲子", lunar.info(2024, 2, 10).get(0).get("shichen"));
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void hoursOfADay() {
        // 甲日子时起甲子；辰日黄道时为寅辰巳申酉亥
        List<HashMap<String, String>> hours = lunar.info(2024, 2, 10);
        assertEquals(12, hours.size());
        StringBuilder luck = new StringBuilder();
        for (HashMap<String, String> hour : hours) {
            luck.append(hour.get("xiongji"));
        }
        assertEquals("凶凶吉凶吉吉凶凶吉吉凶吉", luck.toString());
        assertEquals("甲子", hours.get(0).get("shichen"));
        assertEquals("东北", hours.get(0).get("caishen"));
        assertEquals("马", hours.get(0).get("chong"));
        assertEquals("南", hours.get(0).get("sha"));
        assertEquals("乙亥", hours.get(11).get("shichen"));
        assertEquals("诸事不宜", hours.get(4).get("ji"));
    }

    @Test
    public void withoutDownloadedTablesYijiAndShenshaStayEmpty() {
        HashMap<String, Object> day = lunar.getBaseInfo(2026, 2, 10);
        assertTrue(sub(day, "yiji").isEmpty());
        assertTrue(sub(day, "shensha").isEmpty());
        // 只有别的日子的行
        DaoSession session = BGApplication.getInstance().getDaoSession();
        session.getShenshaBeanDao().insert(new ShenshaBean(2025, "d0210", "天德", "月破"));
        session.getYijiBeanDao().insert(new YijiBean("祭祀", "嫁娶", "01", "1"));
        day = lunar.getBaseInfo(2026, 2, 10);
        assertTrue(sub(day, "yiji").isEmpty());
        assertTrue(sub(day, "shensha").isEmpty());
    }

    private static String fetch(Consumer<HttpCallback> call) throws InterruptedException {
        AtomicReference<String> data = new AtomicReference<>();
        call.accept(new HttpCallback() {
            @Override
            public void onError(Call c, Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onSucceed(int ret, String result, JSONObject json) {
                assertEquals(200, ret);
                data.set(result);
            }
        });
        for (int i = 0; i < 200 && data.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.get();
    }

    @Test
    public void tablesFromTheServerFillTheDay() throws Exception {
        StandInServer.ensureStarted();
        // 与 CalendarFragmentManager.initYijiShensha 一样解析入库
        DaoSession session = BGApplication.getInstance().getDaoSession();
        session.getYijiBeanDao().insertOrReplaceInTx(JSONObject.parseArray(fetch(RequestNIManage::getAllYIji), YijiBean.class));
        session.getShenshaBeanDao().insertOrReplaceInTx(JSONObject.parseArray(fetch(RequestNIManage::getAllShensha), ShenshaBean.class));
        assertEquals(60, session.getYijiBeanDao().count());

        // 2026-10-01 戊申日，酉月：戊不受田、申不安床；秋季戊申为天赦日
        HashMap<String, Object> day = lunar.getBaseInfo(2026, 10, 1);
        assertEquals("戊申", sub(day, "oldtime").get("day"));
        Map<String, Object> yiji = sub(day, "yiji");
        assertEquals("置产 安床", yiji.get("ji"));
        List<Map<String, String>> modernJi = (List<Map<String, String>>) yiji.get("modern_ji");
        assertEquals("安床", modernJi.get(1).get("title"));
        assertEquals(LunarCalendarData.Jieshi.get("安床"), modernJi.get(1).get("describe"));
        assertTrue(((String) yiji.get("yi")).contains("修造"));
        assertTrue(((String) sub(day, "shensha").get("jishen")).contains("天赦"));
    }
}
