package com.draverix.e.utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

/**
 * 网络请求工具类，对 okhttputils 的封装。
 * 所有方法都是异步的，回调在主线程；名字里的 "OutTime" 表示使用自定义超时时间。
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";

    /** 自定义超时时间 */
    private static final long OUT_TIME = 15 * 1000L;
    /** 较长的超时时间（H），用于较慢的第三方接口 */
    private static final long OUT_TIME_H = 30 * 1000L;
    /** 上传 / 下载的读写超时时间 */
    private static final long LOAD_TIME = 5 * 60 * 1000L;

    private static GetBuilder get(String url, Map<String, String> params) {
        GetBuilder builder = OkHttpUtils.get().url(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addParams(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    private static PostFormBuilder post(String url, Map<String, String> params) {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addParams(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /**
     * GET 请求，默认超时
     */
    public static void getStringAsync(String url, Object tag, StringCallback callback) {
        get(url, null).tag(tag).build().execute(callback);
    }

    /**
     * GET 请求，自定义超时
     */
    public static void getStringSyncOutTime(String url, Map<String, String> params, StringCallback callback) {
        get(url, params).build()
                .connTimeOut(OUT_TIME).readTimeOut(OUT_TIME).writeTimeOut(OUT_TIME)
                .execute(callback);
    }

    /**
     * GET 请求，较长的超时
     */
    public static void getStringSyncOutTimeH(String url, Map<String, String> params, StringCallback callback) {
        get(url, params).build()
                .connTimeOut(OUT_TIME_H).readTimeOut(OUT_TIME_H).writeTimeOut(OUT_TIME_H)
                .execute(callback);
    }

    /**
     * POST 表单请求，默认超时
     */
    public static void postStringAsync(String url, Map<String, String> params, Object tag, StringCallback callback) {
        post(url, params).tag(tag).build().execute(callback);
    }

    /**
     * POST 表单请求，自定义超时
     */
    public static void postStringAsyncOutTime(String url, Map<String, String> params, Object tag, StringCallback callback) {
        post(url, params).tag(tag).build()
                .connTimeOut(OUT_TIME).readTimeOut(OUT_TIME).writeTimeOut(OUT_TIME)
                .execute(callback);
    }

    /**
     * 上传文件（multipart，文件字段名为 "file"），同时带上表单参数
     */
    public static void uploadFile(String url, String fileName, File file, Map<String, String> params, StringCallback callback) {
        post(url, params).addFile("file", fileName, file).build()
                .connTimeOut(OUT_TIME).readTimeOut(LOAD_TIME).writeTimeOut(LOAD_TIME)
                .execute(callback);
    }

    /**
     * 下载新版本安装包，保存位置由 FileCallBack 决定
     */
    public static void downloadNewSelf(String url, FileCallBack callback) {
        get(url, null).tag(TAG).build()
                .connTimeOut(OUT_TIME).readTimeOut(LOAD_TIME).writeTimeOut(LOAD_TIME)
                .execute(callback);
    }
}
