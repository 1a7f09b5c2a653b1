/*
 * Computes a four-digit key for a date and returns the matching record from a table loaded from
 * json/huangli.json, and also looks up description texts from json/huanglitrans.json. countYJ
 * fills two static caches on first use and reads the year's reference day and two base offsets
 * from json/yijiNode.json. It then finds which solar-term interval holds the date and combines the
 * day distance to the reference day, taken modulo 12 and 60, with those offsets. The caches are
 * plain static HashMaps filled without any locking.
 */
package com.draverix.e.utils.calendar;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.utils.LocalJsonUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.SolarTermUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YJUtil {

    /**
     * Key-to-record table from huangli.json, loaded on the first countYJ call and reused from then
     * on.
     */
    private static HashMap<String, Map<String,String>> dataMap;
    /**
     * Per-year reference data keyed by the year as a string; each inner map holds FrontDataKey,
     * BehindDataKey, month and day.
     */
    private static HashMap<String, Map<String,String>> nodeDataMap;

    public static Map<String, String> getYJData(Context context,int year,int month,int day){
        return countYJ(context,year,month,day);
    }
    /**
     * Parses huanglitrans.json again on every call, and returns null for a key the file does not
     * contain.
     */
    public static String getYJDescribe(Context context,String key){
        HashMap<String, String> describes = formatYJDescribe(context);
        return describes.get(key);
    }

    /**
     * 计算指定日期的宜忌数据。
     *         以当年参考节点日为基点，按与其相差的天数分别对 12 和 60 取余，
     *         结合所处的节气区间得到前两位，结合参考值得到后两位，拼成宜忌表的键。
     */
    private static Map<String, String> countYJ(Context context, int year, int month, int day) {
        if (dataMap==null){
            dataMap = formatData(context);
        }

        if (nodeDataMap==null){
            nodeDataMap=formatNodeData(context);
        }
        // The year must have an entry in yijiNode.json; otherwise nodeDatas is null and the next
        // line throws a NullPointerException.
        Map<String, String> nodeDatas = nodeDataMap.get(String.valueOf(year));
        int defaultDFront=Integer.parseInt(nodeDatas.get("FrontDataKey"));

        int defaultDBehind=Integer.parseInt(nodeDatas.get("BehindDataKey"));

        //参考节点日
        int defaultMonth=Integer.parseInt(nodeDatas.get("month"));
        int defaultDay=Integer.parseInt(nodeDatas.get("day"));


        Log.d("Q", "countYJ: "+defaultMonth+"   defaultDay:"+defaultDay);
        int currentYear=year;

        //自定义查询中，当前日期
        int currentMonth=month;
        int currentDay=day;

        Calendar selectedCalendar = new Calendar();
        selectedCalendar.setYear(year);
        selectedCalendar.setMonth(currentMonth);
        selectedCalendar.setDay(currentDay);

        Log.d("Q", "countYJ1: "+currentMonth+"   mDay:"+day);
        //当年参考节点日期
        Calendar winterCalendar = new Calendar();
        winterCalendar.setYear(year);
        winterCalendar.setMonth(defaultMonth);
        winterCalendar.setDay(defaultDay);
        List<String> solarTermList = SolarTermUtil.getSolarTermList(year);

        //判断所处节气交汇范围
        int i1=0;
        // Each term string is read as yyyyMMdd from its first eight characters. i1 becomes the
        // index of the term that opens the interval holding the date, with a later match
        // overwriting an earlier one, and it stays 0 when no pair of consecutive terms encloses
        // the date.
        for (int i = 0; i < solarTermList.size(); i++) {
            Log.i("Q",solarTermList.get(i));
            if (i!=solarTermList.size()-1){
                int start_y = Integer.valueOf(solarTermList.get(i).substring(0, 4));
                int start_m= Integer.valueOf(solarTermList.get(i).substring(4, 6));
                int start_d=Integer.valueOf(solarTermList.get(i).substring(6, 8));

                int end_y = Integer.valueOf(solarTermList.get(i+1).substring(0, 4));
                int end_m= Integer.valueOf(solarTermList.get(i+1).substring(4, 6));
                int end_d=Integer.valueOf(solarTermList.get(i+1).substring(6, 8));

                boolean calendarInRange = CalendarUtil.isCalendarInRange(selectedCalendar, start_y, start_m, start_d, end_y, end_m, end_d);
                if (calendarInRange){
                    i1=i;
                }
            }
        }
        Log.i("Q",i1+"***");

        //算y值和b值，排除节点日
        if (CalendarUtil.compareTo(selectedCalendar,winterCalendar)>0){
            // After the reference day, the day count is reduced modulo 12 and 60 and added to the
            // base offsets. For example, FrontDataKey 3, a remainder of 5 and i1 of 4 give f2 = 8,
            // and (8 - 2) % 12 yields "06".
            int dif1 = CalendarUtil.differ(selectedCalendar, winterCalendar);//大日子

            int y1 = dif1 % 12;
            int b1 = dif1 % 60;
            Log.i("Q", "大--" + dif1 + "天  传入年：" + year + "参考年：" + currentYear + " f：" + y1 + " b:" + b1);

            //算x值 跟 y值
            String yiJi;
            int f2 = defaultDFront + y1;
            // The shift is i1 - 2, and the else branch wraps the negative difference back into
            // 0..11. For example, f2 = 0 with i1 = 5 gives 12 - 3 = 9, which formats as "09".
            if (f2>=(i1-2)){
                yiJi = String.format("%02d", (f2 - (i1-2))%12);
            }else {
                yiJi = String.format("%02d", ((12-((i1-2)-f2))%12+12)%12);

            }
            String suffix;
            int b2 = defaultDBehind + b1;
            // For example, BehindDataKey 50 plus b1 15 is 65, which wraps to 5 and gives the
            // suffix "05", so the full key is "0605".
            if (b2>59){
                int i3 = b2 % 60;
                suffix=String.format("%02d", i3);
            }else{
                suffix=String.format("%02d",b2);

            }
            yiJi+=suffix;
            Log.i("Q",yiJi);
            // Returns null when the computed key is absent from the table.
            return dataMap.get(yiJi);
        } else if (CalendarUtil.compareTo(selectedCalendar,winterCalendar)==0){
            //节点日当天，直接使用参考值
            String x = String.format("%02d", defaultDFront);
            String y =String.format("%02d",defaultDBehind) ;
            String yiJi = x + y;
            Log.i("Q",yiJi);
            return dataMap.get(yiJi);
        }else {
            //小
            //算y值和b值
            int dif2 = CalendarUtil.differ(winterCalendar,selectedCalendar);//小日子
            Log.i("Q","小--"+dif2+"天传入年："+year+"参考年："+currentYear);

            //算x值 跟 y值

            int y2 = dif2 % 12;
            int b2 = dif2 % 60;

            String yiJi="";

            // Before the reference day the distance is subtracted instead, and every branch shifts
            // by 2 - i1 and normalises the result into 0..11. For example, FrontDataKey 3, y2 = 5
            // and i1 = 4 give (12 - 2 - 2) mod 12 = 8, which formats as "08".
            if (defaultDFront<y2){
                yiJi=String.format("%02d", ((12-(y2-defaultDFront)+(2-i1))%12+12)%12);
            }else if (defaultDFront==y2){
                yiJi=String.format("%02d", ((2-i1)%12+12)%12);
            }else if (defaultDFront>y2){
                yiJi=String.format("%02d", ((defaultDFront-y2+(2-i1))%12+12)%12);

            }

            // For example, BehindDataKey 10 and b2 = 25 give 60 - 15 = 45, making the key "0845";
            // equal values give "00".
            if (defaultDBehind<b2){
                yiJi+=String.format("%02d",60-(b2-defaultDBehind));
            }else if (defaultDBehind==b2){
                yiJi+="00";
            }else if (defaultDBehind>b2){
                yiJi+=String.format("%02d", defaultDBehind-b2);

            }
            Log.i("Q",yiJi);
            return dataMap.get(yiJi);
        }

    }

    public static HashMap<String, Map<String,String>> formatData(Context context){
        HashMap<String, Map<String,String>> stringMap = new HashMap<>();
        String aDefault = LocalJsonUtil.getLocalJson(context,"json/huangli.json");
        Map<String, Map<String, String>> map = (Map< String, Map<String, String> >) JSONObject.parse(aDefault);

        for (Map.Entry<String, Map<String, String>> entry : map.entrySet()) {
            // Each inner value is re-parsed from its JSON text into its own map and stored under
            // the outer key.
            Map<String, String> parse = (Map<String, String>)JSONObject.parse(entry.getValue().toString());
            stringMap.put(entry.getKey().toString(), parse);
        }
        return stringMap;
    }
    private static HashMap<String, Map<String,String>> formatNodeData(Context context){
        HashMap<String, Map<String,String>> stringMap = new HashMap<>();
        String aDefault = LocalJsonUtil.getLocalJson(context,"json/yijiNode.json");
        Map<String, Map<String, String>> map = (Map< String, Map<String, String> >) JSONObject.parse(aDefault);

        for (Map.Entry<String, Map<String, String>> entry : map.entrySet()) {
            // Same two-level parse as formatData; the outer keys are years, which countYJ looks up
            // with String.valueOf(year).
            Map<String, String> parse = (Map<String, String>)JSONObject.parse(entry.getValue().toString());
            stringMap.put(entry.getKey().toString(), parse);
        }
        return stringMap;
    }

    private static HashMap<String, String> formatYJDescribe(Context context) {

        HashMap<String, String> stringMap = new HashMap<>();
        String aDefault = LocalJsonUtil.getLocalJson(context,"json/huanglitrans.json");

        // The file must be a JSON array of objects whose "key" and "value" strings each become one
        // map entry; if a key repeats, the later value replaces the earlier one.
        JSONArray jsonArray = (JSONArray)JSONArray.parse(aDefault);

        for (int i = 0; i < jsonArray.size(); i++) {
            Map parse = JSON.parseObject(jsonArray.get(i).toString());
            stringMap.put((String) parse.get("key"), (String) parse.get("value"));
        }

        return stringMap;
    }
}
