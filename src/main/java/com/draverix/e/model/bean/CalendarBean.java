/*
 * Holds one day's almanac data as plain strings, string-to-string maps, and lists of such maps,
 * each exposed through a getter and setter with no logic of its own. Every field stays null until
 * set. The getters return the stored collections themselves rather than copies, so a caller that
 * changes a returned map or list changes the bean. The two public constants hold map keys for
 * vernacular and original text; nothing in this class reads them.
 */
package com.draverix.e.model.bean;

import java.util.HashMap;
import java.util.List;

public class CalendarBean {
    //白话
    public static final String KEY_MODERN_TEXT = "modernText";
    //原文
    public static final String KEY_CLASSICAL_CHINESE = "classicalChinese";

    /**
     * These four are single text values, unlike the map-based fields that follow.
     */
    private String fushen;
    private String caishen;
    private String xishen;
    private String minglu;

    private String pengzhu;
    /**
     * The List-of-HashMap fields hold several entries, each its own key-value map; the setters
     * accept only HashMap, not other Map types.
     */
    private List<HashMap<String, String>> xiongshen;
    private List<HashMap<String, String>> yiji_yi;
    private List<HashMap<String, String>> yiji_ji;

    /**
     * The single-map fields hold one key-value group each; which keys appear is decided by whoever
     * fills the bean.
     */
    private HashMap<String, String> xingxiu;
    private HashMap<String, String> wuxing;
    private HashMap<String, String> zhishen;

    private HashMap<String, String> yiji;
    private List<HashMap<String, String>> shichen;
    private HashMap<String, String> jishen;
    private HashMap<String, String> oldtime;
    private HashMap<String, String> childofGod;
    private HashMap<String, String> jianchuri;
    /**
     * chongsha holds a single text, while chongsha_modern holds a list of maps, matching the way
     * pengzhu pairs with pengzhu_modern.
     */
    private String chongsha;
    private List<HashMap<String, String>> chongsha_modern;

    public List<HashMap<String, String>> getChongsha_modern() {
        return chongsha_modern;
    }

    public void setChongsha_modern(List<HashMap<String, String>> chongsha_modern) {
        this.chongsha_modern = chongsha_modern;
    }

    public String getChongsha() {
        return chongsha;
    }

    public void setChongsha(String chongsha) {
        this.chongsha = chongsha;
    }

    public String getXishen() {
        return xishen;
    }

    public void setXishen(String xishen) {
        this.xishen = xishen;
    }

    public String getFushen() {
        return fushen;
    }

    public void setFushen(String fushen) {
        this.fushen = fushen;
    }

    public String getCaishen() {
        return caishen;
    }

    public void setCaishen(String caishen) {
        this.caishen = caishen;
    }

    public String getMinglu() {
        return minglu;
    }

    public void setMinglu(String minglu) {
        this.minglu = minglu;
    }

    public HashMap<String, String> getChildofGod() {
        return childofGod;
    }

    public void setChildofGod(HashMap<String, String> childofGod) {
        this.childofGod = childofGod;
    }

    public String getPengzhu() {
        return pengzhu;
    }

    public void setPengzhu(String pengzhu) {
        this.pengzhu = pengzhu;
    }

    public List<HashMap<String, String>> getPengzhu_modern() {
        return pengzhu_modern;
    }

    public void setPengzhu_modern(List<HashMap<String, String>> pengzhu_modern) {
        this.pengzhu_modern = pengzhu_modern;
    }

    /**
     * Declared after its accessors, which makes no difference in Java; it belongs with pengzhu,
     * much as chongsha_modern belongs with chongsha.
     */
    private List<HashMap<String, String>> pengzhu_modern;

    public List<HashMap<String, String>> getShichen() {
        return shichen;
    }

    public void setShichen(List<HashMap<String, String>> shichen) {
        this.shichen = shichen;
    }

    public HashMap<String, String> getWuxing() {
        return wuxing;
    }

    public void setWuxing(HashMap<String, String> wuxing) {
        this.wuxing = wuxing;
    }

    public HashMap<String, String> getZhishen() {
        return zhishen;
    }

    public void setZhishen(HashMap<String, String> zhishen) {
        this.zhishen = zhishen;
    }

    public HashMap<String, String> getJianchuri() {
        return jianchuri;
    }

    public void setJianchuri(HashMap<String, String> jianchuri) {
        this.jianchuri = jianchuri;
    }

    /**
     * Like the other getters, this returns the stored map directly and may be null.
     */
    public HashMap<String, String> getXingxiu() {

        return xingxiu;
    }

    public void setXingxiu(HashMap<String, String> xingxiu) {
        this.xingxiu = xingxiu;
    }

    public HashMap<String, String> getYiji() {
        return yiji;
    }

    public void setYiji(HashMap<String, String> yiji) {
        this.yiji = yiji;
    }

    public List<HashMap<String, String>> getYiji_yi() {
        return yiji_yi;
    }

    public void setYiji_yi(List<HashMap<String, String>> yiji_yi) {
        this.yiji_yi = yiji_yi;
    }

    public List<HashMap<String, String>> getYiji_ji() {
        return yiji_ji;
    }

    public void setYiji_ji(List<HashMap<String, String>> yiji_ji) {
        this.yiji_ji = yiji_ji;
    }

    public HashMap<String, String> getOldtime() {
        return oldtime;
    }

    public void setOldtime(HashMap<String, String> oldtime) {
        this.oldtime = oldtime;
    }

    public HashMap<String, String> getJishen() {
        return jishen;
    }

    public void setJishen(HashMap<String, String> jishen) {
        this.jishen = jishen;
    }

    public List<HashMap<String, String>> getXiongshen() {
        return xiongshen;
    }

    public void setXiongshen(List<HashMap<String, String>> xiongshen) {
        this.xiongshen = xiongshen;
    }
}
