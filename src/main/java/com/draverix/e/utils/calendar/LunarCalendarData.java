package com.draverix.e.utils.calendar;

import java.util.HashMap;
import java.util.Map;

/**
 * 黄历查表数据，供 LunarCalendar 使用。数组按干支序号取值：天干 0-9 为甲至癸，地支 0-11 为子至亥，
 * 六十甲子 0-59 为甲子至癸亥。Map 未收的键取到 null。
 * 内容按传统黄历通行的规则排定，白话解释为本项目自撰。
 */
public class LunarCalendarData {

    /** 天干 */
    public static final String[] Gan = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};

    /** 地支 */
    public static final String[] Zhi = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    /** 彭祖百忌（天干） */
    public static final String[] PengzhuGan = {"甲不开仓财物耗散", "乙不栽植千株不长", "丙不修灶必见灾殃",
            "丁不剃头头必生疮", "戊不受田田主不祥", "己不破券二比并亡", "庚不经络织机虚张",
            "辛不合酱主人不尝", "壬不泱水更难提防", "癸不词讼理弱敌强"};

    /** 彭祖百忌（地支） */
    public static final String[] PengzhuZhi = {"子不问卜自惹祸殃", "丑不冠带主不还乡", "寅不祭祀神鬼不尝",
            "卯不穿井水泉不香", "辰不哭泣必主重丧", "巳不远行财物伏藏", "午不苫盖屋主更张",
            "未不服药毒气入肠", "申不安床鬼祟入房", "酉不会客醉坐颠狂", "戌不吃犬作怪上床",
            "亥不嫁娶不利新郎"};

    /** 命互禄：与日干相合的天干（甲己、乙庚、丙辛、丁壬、戊癸） */
    public static final String[] Dayglk = {"己", "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁", "戊"};

    /** 喜神方位（按天干） */
    public static final String[] Xishen = {"东北", "西北", "西南", "正南", "东南", "东北", "西北", "西南", "正南", "东南"};

    /** 福神方位（按天干） */
    public static final String[] Fushen = {"东南", "东南", "正东", "正东", "正北", "正南", "西南", "西南", "西北", "正西"};

    /** 财神方位（按天干） */
    private static final String[] CAISHEN = {"东北", "东北", "西南", "西南", "正北", "正北", "正东", "正东", "正南", "正南"};

    /** 地支所冲的生肖（子冲午马……） */
    public static final String[] AnimalIdx2 = {"马", "羊", "猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇"};

    /** 煞方：申子辰煞南，巳酉丑煞东，寅午戌煞北，亥卯未煞西 */
    public static final String[] Sfw = {"南", "东", "北", "西", "南", "东", "北", "西", "南", "东", "北", "西"};

    /** 平年各月天数，[1] 由 LunarCalendar.Ymd2Jd 按年改写 */
    public static int[] SolarMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /** 建除十二神，月建之日为“建”，其后依次轮转 */
    private static final String[] JIANCHU = {"建", "除", "满", "平", "定", "执", "破", "危", "成", "收", "开", "闭"};

    /** 黄道黑道十二神 */
    private static final String[] ZHISHEN = {"青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈"};

    /** 青龙、明堂、金匮、天德、玉堂、司命为黄道 */
    private static final boolean[] HUANGDAO = {true, true, false, false, true, true, false, true, false, false, true, false};

    /** 日干起时：每日十二时辰的干支，空格分隔（甲己日起甲子，乙庚日起丙子……） */
    public static final String[] ShichenGanzhi = new String[10];

    /** 日支定时辰吉凶：十二时辰（子至亥）的吉/凶，空格分隔 */
    public static final String[] ShichenJixiong = new String[12];

    static {
        for (int g = 0; g < 10; g++) {
            StringBuilder sb = new StringBuilder();
            for (int h = 0; h < 12; h++) {
                sb.append(h == 0 ? "" : " ").append(Gan[(2 * g + h) % 10]).append(Zhi[h]);
            }
            ShichenGanzhi[g] = sb.toString();
        }
        for (int z = 0; z < 12; z++) {
            StringBuilder sb = new StringBuilder();
            for (int h = 0; h < 12; h++) {
                sb.append(h == 0 ? "" : " ").append(HUANGDAO[(h - qinglong(z) + 12) % 12] ? "吉" : "凶");
            }
            ShichenJixiong[z] = sb.toString();
        }
    }

    /** 按月支（子 0 …… 亥 11）排的建除，下标为日支 */
    public static final String[] JcName0 = jianchu(0);
    public static final String[] JcName1 = jianchu(1);
    public static final String[] JcName2 = jianchu(2);
    public static final String[] JcName3 = jianchu(3);
    public static final String[] JcName4 = jianchu(4);
    public static final String[] JcName5 = jianchu(5);
    public static final String[] JcName6 = jianchu(6);
    public static final String[] JcName7 = jianchu(7);
    public static final String[] JcName8 = jianchu(8);
    public static final String[] JcName9 = jianchu(9);
    public static final String[] JcName10 = jianchu(10);
    public static final String[] JcName11 = jianchu(11);

    /** 按农历月（正月寅 …… 十二月丑）排的值神，下标为日支 */
    public static final String[] ZrxName1 = zhishen(1);
    public static final String[] ZrxName2 = zhishen(2);
    public static final String[] ZrxName3 = zhishen(3);
    public static final String[] ZrxName4 = zhishen(4);
    public static final String[] ZrxName5 = zhishen(5);
    public static final String[] ZrxName6 = zhishen(6);
    public static final String[] ZrxName7 = zhishen(7);
    public static final String[] ZrxName8 = zhishen(8);
    public static final String[] ZrxName9 = zhishen(9);
    public static final String[] ZrxName10 = zhishen(10);
    public static final String[] ZrxName11 = zhishen(11);
    public static final String[] ZrxName12 = zhishen(12);

    /** 二十八宿，自角宿起 */
    public static final String[] Sukuyou = {"角", "亢", "氐", "房", "心", "尾", "箕", "斗", "牛", "女", "虚", "危", "室", "壁",
            "奎", "娄", "胃", "昴", "毕", "觜", "参", "井", "鬼", "柳", "星", "张", "翼", "轸"};

    /** 各宿的七曜与禽名 */
    public static final String[] Sukuyou2 = {"木蛟", "金龙", "土貉", "日兔", "月狐", "火虎", "水豹", "木獬", "金牛", "土蝠",
            "日鼠", "月燕", "火猪", "水貐", "木狼", "金狗", "土雉", "日鸡", "月乌", "火猴", "水猿", "木犴", "金羊", "土獐",
            "日马", "月鹿", "火蛇", "水蚓"};

    /** 星宿名，Xingxiu 的键 */
    public static final String[] Sukuyou9 = new String[28];

    static {
        for (int i = 0; i < 28; i++) {
            Sukuyou9[i] = Sukuyou[i] + "宿";
        }
    }

    /** 时辰干支 → 财神方位 */
    public static final Map<String, String> Shichencaishen = new HashMap<>();

    /** 日干支 → 六十甲子序号（两位数），宜忌表 YIJI_BEAN 的 gz 列 */
    public static final Map<String, String> Sixshichen = new HashMap<>();

    /** 日干支 → 胎神占方 */
    public static final Map<String, String> Taishen = new HashMap<>();

    /** 胎神占方 → 白话解释 */
    public static final Map<String, String> Taishen_modern = new HashMap<>();

    /** 胎神：日干定所占之处（甲己门、乙庚碓磨、丙辛厨灶、丁壬仓库、戊癸房床）…… */
    private static final String[] TAI_GAN = {"占门", "碓磨", "厨灶", "仓库", "房床"};
    /** ……日支再添一处（子午碓、丑未厕、寅申炉、卯酉门、辰戌栖、巳亥床） */
    private static final String[] TAI_ZHI = {"碓", "厕", "炉", "门", "栖", "床"};
    private static final String[] TAI_GAN_TEXT = {"大门", "碓磨", "厨房灶台", "仓库", "卧房床铺"};
    private static final String[] TAI_ZHI_TEXT = {"碓臼", "厕所", "火炉", "门户", "鸡栖", "床铺"};
    /** 胎神游方：自甲子起，每段天数与所在方位 */
    private static final int[] TAI_DAYS = {2, 5, 6, 5, 6, 5, 5, 2, 4, 6, 5, 5, 4};
    private static final String[] TAI_FANG = {"外东南", "外正南", "外西南", "外正西", "外西北", "外正北",
            "房内北", "房内中", "房内南", "房内东", "外东北", "外正东", "外东南"};

    static {
        int seg = 0, left = TAI_DAYS[0];
        for (int i = 0; i < 60; i++) {
            if (left == 0) {
                left = TAI_DAYS[++seg];
            }
            left--;
            String gz = Gan[i % 10] + Zhi[i % 12];
            Shichencaishen.put(gz, CAISHEN[i % 10]);
            Sixshichen.put(gz, String.format("%02d", i));

            int g = i % 5, z = i % 6;
            String place = TAI_GAN[g] + TAI_ZHI[z];
            String text = TAI_GAN_TEXT[g] + "和" + TAI_ZHI_TEXT[z];
            if (g == 0 && z == 3) {
                place = "大门";
                text = "大门";
            } else if (g == 0 && z == 4) {
                place = "门鸡栖";
            } else if (g == 1 && z == 0) {
                place = "占碓磨";
                text = "碓磨";
            } else if (g == 4 && z == 5) {
                place = "占房床";
                text = "卧房床铺";
            }
            String fang = TAI_FANG[seg];
            String name = place + fang;
            Taishen.put(gz, name);
            Taishen_modern.put(name, "胎神今日在" + text + "一带，方位在"
                    + (fang.startsWith("外") ? "房外" + fang.substring(1) : fang) + "。"
                    + "家有孕妇的，今日不宜在这些地方钉凿、修补或搬动重物。");
        }
    }

    /** 建除十二神的白话解释 */
    public static final Map<String, String> Jianchu = pairs(
            "建", "建日是月建当值之日，万物初起，适合开始新事、出行谋事，不宜动土开仓。",
            "除", "除日有除旧布新之意，适合扫除、治病、沐浴等去旧之事，不宜嫁娶远行。",
            "满", "满日寓意圆满丰足，适合祭祀祈福、经商收财，不宜赴任服药。",
            "平", "平日诸事平平，适合修整道路、打扫房屋等寻常事务，大喜之事宜改日。",
            "定", "定日寓意安定，适合订婚、签约、买入牲畜等求稳之事，不宜诉讼出行。",
            "执", "执日有执守之意，适合祈福、立约、捕捉，不宜开市搬家。",
            "破", "破日与月建相冲，诸事多有破败，只宜治病或拆除旧物。",
            "危", "危日行事须小心谨慎，可以祭祀安床，不宜登高涉险和远行。",
            "成", "成日万事易成，适合结婚、开业、入学、搬迁等各种喜事。",
            "收", "收日有收获之意，适合收账纳财、收割储藏，不宜出行安葬。",
            "开", "开日寓意开通顺畅，适合开业、嫁娶、求学和出行，不宜安葬动土。",
            "闭", "闭日万物闭藏，适合安葬、修补和收藏钱财，不宜开市出行和求医。");

    /** 值神（黄道黑道十二神）的白话解释 */
    public static final Map<String, String> Zhishenjieshi = pairs(
            "青龙", "青龙是黄道吉神，当值之日诸事顺遂，所做多能成功。",
            "明堂", "明堂是黄道吉神，利于拜见贵人、求职谋事。",
            "天刑", "天刑是黑道凶神，主刑罚，今日宜避开诉讼纠纷。",
            "朱雀", "朱雀是黑道凶神，主口舌是非，说话办事宜多谨慎。",
            "金匮", "金匮是黄道吉神，利于嫁娶、求财和添丁。",
            "天德", "天德是黄道吉神，又称宝光，行事容易得到贵人相助。",
            "白虎", "白虎是黑道凶神，主伤病意外，今日宜注意安全，不要冒险。",
            "玉堂", "玉堂是黄道吉神，利于求学、置业和安居。",
            "天牢", "天牢是黑道凶神，主牵制阻滞，今日行事容易受束缚。",
            "玄武", "玄武是黑道凶神，主盗失暗昧，宜防财物遗失和上当受骗。",
            "司命", "司命是黄道吉神，白天办事较为顺利，夜里则不太有利。",
            "勾陈", "勾陈是黑道凶神，主牵连纠缠，今日办事容易拖延反复。");

    /** 彭祖百忌各句的白话解释 */
    public static final Map<String, String> Pengzhu = pairs(
            "甲不开仓财物耗散", "甲日不宜开仓取物或借出钱财，否则财物容易流失。",
            "乙不栽植千株不长", "乙日不宜栽种，种下的花木庄稼不易成活。",
            "丙不修灶必见灾殃", "丙日不宜修灶，以免家中招来灾祸。",
            "丁不剃头头必生疮", "丁日不宜理发剃头，以免头上生疮。",
            "戊不受田田主不祥", "戊日不宜买田置地，对田地的新主人不利。",
            "己不破券二比并亡", "己日不宜撕毁契约，否则双方都要受损。",
            "庚不经络织机虚张", "庚日不宜纺纱织布、安放织机，否则织机徒劳空转。",
            "辛不合酱主人不尝", "辛日不宜做酱，做好的酱主人也吃不上。",
            "壬不泱水更难提防", "壬日不宜开渠放水，以免水患难以防范。",
            "癸不词讼理弱敌强", "癸日不宜打官司，即使有理也难胜过对方。",
            "子不问卜自惹祸殃", "子日不宜求签问卦，以免自找麻烦。",
            "丑不冠带主不还乡", "丑日不宜行冠礼、穿戴新冠带，否则出门的人难以还乡。",
            "寅不祭祀神鬼不尝", "寅日不宜祭祀，所献的供品神灵不来享用。",
            "卯不穿井水泉不香", "卯日不宜打井，打出的井水不甘甜。",
            "辰不哭泣必主重丧", "辰日不宜哭泣、办丧事，恐怕丧事接连而来。",
            "巳不远行财物伏藏", "巳日不宜出远门，否则钱财容易丢失。",
            "午不苫盖屋主更张", "午日不宜铺盖屋顶，否则房屋容易易主。",
            "未不服药毒气入肠", "未日不宜服药，以免药毒伤身。",
            "申不安床鬼祟入房", "申日不宜安放床铺，以免睡不安稳。",
            "酉不会客醉坐颠狂", "酉日不宜宴请宾客，以免酒醉失态。",
            "戌不吃犬作怪上床", "戌日不宜吃狗肉，以免夜里不得安宁。",
            "亥不嫁娶不利新郎", "亥日不宜举行婚礼，对新郎不利。");

    /** 纳音五行的白话解释，键与 LunarCalendar.jzny 的写法一致 */
    public static final Map<String, String> Wuxing = pairs(
            "海中金", "纳音属金。海中金是沉在海底的金，宝物深藏不露，今日宜积蓄力量、等待时机。",
            "炉中火", "纳音属火。炉中火是炉里炼物的火，火势正旺，今日做事有干劲，宜趁热打铁。",
            "大林木", "纳音属木。大林木是山林里的大树，枝繁叶茂，今日宜广结人缘、从长计议。",
            "路旁土", "纳音属土。路旁土是道边能长庄稼的泥土，今日宜踏实做事、默默耕耘。",
            "剑锋金", "纳音属金。剑锋金是刀剑的锋刃，锐利刚强，今日宜当机立断，但要防止锋芒太露。",
            "山头火", "纳音属火。山头火是山顶燃起的野火，光照远方，今日宜立志谋远。",
            "涧下水", "纳音属水。涧下水是山涧里的清泉，清澈细长，今日宜静心思考、细水长流。",
            "城头土", "纳音属土。城头土是筑城墙的泥土，坚固厚实，今日宜守成、稳中求进。",
            "白腊金", "纳音属金。白腊金是尚在熔炼的金，质地柔软，今日宜学习磨炼、充实自己。",
            "杨柳木", "纳音属木。杨柳木是河边的垂柳，枝条柔韧，今日宜随和应变、以柔克刚。",
            "井泉水", "纳音属水。井泉水是井里的泉水，源源不断，今日宜安守本分、助人为乐。",
            "屋上土", "纳音属土。屋上土是烧成屋瓦的泥土，遮风挡雨，今日宜照顾家庭、修整住所。",
            "霹雷火", "纳音属火。霹雷火是雷电之火，来得迅猛，今日办事快捷，但要防止急躁。",
            "松柏木", "纳音属木。松柏木是四季常青的松柏，耐寒坚贞，今日宜坚持到底。",
            "常流水", "纳音属水。常流水是长流不息的河水，今日宜持之以恒、循序渐进。",
            "沙中金", "纳音属金。沙中金是混在沙里的金，要淘洗才见光彩，今日宜耐心细致。",
            "山下火", "纳音属火。山下火是夕阳映照山脚的火光，柔和温暖，今日宜细心待人。",
            "平地木", "纳音属木。平地木是平原上的树木，朴实成材，今日宜稳步发展。",
            "壁上土", "纳音属土。壁上土是墙上的泥土，守护家宅，今日宜安分守己、守护所有。",
            "金箔金", "纳音属金。金箔金是贴饰用的金箔，华丽而轻薄，今日宜重实际、少做表面功夫。",
            "佛灯火", "纳音属火。佛灯火是佛前长明的灯火，光亮虽小却持久，今日宜行善积德。",
            "天河水", "纳音属水。天河水是天上降下的雨露，滋润万物，今日宜宽厚待人。",
            "大驿土", "纳音属土。大驿土是大道驿站的土地，四通八达，今日宜出门办事、联络往来。",
            "钗钏金", "纳音属金。钗钏金是首饰上的金，精致华美，今日宜打理仪容、讲究细节。",
            "桑柘木", "纳音属木。桑柘木是养蚕的桑树，实用可靠，今日宜勤劳务实。",
            "大溪水", "纳音属水。大溪水是奔流的溪水，活泼奔放，今日宜灵活变通。",
            "沙中土", "纳音属土。沙中土是沙里的泥土，松散而肥沃，今日宜随机应变、积少成多。",
            "天上火", "纳音属火。天上火是太阳之火，光明普照，今日宜开朗待人、主动出击。",
            "石榴木", "纳音属木。石榴木是花红果多的石榴树，今日宜播种希望、耐心等待收获。",
            "大海水", "纳音属水。大海水是浩瀚的海水，包容广阔，今日宜放开眼界、胸怀大局。");

    /** 二十八宿的吉凶与白话解释，键为 Sukuyou9 */
    public static final Map<String, String> Xingxiu = pairs(
            "角宿", "角宿属东方青龙，是吉星，今日宜嫁娶、建造、出行，不宜安葬。",
            "亢宿", "亢宿属东方青龙，是凶星，今日不宜婚嫁和建造，容易招来口舌。",
            "氐宿", "氐宿属东方青龙，是凶星，今日不宜动土兴工和安葬。",
            "房宿", "房宿属东方青龙，是吉星，今日宜嫁娶、修造、求财。",
            "心宿", "心宿属东方青龙，是凶星，今日诸事宜谨慎，不宜办大事。",
            "尾宿", "尾宿属东方青龙，是吉星，今日宜建造、婚嫁、开门放水。",
            "箕宿", "箕宿属东方青龙，是吉星，今日宜修造、开渠、求财。",
            "斗宿", "斗宿属北方玄武，是吉星，今日宜建造、开市、入学。",
            "牛宿", "牛宿属北方玄武，是凶星，今日不宜嫁娶和营造。",
            "女宿", "女宿属北方玄武，是凶星，今日不宜婚嫁和诉讼。",
            "虚宿", "虚宿属北方玄武，是凶星，今日不宜修造和远行。",
            "危宿", "危宿属北方玄武，是凶星，今日不宜登高涉险，行事宜谨慎。",
            "室宿", "室宿属北方玄武，是吉星，今日宜婚嫁、修造、迁居。",
            "壁宿", "壁宿属北方玄武，是吉星，今日宜婚嫁、开门、置产。",
            "奎宿", "奎宿属西方白虎，是吉星，今日宜出行、修造、入学。",
            "娄宿", "娄宿属西方白虎，是吉星，今日宜婚嫁、开市、栽种。",
            "胃宿", "胃宿属西方白虎，是吉星，今日宜求财、婚嫁、营造。",
            "昴宿", "昴宿属西方白虎，是凶星，今日不宜婚嫁和远行。",
            "毕宿", "毕宿属西方白虎，是吉星，今日宜建造、开渠、婚嫁。",
            "觜宿", "觜宿属西方白虎，是凶星，今日不宜安葬和营造。",
            "参宿", "参宿属西方白虎，是吉星，今日宜建造、出行、求财，不宜婚嫁。",
            "井宿", "井宿属南方朱雀，是吉星，今日宜开井、修造、播种。",
            "鬼宿", "鬼宿属南方朱雀，是凶星，今日不宜婚嫁、修造。",
            "柳宿", "柳宿属南方朱雀，是凶星，今日不宜动土和婚嫁。",
            "星宿", "星宿属南方朱雀，是凶星，今日不宜婚嫁，修造尚可。",
            "张宿", "张宿属南方朱雀，是吉星，今日宜婚嫁、开市、祭祀。",
            "翼宿", "翼宿属南方朱雀，是凶星，今日不宜婚嫁和远行。",
            "轸宿", "轸宿属南方朱雀，是吉星，今日宜出行、婚嫁、入学。");

    /** 宜忌事项的白话解释（与 assets/json/huanglitrans.json 同一套说法） */
    public static final Map<String, String> Jieshi = pairs(
            "祭祀", "祭拜祖先或神明。",
            "祈福", "向神明祈求福运，许愿或还愿。",
            "求嗣", "向神明祈求子嗣。",
            "开光", "为新塑的神像、佛像举行开光仪式。",
            "出行", "出远门，外出旅行或出差。",
            "赴任", "走马上任，到新的职位报到。",
            "会友", "拜访亲友、设宴会客。",
            "入学", "拜师学艺或进入学堂读书。",
            "嫁娶", "男女举行婚礼。",
            "纳采", "男方向女方送聘礼，议定婚事。",
            "订盟", "订婚，缔结婚约。",
            "冠笄", "男子加冠、女子插笄的成年礼。",
            "开市", "店铺开张，或新年头一次营业。",
            "立券", "订立合同、签订契约。",
            "交易", "做买卖、谈生意。",
            "纳财", "收取财物，讨回欠款或购置货物。",
            "开仓", "打开仓库取出货物，或借出钱粮。",
            "置产", "购买田地、房屋等产业。",
            "修造", "修缮或建造房屋。",
            "动土", "建房时头一次挖土奠基。",
            "上梁", "安装房屋的大梁。",
            "安门", "安装大门。",
            "破屋", "拆除旧房屋或围墙。",
            "盖屋", "铺盖屋顶。",
            "入宅", "迁入新居。",
            "移徙", "搬家迁居。",
            "安床", "安放睡床。",
            "作灶", "修造或安放灶台。",
            "扫舍", "打扫房屋院落。",
            "穿井", "开凿水井。",
            "开渠", "开挖沟渠，引水放水。",
            "栽种", "种植庄稼花木。",
            "纳畜", "买入或饲养家畜。",
            "捕捉", "捕捉禽兽，消灭害虫。",
            "经络", "纺纱织布，安放织机。",
            "合酱", "做酱、酿酒等发酵食物。",
            "求医", "就医看病。",
            "治病", "治疗疾病。",
            "服药", "服用药物。",
            "针灸", "施行针刺、艾灸等疗法。",
            "沐浴", "洗浴净身。",
            "剃头", "理发，或给婴儿剃胎头。",
            "问卜", "求签问卦，占卜吉凶。",
            "词讼", "打官司、诉讼。",
            "安葬", "埋葬逝者。",
            "破土", "为坟墓动土挖穴。",
            "伐木", "砍伐树木。");

    /** 月支为 month 时的建除，下标为日支 */
    private static String[] jianchu(int month) {
        String[] names = new String[12];
        for (int z = 0; z < 12; z++) {
            names[z] = JIANCHU[(z - month + 12) % 12];
        }
        return names;
    }

    /** 农历 lunarMonth 月（月支为 lunarMonth + 1）的值神，下标为日支 */
    private static String[] zhishen(int lunarMonth) {
        int start = qinglong((lunarMonth + 1) % 12);
        String[] names = new String[12];
        for (int z = 0; z < 12; z++) {
            names[z] = ZHISHEN[(z - start + 12) % 12];
        }
        return names;
    }

    /** 青龙所在的地支：寅申起子，卯酉起寅，辰戌起辰，巳亥起午，午子起申，未丑起戌（月定日、日定时同此） */
    private static int qinglong(int zhi) {
        return 2 * ((zhi + 10) % 6);
    }

    private static Map<String, String> pairs(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }
}
