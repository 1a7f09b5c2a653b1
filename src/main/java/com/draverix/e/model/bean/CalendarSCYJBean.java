package com.draverix.e.model.bean;

/**
 * 时辰宜忌：一个时辰的干支、冲煞、吉神方位、宜忌与吉凶（LunarCalendar.info 的一项）
 */
public class CalendarSCYJBean {
    private String shichen;
    private String chong;
    private String sha;
    private String xishen;
    private String caishen;
    private String fushen;
    private String yi;
    private String ji;
    private String xiongji;

    public String getShichen() {
        return shichen;
    }

    public void setShichen(String shichen) {
        this.shichen = shichen;
    }

    public String getChong() {
        return chong;
    }

    public void setChong(String chong) {
        this.chong = chong;
    }

    public String getSha() {
        return sha;
    }

    public void setSha(String sha) {
        this.sha = sha;
    }

    public String getXishen() {
        return xishen;
    }

    public void setXishen(String xishen) {
        this.xishen = xishen;
    }

    public String getCaishen() {
        return caishen;
    }

    public void setCaishen(String caishen) {
        this.caishen = caishen;
    }

    public String getFushen() {
        return fushen;
    }

    public void setFushen(String fushen) {
        this.fushen = fushen;
    }

    public String getYi() {
        return yi;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public String getJi() {
        return ji;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public String getXiongji() {
        return xiongji;
    }

    public void setXiongji(String xiongji) {
        this.xiongji = xiongji;
    }
}
