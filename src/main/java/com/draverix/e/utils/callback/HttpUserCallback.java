/*
 * Reports an HTTP request's failure or its result, each tagged with a string id.
 */
package com.draverix.e.utils.callback;

import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;

public interface HttpUserCallback {
    void onError(Call call, Exception e, String id);

    void onSucceed(int ret, String data, String id, JSONObject json);
}
