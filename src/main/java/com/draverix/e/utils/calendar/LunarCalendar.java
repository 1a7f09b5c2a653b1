/*
 * Builds a traditional Chinese almanac for a Gregorian date (1-based month). It turns the date
 * into a day count whose remainders mod 10 and mod 12 give the day's stem and branch indexes, and
 * a month count whose remainder mod 12 selects monthly tables. These indexes read static arrays
 * and maps in LunarCalendarData. calendarint gathers every result into one nested HashMap; info
 * builds a list for the twelve double hours. Daily yi/ji and shensha rows come from the
 * application's greenDAO session, and an empty map is returned when there is no session or no row.
 */
package com.draverix.e.utils.calendar;

import android.util.Log;

import com.draverix.e.BGApplication;
import com.draverix.e.model.bean.ShenshaBean;
import com.draverix.e.model.bean.YijiBean;
import com.draverix.e.model.greendao.ShenshaBeanDao;
import com.draverix.e.model.greendao.YijiBeanDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * The class has no fields. All state lives in LunarCalendarData and the DAO session, though Ymd2Jd
 * writes one entry of the shared SolarMonth array.
 */
public class LunarCalendar {

    /**
     * Delegates unchanged to calendarint. Month runs 1 to 12 because Calendar.set receives month -
     * 1.
     */
    public HashMap<String, Object> getBaseInfo(int year, int month, int day) {
        return calendarint(year, month, day);
    }

    /**
     * Each result sits under a fixed key: childofGod, pengzhu, shichen, wuxing, chongsha, zhishen,
     * jianchuri, xishen, fushen, caishen, minglu, xingxiu, yiji, shensha and oldtime. Most values
     * are nested maps or lists that pair a traditional term with a modern_ explanation.
     */
    public HashMap<String, Object> calendarint(int year, int month, int day) {
        HashMap<String, Object> map = new HashMap<>();

        /* 阴历年月日　*/
        int tomonth = (year - 1900) * 12 + (month) + 12;

        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the time-of-day fields, so the instant is exactly UTC midnight. Without
        // it the current hour would carry into getTimeInMillis.
        instance.clear();
        instance.set(year, month-1, day);
        // Midnight instants before the epoch are exact negative multiples of 86400000, so the
        // division below stays exact. Dates before 1899-12-22 make date negative, and since Java's
        // % keeps the sign, the table lookups would then get negative indexes.
        Long timeInMillis = instance.getTimeInMillis();
        // The date is set in UTC, so the day count is the same in every time zone.
        // Whole UTC days since the epoch, plus 25567 (the days from 1900-01-01 to 1970-01-01),
        // plus 10 to shift the cycle. Every stem lookup below uses date % 10 and every branch
        // lookup uses date % 12. Example: 1970-01-01 at UTC midnight gives 25577, which is stem
        // index 7 and branch index 5.
        int date = (int)( timeInMillis / 86400000+25567+10);


        // 太岁
        map.put("childofGod", getcyclicaltaishen(Long.valueOf(date)));


        // Only branch indexes 0, 2, 3, 5, 6, 8, 9 and 11 set weiye. For 1, 4, 7 and 10 it stays
        // empty, and minglu then ends right after 命互禄. Example: branch 2 uses Gan[0], and branch 0
        // uses Gan[9].
        String weiye = "";
        if (date % 12 == 0) {
            weiye = LunarCalendarData.Gan[9] + "命进禄 ";
        } else if (date % 12 == 11) {
            weiye = LunarCalendarData.Gan[8] + "命进禄 ";
        } else if (date % 12 == 2) {
            weiye = LunarCalendarData.Gan[0] + "命进禄 ";
        } else if (date % 12 == 3) {
            weiye = LunarCalendarData.Gan[1] + "命进禄 ";
        } else if (date % 12 == 5) {
            weiye = LunarCalendarData.Gan[2] + "命进禄 ";
        } else if (date % 12 == 6) {
            weiye = LunarCalendarData.Gan[3] + "命进禄 ";
        } else if (date % 12 == 8) {
            weiye = LunarCalendarData.Gan[6] + "命进禄 ";
        } else if (date % 12 == 9) {
            weiye = LunarCalendarData.Gan[7] + "命进禄 ";
        }

        /*吉神方位==================================== */

        String direction = "东南";
        String Fushen = "东南";
        String denumber = "东北";

        // Stems five apart share a direction, so 0 and 5 both give 东北. For a non-negative date
        // every case overwrites the 东南 default.
        switch (date % 10) {
            case 0:
            case 5:
                direction = "东北";
                break;
            case 1:
            case 6:
                direction = "西北";
                break;
            case 2:
            case 7:
                direction = "西南";
                break;
            case 3:
            case 8:
                direction = "正南";
                break;
            case 4:
            case 9:
                direction = "东南";
                break;

        }

        // Stems 0 and 1 match no condition here, so Fushen keeps its 东南 default.
        if (date % 10 == 2 || date % 10 == 3) {
            Fushen = "正东";
        } else if (date % 10 == 4) {
            Fushen = "正北";
        } else if (date % 10 == 5) {
            Fushen = "正南";
        } else if (date % 10 == 6 || date % 10 == 7) {
            Fushen = "西南";
        } else if (date % 10 == 8) {
            Fushen = "西北";
        } else if (date % 10 == 9) {
            Fushen = "正西";
        }

        // Stems 0 and 1 leave denumber at its 东北 default; the other eight stems are handled in
        // pairs.
        if (date % 10 == 2 || date % 10 == 3) {
            denumber = "西南";
        } else if (date % 10 == 4 || date % 10 == 5) {
            denumber = "正北";
        } else if (date % 10 == 6 || date % 10 == 7) {
            denumber = "正东";
        } else if (date % 10 == 8 || date % 10 == 9) {
            denumber = "正南";
        }

        // 彭祖
        map.put("pengzhu", pengzhu(Long.valueOf(date)));

        // 获取时辰 凶吉
        String time = shichenGanzhi(Long.valueOf(date));
        // time is chosen by the day stem and chongsha by the day branch. Each is a space-separated
        // line with one entry per double hour.
        String chongsha = shichenJixiong(Long.valueOf(date));

        String[] timestr = time.split(" ");
        String[] chongshastr = chongsha.split(" ");
        List<HashMap> timearr = new ArrayList<>();
        HashMap<String, Object> maptemp;
        // Entry i of both lines forms one hour's map. Each table line needs at least 12
        // space-separated parts, or indexing throws ArrayIndexOutOfBoundsException; any extra
        // parts are ignored.
        for (int i = 0; i < 12; i++) {
            maptemp = new HashMap<>();
            maptemp.put("shichen", timestr[i]);
            maptemp.put("xiongji", chongshastr[i]);
            timearr.add(maptemp);
        }
        map.put("shichen", timearr);


        // 五行
        map.put("wuxing", jzny("" + date % 10 + date % 12));

        // 冲煞 modern_chongsha / chongsha

        map.put("chongsha", CalConv(date % 10, date % 12));


        //值神
        // modern_zhishen / zhishen

        HashMap<String, Object> zhishen_maptemp = new HashMap<>();
        // The month remainder selects the table and the branch picks the entry. Zhishenjieshi.get
        // returns null for a name it lacks, and that null is stored as is.
        String zhishen = zhishen(tomonth % 12, date % 12);
        String modernzhishen = LunarCalendarData.Zhishenjieshi.get(zhishen);

        zhishen_maptemp.put("zhishen", zhishen);
        zhishen_maptemp.put("modern_zhishen", modernzhishen);
        map.put("zhishen", zhishen_maptemp);


        //建除日 map   jianchuri  modern_jianchuri
        HashMap<String, Object> jianchuri_maptemp = new HashMap<>();
        // Same scheme as zhishen, but tomonth n reads JcName n directly with no shift.
        String jianchuri = jianchu(tomonth % 12, date % 12);
        String modern_jianchuri = LunarCalendarData.Jianchu.get(jianchuri);

        jianchuri_maptemp.put("jianchuri", jianchuri);
        jianchuri_maptemp.put("modern_jianchuri", modern_jianchuri);

        map.put("jianchuri", jianchuri_maptemp);

        /* 命理吉凶 =====================*/
        String dayglk = LunarCalendarData.Dayglk[(int) (date % 10)];
        // Dayglk is indexed by the day stem, and weiye is appended to it.
        String minglu = dayglk + "命互禄" + weiye;

        map.put("xishen", direction);
        map.put("fushen", Fushen);
        map.put("caishen", denumber);
        map.put("minglu", minglu);

        /* 星宿 ======================*/
        double sd = Ymd2Jd(year, month, day);
        // The cast drops the fractional part of the day number, leaving a whole day that GetSukuD
        // reduces to one of 28 slots.
        int sukuD = (int) sd;// 星宿；

        map.put("xingxiu", GetSukuD(sukuD));

        //黄历 每日吉凶

        String gz = cyclical(Long.valueOf(date));
        // gz is the day's stem-branch text. Together with the branch index it keys the database
        // row.
        map.put("yiji", getdayyiji(gz, date % 12));

        // Shensha rows are keyed by the plain Gregorian year, month and day, not by the cyclic day
        // count.
        map.put("shensha", getshensha(year, month, day));
        HashMap<String, String> o_time = new HashMap<>();
        o_time.put("year", year + "");
        // The month label uses tomonth's stem and branch, while the year stays a plain number.
        // Example: March 2024 gives 1503, which reads Gan[3]+Zhi[3].
        o_time.put("month", cyclical(Long.valueOf(tomonth)));
        o_time.put("day", gz);
        map.put("oldtime", o_time);

        return map;
    }

    public void sTerm() {
    }

    /**
     * Returns twelve maps in hour-slot order, dd = 1 to 12. Each map has xiongji, caishen, xishen,
     * fushen, shichen, chong and sha, plus yi and ji when they are set below.
     */
    public List<HashMap<String, String>> info(int year, int month, int day) {
        List<HashMap<String, String>> tyi = new ArrayList<>();
        HashMap<String, String> mapchild;
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.clear();
        instance.set(year, month - 1, day);
        Long timeInMillis = instance.getTimeInMillis();
        long date = (timeInMillis / 86400000 + 25567 + 10);

        int superCloudData = (int) (date % 10);
        int supper = (int) (date % 12);

        // shen holds the branch-selected fortune line and chong the stem-selected hour label line,
        // the same two tables calendarint splits.
        String[] shen = LunarCalendarData.ShichenJixiong[supper].split(" ");
        String[] chong = LunarCalendarData.ShichenGanzhi[(int) date % 10].split(" ");

        for (int dd = 1; dd <= 12; dd++) {
            mapchild = new HashMap<>();
            // data runs from the stem plus 0 up to the stem plus 11 (at most 20), and every use
            // reduces it with % 10. Example: stem 7 and dd = 5 give data 11, so index 1.
            int data = superCloudData % 10 + dd - 1;

            /* ================================================*/
            String Animal = LunarCalendarData.AnimalIdx2[dd - 1];
            // Both sides come from the same array, so the references match when dd - 1 equals the
            // day's branch index. That hour gets 无 and 诸事不宜 and skips the officer lookup.
            if (Animal == LunarCalendarData.AnimalIdx2[(int) (date % 12)]) {
                mapchild.put("yi", "无");
                mapchild.put("ji", "诸事不宜");
            } else {
                // Only JcName0 is read here, at data % 10, so this method reaches indexes 0 to 9
                // of it.
                String gl = LunarCalendarData.JcName0[data % 10];

                // Each matching name sets both yi and ji. If gl matches none of the twelve names,
                // neither key is added for that hour.
                if (gl.equals("建")) {
                    mapchild.put("yi", "出行 上任 会友 上书 见工");
                    mapchild.put("ji", "动土 开仓 嫁娶 纳采");
                }
                if (gl.equals("除")) {
                    mapchild.put("yi", "除服 疗病 出行 拆卸 入宅");
                    mapchild.put("ji", "求官 上任 开张 搬家 探病");
                }
                if (gl.equals("满")) {
                    mapchild.put("yi", "祈福 祭祀 结亲 开市 交易");
                    mapchild.put("ji", "服药 求医 栽种 动土 迁移");
                }
                if (gl.equals("平")) {
                    mapchild.put("yi", "祭祀 修墳 涂泥 餘事勿取");
                    mapchild.put("ji", "移徙.入宅.嫁娶.开市.安葬");
                }
                if (gl.equals("定")) {
                    mapchild.put("yi", "交易 立券 会友 签約 納畜");
                    mapchild.put("ji", "种植 置业 卖田 掘井 造船");
                }
                if (gl.equals("执")) {
                    mapchild.put("yi", "祈福 祭祀 求子 结婚 立约");
                    mapchild.put("ji", "开市 交易 搬家 远行");
                }
                if (gl.equals("破")) {
                    mapchild.put("yi", "求医 赴考 祭祀 餘事勿取");
                    mapchild.put("ji", "动土 出行 移徙 开市 修造");
                }
                if (gl.equals("危")) {
                    mapchild.put("yi", "经营 交易 求官 納畜 動土");
                    mapchild.put("ji", "登高 行船.安床.入宅.博彩");
                }

                if (gl.equals("成")) {
                    mapchild.put("yi", "祈福 入学 开市 求医 成服");
                    mapchild.put("ji", "词讼 安門 移徙");
                }

                if (gl.equals("收")) {
                    mapchild.put("yi", "祭祀 求财 签约 嫁娶 订盟");
                    mapchild.put("ji", "开市.安床.安葬.入宅.破土");
                }

                if (gl.equals("开")) {
                    mapchild.put("yi", "疗病 结婚 交易 入仓 求职");
                    mapchild.put("ji", "安葬 动土 针灸");
                }
                if (gl.equals("闭")) {
                    mapchild.put("yi", "祭祀 交易 收财 安葬");
                    mapchild.put("ji", "宴会 安床 出行 嫁娶 移徙");
                }

            }

            // The hour label chong[dd - 1] is also the key for Shichencaishen, which gives null
            // for an absent label.
            mapchild.put("xiongji", shen[dd - 1]);
            mapchild.put("caishen", this.getshigan(chong[dd - 1])); //getshigan
            mapchild.put("xishen", this.shichen(data)); //shichen
            mapchild.put("fushen", this.fushen(data));   //fushen
            mapchild.put("shichen", chong[dd - 1]);
            // chong and sha are indexed by the hour slot dd - 1, not by the day's branch as in
            // CalConv.
            mapchild.put("chong", LunarCalendarData.AnimalIdx2[dd - 1]);
            mapchild.put("sha", LunarCalendarData.Sfw[dd - 1]);
            tyi.add(mapchild);
        }

        return tyi;
    }


    public String cyclical(Long num) {

        // The pair repeats every 60 values because 60 is the least common multiple of 10 and 12.
        // Example: 25577 gives Gan[7]+Zhi[5]. A null num throws NullPointerException on unboxing.
        return LunarCalendarData.Gan[(int) (num % 10)] + LunarCalendarData.Zhi[(int) (num % 12)];
    }


// 彭祖
    public HashMap<String, Object> pengzhu(Long num) {
        // The pengzhu key holds the stem saying and the branch saying joined by a space. The
        // modern_pengzhu list holds their explanations, stem first, each looked up in Pengzhu by
        // the raw saying.
        HashMap<String, Object> pengzhu = new HashMap<>();
        pengzhu.put("pengzhu",LunarCalendarData.PengzhuGan[(int) (num % 10)] + " " + LunarCalendarData.PengzhuZhi[(int) (num % 12)]);
        List<HashMap<String, String>> mds = new ArrayList<>();
        HashMap<String, String> md = new HashMap<>();
        md.put("title",LunarCalendarData.Pengzhu.get(LunarCalendarData.PengzhuGan[(int) (num % 10)]));
        HashMap<String, String> md1 = new HashMap<>();
        md1.put("title",LunarCalendarData.Pengzhu.get(LunarCalendarData.PengzhuZhi[(int) (num % 12)]));
        mds.add(md);
        mds.add(md1);
        pengzhu.put("modern_pengzhu", mds);
        return pengzhu;
    }
        // 时辰

    public String shichenGanzhi(Long num) {
        // Selected by the day stem alone, so every day with the same num % 10 shares one line of
        // twelve hour labels.
        return LunarCalendarData.ShichenGanzhi[(int) (num % 10)];
    }


    // 建除
    public String jianchu(int tomonth, int date) {
        // tomonth n selects JcName n, and date must be 0 to 11. Any tomonth outside 0 to 11
        // returns an empty string. Example: March with branch 5 reads JcName3[5].
        if (tomonth == 0)
            return LunarCalendarData.JcName0[date];
        else if (tomonth == 1)
            return LunarCalendarData.JcName1[date];
        else if (tomonth == 2)
            return LunarCalendarData.JcName2[date];
        else if (tomonth == 3)
            return LunarCalendarData.JcName3[date];
        else if (tomonth == 4)
            return LunarCalendarData.JcName4[date];
        else if (tomonth == 5)
            return LunarCalendarData.JcName5[date];
        else if (tomonth == 6)
            return LunarCalendarData.JcName6[date];
        else if (tomonth == 7)
            return LunarCalendarData.JcName7[date];
        else if (tomonth == 8)
            return LunarCalendarData.JcName8[date];
        else if (tomonth == 9)
            return LunarCalendarData.JcName9[date];
        else if (tomonth == 10)
            return LunarCalendarData.JcName10[date];
        else if (tomonth == 11)
            return LunarCalendarData.JcName11[date];
        else
            return "";
    }
    // 值神

    public String zhishen(int tomonth, int date) {
        // The tables are shifted: tomonth 2 reads ZrxName1 and so on up to 11 reading ZrxName10,
        // then 0 reads ZrxName11 and 1 reads ZrxName12. So March reads ZrxName2 and December reads
        // ZrxName11.
        if (tomonth == 2)
            return LunarCalendarData.ZrxName1[date];
        else if (tomonth == 3)
            return LunarCalendarData.ZrxName2[date];
        else if (tomonth == 4)
            return LunarCalendarData.ZrxName3[date];
        else if (tomonth == 5)
            return LunarCalendarData.ZrxName4[date];
        else if (tomonth == 6)
            return LunarCalendarData.ZrxName5[date];
        else if (tomonth == 7)
            return LunarCalendarData.ZrxName6[date];
        else if (tomonth == 8)
            return LunarCalendarData.ZrxName7[date];
        else if (tomonth == 9)
            return LunarCalendarData.ZrxName8[date];
        else if (tomonth == 10)
            return LunarCalendarData.ZrxName9[date];
        else if (tomonth == 11)
            return LunarCalendarData.ZrxName10[date];
        else if (tomonth == 0)
            return LunarCalendarData.ZrxName11[date];
        else if (tomonth == 1)
            return LunarCalendarData.ZrxName12[date];
        else
            return "";
    }
    //时辰吉凶 shichenJixiong


    public String shichenJixiong(Long num) {
        // Selected by the day branch only, so days twelve apart get the same hour fortune line.
        return LunarCalendarData.ShichenJixiong[(int) (num % 12)];
    }



    //太岁 getcyclicaltaishen



    public HashMap<String, String> getcyclicaltaishen(Long date) {
        // This is a two-step lookup. Taishen maps the stem-branch text to a name, and
        // Taishen_modern maps that name to its explanation. Missing keys give null values.
        HashMap<String, String> su = new HashMap<>();
        String tte = cyclical(date);

        su.put("taishen", LunarCalendarData.Taishen.get(tte));
        su.put("modern_taishen",LunarCalendarData.Taishen_modern.get(LunarCalendarData.Taishen.get(tte)));

        return su;
    }

    // 五行
    public HashMap<String, String> jzny(String wx) {
        // The key is the stem digit followed by the branch number; for example, stem 0 and branch
        // 10 give "010". The stem is always one digit, so keys cannot collide. date % 10 and date
        // % 12 share the parity of date, so only the 60 same-parity pairs occur, and the 30
        // conditions cover two each. With no match, str stays empty.
        String str = "";
        HashMap<String, String> su = new HashMap<>();
        if (wx.equals("00") || wx.equals("11")) {
            str = "海中金";
        }
        if (wx.equals("22") || wx.equals("33")) {
            str = "炉中火";
        }
        if (wx.equals("44") || wx.equals("55")) {
            str = "大林木";
        }
        if (wx.equals("66") || wx.equals("77")) {
            str = "路旁土";
        }
        if (wx.equals("88") || wx.equals("99")) {
            str = "剑锋金";
        }
        if (wx.equals("010") || wx.equals("111")) {
            str = "山头火";
        }
        if (wx.equals("20") || wx.equals("31")) {
            str = "涧下水";
        }
        if (wx.equals("42") || wx.equals("53")) {
            str = "城头土";
        }
        if (wx.equals("64") || wx.equals("75")) {
            str = "白腊金";
        }
        if (wx.equals("86") || wx.equals("97")) {
            str = "杨柳木";
        }
        if (wx.equals("08") || wx.equals("19")) {
            str = "井泉水";
        }
        if (wx.equals("210") || wx.equals("311")) {
            str = "屋上土";
        }
        if (wx.equals("40") || wx.equals("51")) {
            str = "霹雷火";
        }
        if (wx.equals("62") || wx.equals("73")) {
            str = "松柏木";
        }
        if (wx.equals("84") || wx.equals("95")) {
            str = "常流水";
        }
        if (wx.equals("06") || wx.equals("17")) {
            str = "沙中金";
        }
        if (wx.equals("28") || wx.equals("39")) {
            str = "山下火";
        }
        if (wx.equals("410") || wx.equals("511")) {
            str = "平地木";
        }
        if (wx.equals("60") || wx.equals("71")) {
            str = "壁上土";
        }
        if (wx.equals("82") || wx.equals("93")) {
            str = "金箔金";
        }
        if (wx.equals("04") || wx.equals("15")) {
            str = "佛灯火";
        }
        if (wx.equals("26") || wx.equals("37")) {
            str = "天河水";
        }
        if (wx.equals("48") || wx.equals("59")) {
            str = "大驿土";
        }
        if (wx.equals("610") || wx.equals("711")) {
            str = "钗钏金";
        }
        if (wx.equals("80") || wx.equals("91")) {
            str = "桑柘木";
        }
        if (wx.equals("02") || wx.equals("13")) {
            str = "大溪水";
        }
        if (wx.equals("24") || wx.equals("35")) {
            str = "沙中土";
        }
        if (wx.equals("46") || wx.equals("57")) {
            str = "天上火";
        }
        if (wx.equals("68") || wx.equals("79")) {
            str = "石榴木";
        }
        if (wx.equals("810") || wx.equals("911")) {
            str = "大海水";
        }
        su.put("wx", str);
        su.put("modern_wuxing",LunarCalendarData.Wuxing.get(str));

        return su;

    }

// 冲煞

    public HashMap<String, Object> CalConv(int tomonth, int shi) {
        // All text comes from the branch index shi alone. The short form and both explanation
        // lines use the same AnimalIdx2 and Sfw entries.
        HashMap<String, Object> map = new HashMap<>();
        map.put("chongsha", "冲" + LunarCalendarData.AnimalIdx2[shi] + "煞" + LunarCalendarData.Sfw[shi]);
        List<HashMap<String, String>> chongsha = new ArrayList<>();
        HashMap<String, String> c = new HashMap<>();
        c.put("title", "本日对属" + LunarCalendarData.AnimalIdx2[shi] + "的人不太有利。");
        HashMap<String, String> c1 = new HashMap<>();
        c1.put("title", "本日煞神方位在" + LunarCalendarData.Sfw[shi] + "方,向" + LunarCalendarData.Sfw[shi] + "方行事要小心。");
        chongsha.add(c);
        chongsha.add(c1);
        map.put("modern_chongsha", chongsha);
        return map;
    }




    /**
     * (sukuD + 12) % 28 picks one of 28 slots. Example: 2000-01-01 gives 2451544, and 2451556 % 28
     * = 16. The display text joins Sukuyou and Sukuyou2, while the explanation is keyed by
     * Sukuyou9.
     */
    public HashMap<String, String> GetSukuD(int sukuD) {
        HashMap<String, String> xingx = new HashMap<>();
        int sss = (sukuD + 12) % 28;
        xingx.put("xingxiu", LunarCalendarData.Sukuyou[sss] + LunarCalendarData.Sukuyou2[sss]);
        xingx.put("modern_xingxiu",LunarCalendarData.Xingxiu.get(LunarCalendarData.Sukuyou9[sss]));
        return xingx;
    }

    /**
     * Repeats GetSukuD's index formula but returns only the Sukuyou9 name. The two must stay in
     * step.
     */
    public String getXXName(int year, int month, int day) {

        double sd = Ymd2Jd(year, month, day);

        int sukuD = (int) sd;

        int sss = (sukuD + 12) % 28;

        return LunarCalendarData.Sukuyou9[sss];
    }


    // 获取农历某月某天的值神
    public String getZhiShen(int year, int month, int day) {
        // Repeats calendarint's day and month formulas, as do info and getNlMD. Changing the
        // formula in one place needs the same change in each.
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.clear();
        instance.set(year, month - 1, day);
        Long timeInMillis = instance.getTimeInMillis();
        long date = (timeInMillis / 86400000 + 25567 + 10);
        int tomonth = (year - 1900) * 12 + (month) + 12;
        int supper = (int) (date % 12);
        int tm = tomonth % 12;
        return zhishen(tm, supper);

    }


    /**
     * Returns the month stem-branch, 月, a space, the day stem-branch and 日. The month part depends
     * on the Gregorian month and year through tomonth.
     */
    public String getNlMD(int year, int month, int day) {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.clear();
        instance.set(year, month - 1, day);
        Long timeInMillis = instance.getTimeInMillis();
        long date = (timeInMillis / 86400000 + 25567 + 10);
        String da = cyclical(date);
        int tomonth = (year - 1900) * 12 + (month) + 12;
         return  cyclical(Long.valueOf(tomonth)) + "月 " + da + "日";
    }


    /**
     * Every call rewrites the February length in the shared static SolarMonth array. The value
     * left there afterwards is that of the last year passed in.
     */
    public float Ymd2Jd(int  yy, int mm, int dd) {

        float jd = 0.0F;
        int  by = yy - 1, m;
        LunarCalendarData .SolarMonth[1] = 28;
        // Every fourth year gets 29 days. After 1582, century years get 29 only when divisible by
        // 400. So 1900 gives 28, 2000 gives 29 and 1500 gives 29.
        if (yy % 4 == 0) {
            LunarCalendarData .SolarMonth[1] = 29;
            if (yy > 1582 && yy % 100 == 0) {
                LunarCalendarData .SolarMonth[1] = 28;
                if (yy % 400 == 0) {
                    LunarCalendarData .SolarMonth[1] = 29;
                }
            }
        }
        // Counts 365.25 days per elapsed year from year 1. Example: for 2000, 1721422.1 +
        // 1999*365.25 = 2451556.85 before the cast to float.
        jd = (float) (1721422.1 + by * 365.25);
        for (m = 0; m < mm - 1; m++)
            jd += LunarCalendarData .SolarMonth[m];
        jd += dd;
        // Once the count reaches 2299160, ten days are removed once; the century correction below
        // then handles later dropped leap days.
        if (jd >= 2299160) jd -= 10;
        // From 1600 on, this subtracts one day per elapsed century and adds one back per 400
        // years, counted from 1600, in whole days. For 2000-01-01, by = 1999, so it subtracts 3
        // and adds 0.
        if (by >= 1600) {
            jd = jd - (by - 1600) / 100 + (by - 1600) / 400;
        }
        return jd;
    }

    /**
     * The key is an hour label from ShichenGanzhi; an absent label gives null.
     */
    public String getshigan( String num){

        return LunarCalendarData.Shichencaishen.get(num);
    }

    //喜神方位
    public String shichen(int num) {
        // Reduced with % 10, so info's data values up to 20 wrap onto the ten entries.
        return LunarCalendarData.Xishen[num % 10];
    }

    //福神方位
    public String fushen( int num) {
        return LunarCalendarData.Fushen[num % 10];
    }

    /**
     * Sixshichen turns the day's stem-branch text into the stored Gz value. The query needs both
     * Gz and Jx to match, and only the first row is used.
     */
    public HashMap<String, Object> getdayyiji(String sgz, int jx) {
        HashMap<String, Object> map = new HashMap<>();
        String sa = LunarCalendarData.Sixshichen.get(sgz);

        if (BGApplication.getInstance().getDaoSession() == null) return map;
        QueryBuilder<YijiBean> yijiBeanDao = BGApplication.getInstance().getDaoSession().getYijiBeanDao().queryBuilder();
        WhereCondition gzCondition = YijiBeanDao.Properties.Gz.eq(sa);
        yijiBeanDao.where(gzCondition, YijiBeanDao.Properties.Jx.eq(jx));
        List<YijiBean> list = yijiBeanDao.list();
        Log.w("=================","getdayyiji: "+list);
        if (list==null||list.size()==0)return map;
        String yi = list.get(0).getYi();
        String ji = list.get(0).getJi();

        String[] yArr=null;
        String[] jArr=null;
        // Splits on single spaces, so an empty yi gives one empty item. A null column value would
        // throw NullPointerException here.
        yArr = yi.split(" ");
        jArr  = ji.split(" ");
        HashMap<String, String> stringStringHashMap=null;
        List<HashMap<String, String>> listhashyi=new ArrayList<>();
        List<HashMap<String, String>> listhashji=new ArrayList<>();

        map.put("yi", yi);

        map.put("ji", ji);

        // Each item's describe comes from Jieshi and is null for a term with no entry.
        for (String s :
                yArr) {
            stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("title", s);
            stringStringHashMap.put("describe", LunarCalendarData.Jieshi.get(s));
            listhashyi.add(stringStringHashMap);
        }
        for (String s :
                jArr) {
            stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("title", s);
            stringStringHashMap.put("describe", LunarCalendarData.Jieshi.get(s));
            listhashji.add(stringStringHashMap);
        }

        map.put("modern_yi", listhashyi);
        map.put("modern_ji", listhashji);

        return map;
    }

    /**
     * The row key is the year plus "d" and the zero-padded month and day. Example: March 5 gives
     * "d0305", and November 23 gives "d1123".
     */
    public HashMap<String, String> getshensha(int year, int month, int day) {
        HashMap<String, String> map = new HashMap<>();
        if (BGApplication.getInstance().getDaoSession() == null) return map;
        String d = "" + month;
        String month_txt = d.length() < 2 ? ("0" + month) : ("" + month);
        d = "" + day;
        String day_txt = d.length() < 2 ? ("0" + day) : ("" + day);
        String datetime = "d" + month_txt + "" + day_txt;

        QueryBuilder<ShenshaBean> shenshaBeanDao = BGApplication.getInstance().getDaoSession().getShenshaBeanDao().queryBuilder();
        shenshaBeanDao.where(ShenshaBeanDao.Properties.Year.eq(year), ShenshaBeanDao.Properties.Datetime.eq(datetime));
        List<ShenshaBean> list = shenshaBeanDao.list();

        if (list==null||list.size()==0) return map;

        // Only the first matching row is read; yq goes to jishen and xs to xiongshen.
        map.put("jishen", list.get(0).getYq());
        map.put("xiongshen", list.get(0).getXs());
        return map;
    }
}
