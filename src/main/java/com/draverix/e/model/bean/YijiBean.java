/*
 * String holder for the yi, ji, gz and jx values, built empty and filled by setters or all at once
 * by the four-argument constructor.
 */
package com.draverix.e.model.bean;

public class YijiBean {
    private String yi;
    private String ji;
    private String gz;
    private String jx;

    /**
     * Unlike YjInfo, gz and jx are Strings here, so moving values between the two beans needs
     * parsing or formatting.
     */
    public YijiBean(String yi, String ji, String gz, String jx) {
        this.yi = yi;
        this.ji = ji;
        this.gz = gz;
        this.jx = jx;
    }

    public YijiBean() {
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

    public String getGz() {
        return gz;
    }

    public void setGz(String gz) {
        this.gz = gz;
    }

    public String getJx() {
        return jx;
    }

    public void setJx(String jx) {
        this.jx = jx;
    }
}
