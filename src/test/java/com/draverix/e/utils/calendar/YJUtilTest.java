package com.draverix.e.utils.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** 宜忌：以当年立春（yijiNode.json）为基点推出 huangli.json 的键（建除序号 + 六十甲子序号）。 */
@RunWith(RobolectricTestRunner.class)
public class YJUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Map<String, String> day(int year, int month, int day) {
        return YJUtil.getYJData(context, year, month, day);
    }

    @Test
    public void daysBeforeOnAndAfterTheYearsNodeDay() {
        // 2024-01-25 立春前：戊子日、丑月“闭”，键 1124
        assertEquals("安葬 破土 纳财 修造 动土 上梁", day(2024, 1, 25).get("y"));
        assertEquals("出行 开市 求医 针灸 嫁娶 置产 问卜", day(2024, 1, 25).get("j"));
        // 2024-01-01 立春前、跨进上一年的子月：甲子日“建”，键 0000
        assertEquals("出行 赴任 祈福 会友 祭祀 嫁娶", day(2024, 1, 1).get("y"));
        // 2024-02-04 立春当天：用节点的参考值 08/34
        assertEquals("词讼 安葬 置产", day(2024, 2, 4).get("j"));
        // 2024-02-10 立春后：甲辰日、寅月“满”，键 0240
        assertEquals("祈福 祭祀 开市 交易 纳财 出行", day(2024, 2, 10).get("y"));
        // 2024-03-05 惊蛰交节，建除重复前一日“除”：戊辰日，键 0104
        assertEquals("嫁娶 出行 赴任 置产 安葬", day(2024, 3, 5).get("j"));
    }

    @Test
    public void aJianDayBeforeTheNodeWrapsItsKey() {
        // 2020-01-11 立春前、丑月：癸丑日“建”，键 0049
        assertEquals("出行 赴任 祈福 会友 祭祀 求嗣", day(2020, 1, 11).get("y"));
    }

    @Test
    public void describeExplainsAKnownWordAndNothingElse() {
        assertEquals("向神明祈求福运，许愿或还愿。", YJUtil.getYJDescribe(context, "祈福"));
        assertNull(YJUtil.getYJDescribe(context, "不是宜忌"));
    }
}
