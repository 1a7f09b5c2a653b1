/*
 * Plain holder for one horoscope section: its title, subTitle and content strings.
 */
package com.draverix.e.model.bean;

public class HoroDetails {

    //运势的的标题
    public String title;
    //运势的的表述
    public String subTitle;
    //运势的内容
    public String content;

}
