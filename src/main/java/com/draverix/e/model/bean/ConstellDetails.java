/*
 * Holds one horoscope reading as public fields: an id, many text fields, icon and h5 link strings,
 * and five float scores kept next to the string scores. It has no logic beyond toString, so
 * whatever fills it writes the fields directly and readers read them the same way.
 */
package com.draverix.e.model.bean;

/**
 * Some measures appear twice, as Strings such as zongheyunshishuzi and as floats such as
 * xingzongheyunshishuzi. Nothing here converts one to the other, so a writer must set both if
 * readers use both.
 */
public class ConstellDetails {
    
    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    public long id;

    //名字
    public String mingzi;
    //头像
    public String touxiang;
    //一句话
    public String yijuhua;
    //幸运颜色
    public String xingyunyanse;
    //幸运数字
    public String xingyunshuzi;
    //速配星座
    public String supeixingzuo;
    //宜
    public String yi;
    //忌
    public String ji;
    //综合
    public String zonghe;
    //综合指数
    public String zonghezhishu;
    //爱情
    public String aiqing;
    //事业学业
    public String shixue;
    //财富
    public String caifu;
    //综合运势（百分）
    public String zongheyunshi;
    //综合运势数字（星星）
    public String zongheyunshishuzi;
    //爱情运势
    public String aiqingyunshi;
    //爱情运势数字
    public String aiqingyunshishuzi;
    //事业学业
    public String shiyexueye;
    //事业学业数字
    public String shiyexueyeshuzi;
    //工作状况
    public String gongzuo;
    //学习状况
    public String xuexi;
    //财富运势
    public String caifuyunshi;
    //健康运势
    public String jiankangyunshi;
    //分类日期
    public String fenleiriqi;
    //星座对应的h5
    public String h5;
    //综合运势
    public String zongheyunshishuziico;
    //爱情运势
    public String aiqingyunshishuziico;
    //星座的图标
    public String xingico;
    //星座的zongheyunshishuzi
    public float xingzongheyunshishuzi;
    //星座的shiyexueyeshuzi
    public float xingshiyexueyeshuzi;
    //星座的caifuyunshishuzi
    public float xingcaifuyunshishuzi;
    //星座的aiqingyunshishuzi
    public float xingaiqingyunshishuzi;
    //星座的jiankangyunshishuzi
    public float xingjiankangyunshishuzi;


    @Override
    public String toString() {
        // Builds a debug string from only some fields: zonghezhishu, fenleiriqi, h5,
        // aiqingyunshishuziico and all five float scores are left out, so logs won't show them.
        // Null Strings print as the word null.
        return "ConstellDetails{" +
                "id=" + id +
                ", mingzi='" + mingzi + '\'' +
                ", touxiang='" + touxiang + '\'' +
                ", yijuhua='" + yijuhua + '\'' +
                ", xingyunyanse='" + xingyunyanse + '\'' +
                ", xingyunshuzi='" + xingyunshuzi + '\'' +
                ", supeixingzuo='" + supeixingzuo + '\'' +
                ", yi='" + yi + '\'' +
                ", ji='" + ji + '\'' +
                ", zonghe='" + zonghe + '\'' +
                ", aiqing='" + aiqing + '\'' +
                ", shixue='" + shixue + '\'' +
                ", caifu='" + caifu + '\'' +
                ", zongheyunshi='" + zongheyunshi + '\'' +
                ", zongheyunshishuzi='" + zongheyunshishuzi + '\'' +
                ", aiqingyunshi='" + aiqingyunshi + '\'' +
                ", aiqingyunshishuzi='" + aiqingyunshishuzi + '\'' +
                ", shiyexueye='" + shiyexueye + '\'' +
                ", shiyexueyeshuzi='" + shiyexueyeshuzi + '\'' +
                ", gongzuo='" + gongzuo + '\'' +
                ", xuexi='" + xuexi + '\'' +
                ", caifuyunshi='" + caifuyunshi + '\'' +
                ", jiankangyunshi='" + jiankangyunshi + '\'' +
                ", zongheyunshishuziico='" + zongheyunshishuziico + '\'' +
                ", xingico='" + xingico + '\'' +
                '}';
    }
}
