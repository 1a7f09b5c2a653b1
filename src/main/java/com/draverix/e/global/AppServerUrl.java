package com.draverix.e.global;

/**
 * 服务器接口地址。所有接口都在 API_HOST 下，按模块分目录，与代码里其他写死的地址
 * （http://api.example/calendar/feedback.php 等）是同一种形式。
 */
public class AppServerUrl {

    /** 接口根地址 */
    private static final String API_HOST = "https://api.calendar-app.example/calendar/";

    //用户
    /** 第三方（微信）登录 */
    public static final String USER_LOGIN_API = API_HOST + "user/loginapi.php";
    /** 手机 / QQ / 微信 / 微博登录 */
    public static final String USER_LOGIN = API_HOST + "user/login.php";
    /** 退出登录 */
    public static final String USER_LOGINOUT = API_HOST + "user/loginout.php";
    /** 发送验证码 */
    public static final String SEND_MARK = API_HOST + "user/sendmark.php";
    /** 校验验证码 */
    public static final String VALIDATION_MARK = API_HOST + "user/validationmark.php";
    /** 注册（手机号和第三方账号共用） */
    public static final String USER_REGISTER = API_HOST + "user/register.php";
    /** 找回 / 修改密码 */
    public static final String NEW_PWD = API_HOST + "user/newpwd.php";
    /** 修改昵称 */
    public static final String USERINFO_EDITINFO = API_HOST + "userinfo/editinfo.php";
    /** 上传头像 */
    public static final String USERINFO_UPLOAD_LOGO = API_HOST + "userinfo/uploadlogo.php";

    //统计，接口由参数 service 区分（Openapp.Newindex / Firstlogin.Newindex / Catchs.Newindex）
    public static final String STATISTICS_BASEURL = API_HOST + "statistics.php";

    //资讯
    /** 资讯首页（各分类的第一页） */
    public static final String INFORMATION = API_HOST + "information/index.php";
    /** 某分类的更多资讯（分页） */
    public static final String INFORMATION_MORE = API_HOST + "information/more.php";
    /** 首页某分类“换一换” */
    public static final String INFORMATION_change = API_HOST + "information/change.php";
    /** 资讯详情 */
    public static final String INFORMATION_zxdetai = API_HOST + "information/detail.php";

    //广告
    public static final String ADVERT_INDEX = API_HOST + "advert/index.php";

    //万年历数据，RequestNIManage 使用
    /** 版本信息 */
    public static final String VERSION_UPDATE = API_HOST + "version.php";
    /** 全部宜忌 */
    public static final String ALL_YIJI = API_HOST + "almanac/yiji.php";
    /** 全部吉凶神煞 */
    public static final String ALL_SHENSHA = API_HOST + "almanac/shensha.php";
    /** 渠道平台配置 */
    public static final String APPLICATION_PLATFORM = API_HOST + "platform.php";
    /** 城市天气 */
    public static final String WEATHER_DATA = API_HOST + "weather.php";
    /** 意见反馈 */
    public static final String FEEDBACK = API_HOST + "feedback.php";
    /** 添加 / 修改生日纪念日 */
    public static final String FESTIVAL_ADD = API_HOST + "festival/add.php";
    /** 删除生日纪念日 */
    public static final String FESTIVAL_DEL = API_HOST + "festival/del.php";
    /** 生日纪念日列表 */
    public static final String FESTIVAL_LIST = API_HOST + "festival/list.php";
    /** 传统节日列表 */
    public static final String FESTIVAL_HOLIDAY = API_HOST + "festival/holiday.php";
    /** 国际节日列表 */
    public static final String FESTIVAL_INTERNATIONAL = API_HOST + "festival/international.php";
    /** 某年的法定节假日放假（fj）/ 补班安排 */
    public static final String HOLIDAY_FJ = API_HOST + "holiday/fj.php";
}
