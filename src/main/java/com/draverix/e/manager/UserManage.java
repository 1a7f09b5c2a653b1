/*
 * Sends the app's account requests to the app server: logins, logout, verification codes,
 * registration, password change and profile edits. Each request method builds a fresh map of form
 * fields, often stamped with USERVERSION and regSite, and passes it with an AppServerUrl endpoint
 * to initHttp. initHttp posts the map asynchronously. A transport failure goes straight to the
 * caller's HttpUserCallback, while a response body goes through setMyInterface, which splits the
 * JSON envelope into ret, msg and data. No per-request state is kept between calls, so the methods
 * can be called in any order.
 */
package com.draverix.e.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draverix.e.BGApplication;
import com.draverix.e.global.AppServerUrl;
import com.draverix.e.utils.HttpUtils;
import com.draverix.e.utils.callback.HttpUserCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserManage {

    //用户信息版本号
    public static final String USERVERSION = "1.1";
    public static final String regSite = "6";
    //登录类型
    //登录类型字符转
    public static String PHONE_LOGIN = "3";
    /**
     * Unlike the final PHONE to WEIBO constants below, which hold the same values, these
     * login-type strings are not final. UserLogin matches its type against them, so reassigning
     * one changes which token field it sends, while completeRigster keeps matching the final set.
     */
    public static String QQ_TOKEN = "4";
    public static String WEIXIN_TOKEN = "5";
    public static String WEIBO_TOKEN = "6";
    //手机登录
    public static final String PHONE = "3";
    //QQ登录
    public static final String QQ = "4";
    //微信登录
    public static final String WECHAT = "5";
    //微博登陆
    public static final String WEIBO = "6";

    public static Context getContext() {
        return BGApplication.getContext();
    }


    /**
     * Every request method ends here. The post uses the application context and is asynchronous,
     * so this returns before any result and the callback runs later.
     */
    public static void initHttp(String URL, Map<String, String> hashMap, final HttpUserCallback userInterface) {
        HttpUtils.postStringAsync(URL, hashMap, getContext(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Transport failures skip JSON handling and report the fixed server-error message
                // together with the live Call.
                userInterface.onError(call, e, "服务器出现错误");
            }

            @Override
            public void onResponse(String response) {
                // A body is delivered even when the server reports a failure in it; telling
                // success from failure is left to ret in onSucceed.
                setMyInterface(response, userInterface);
            }

        });
    }


    /**
     * HTTP请求回调
     *
     * @param response
     */
    public static void setMyInterface(String response, HttpUserCallback userInterface) {
        // msg is declared outside the try so the catch can pass on whatever was already read. If
        // "msg" parsed but "ret" is not numeric text, onError gets the server's msg; if parsing
        // fails earlier, it gets the empty string and a null Call.
        String msg = "";
        try {
            JSONObject jo = JSON.parseObject(response);
            String ret = jo.getString("ret");
            msg = jo.getString("msg");
            String data = jo.getString("data");
            // ret must be integer text, otherwise parseInt throws into the catch. An exception
            // thrown inside onSucceed is also caught, so onError can follow onSucceed for the same
            // response.
            userInterface.onSucceed(Integer.parseInt(ret), msg, data, jo);
        } catch (Exception e) {
            userInterface.onError(null, e, msg);
            e.printStackTrace();
        }

    }


    /**
     * 微信登录
     *
     * @param openid
     * @param nickname
     * @param city
     * @param province
     * @param country
     * @param gender
     * @param iconurl
     */
    public static void UserWXLogin(String openid, String nickname, String city, String province, String country, String gender, String iconurl, HttpUserCallback userInterface) {

        // Unlike UserLogin, this sends no version or reg_site, posts to USER_LOGIN_API, and sends
        // the nickname under the key "name".
        Map<String, String> hashMap = new HashMap<String, String>();

        hashMap.put("openid", openid);
        hashMap.put("name", nickname);
        hashMap.put("city", city);
        hashMap.put("province", province);
        hashMap.put("country", country);
        hashMap.put("gender", gender);
        hashMap.put("iconurl", iconurl);

        initHttp(AppServerUrl.USER_LOGIN_API, hashMap, userInterface);

    }


    /**
     * 登录
     *
     * @param type          类型
     * @param phone         手机号
     * @param password      密码
     * @param qq_token      qq的Token
     * @param weixin_token  微信的Token
     * @param weibo_token
     * @param userInterface
     */
    public static void UserLogin(String type, String phone, String password, String qq_token, String weixin_token, String weibo_token, HttpUserCallback userInterface) {

        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("version", USERVERSION);
        hashMap.put("reg_site", regSite);

        hashMap.put("type", type);
        // type must be non-null, or equals throws before any request is made. Only the credentials
        // that match the type are added; for example, type "4" adds qq_token alone, and an
        // unmatched type sends just version, reg_site and type.
        if (type.equals(UserManage.PHONE_LOGIN)) {
            hashMap.put("phone", phone);
            hashMap.put("password", password);
        } else if (type.equals(UserManage.QQ_TOKEN)) {
            hashMap.put("qq_token", qq_token);

        } else if (type.equals(UserManage.WEIXIN_TOKEN)) {
            hashMap.put("weixin_token", weixin_token);

        } else if (type.equals(UserManage.WEIBO_TOKEN)) {
            hashMap.put("weibo_token", weibo_token);

        }
        initHttp(AppServerUrl.USER_LOGIN, hashMap, userInterface);
    }


    /**
     * 安全退出
     *
     * @param uid
     */
    public static void UserEixt(String uid, HttpUserCallback userInterface) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("version", USERVERSION);
        hashMap.put("uid", uid);
        initHttp(AppServerUrl.USER_LOGINOUT, hashMap, userInterface);
    }

    /**
     * 发送验证码
     *
     * @param phone
     * @param exist
     */

    public static void sendVerificationCode(String phone, String exist, HttpUserCallback userInterface) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("version", USERVERSION);
        hashMap.put("reg_site", regSite);
        // The type is always PHONE, and exist is passed through unchanged for the server to
        // interpret.
        hashMap.put("type", PHONE);
        hashMap.put("phone", phone);
        hashMap.put("exist", exist);

        initHttp(AppServerUrl.SEND_MARK, hashMap, userInterface);
    }

    /**
     * 验证验证码
     *
     * @param phone
     * @param mark
     * @param exist
     */
    public static void VerifyTheVerifiCationCode(String phone, String mark, String exist, HttpUserCallback userInterface) {
        Map<String, String> hashMap = new HashMap<String, String>();
        // Unlike sendVerificationCode, this check sends no reg_site.
        hashMap.put("version", USERVERSION);
        hashMap.put("type", PHONE);
        hashMap.put("phone", phone);
        hashMap.put("mark", mark);
        hashMap.put("exist", exist);

        initHttp(AppServerUrl.VALIDATION_MARK, hashMap, userInterface);
    }

    /**
     * 完善资料
     *
     * @param type
     * @param token
     * @param name
     * @param logoUrl
     */
    public static void completeRigster(String type, String token, String name, String logoUrl, HttpUserCallback userInterface) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("version", USERVERSION);
        hashMap.put("reg_site", regSite);
        hashMap.put("type", type);
        // The token is sent only under the key for a QQ, WECHAT or WEIBO type, so with type PHONE
        // it is dropped. Phone registration posts to the same USER_REGISTER endpoint and differs
        // only in its fields.
        if (type.equals(QQ)) {
            hashMap.put("qq_token", token);

        } else if (type.equals(WECHAT)) {
            hashMap.put("weixin_token", token);

        } else if (type.equals(WEIBO)) {

            hashMap.put("weibo_token", token);
        }
        hashMap.put("info_name", name);
        hashMap.put("logo_url", logoUrl);

        initHttp(AppServerUrl.USER_REGISTER, hashMap, userInterface);

    }

    /**
     * 手机号注册
     *
     * @param phone
     * @param password
     * @param mark
     */
    public static void UserPhoneRigster(String phone, String password, String mark, HttpUserCallback userInterface) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("version", USERVERSION);
        hashMap.put("reg_site", regSite);

        hashMap.put("type", PHONE);
        hashMap.put("phone", phone);
        hashMap.put("password", password);
        hashMap.put("mark", mark);

        initHttp(AppServerUrl.USER_REGISTER, hashMap, userInterface);
    }

    /**
     * 更换密码
     *
     * @param mark
     * @param phone
     * @param password
     * @param userInterface
     */
    public static void changePassWord(String mark, String phone, String password, HttpUserCallback userInterface) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("version", USERVERSION);
        hashMap.put("type", PHONE);
        hashMap.put("mark", mark);
        hashMap.put("phone", phone);
        hashMap.put("password", password);
        // The same password fills both "password" and "second", so any confirmation match is
        // settled here, and login_stat is always "1".
        hashMap.put("second", password);
        hashMap.put("login_stat", "1");

        initHttp(AppServerUrl.NEW_PWD, hashMap, userInterface);

    }




    /**
     * 用户信息编辑
     *
     * @param uid
     * @param name
     * @param userInterface
     */
    public static void UpdateUserData(String uid, String name, HttpUserCallback userInterface) {
        Map<String, String> hashMap = new HashMap<String, String>();
        // This is the only edit request, and it sends no version field.
        hashMap.put("uid", uid);
        hashMap.put("name", name);


        initHttp(AppServerUrl.USERINFO_EDITINFO, hashMap, userInterface);

    }



}
