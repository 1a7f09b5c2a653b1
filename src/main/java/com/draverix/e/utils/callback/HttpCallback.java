/*
 * Reports an HTTP request's failure, or its return code, data string and parsed JSON.
 */
package com.draverix.e.utils.callback;

import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;

public interface HttpCallback {
    void onError(Call call, Exception e);

    void onSucceed(int ret, String data, JSONObject json);
}
