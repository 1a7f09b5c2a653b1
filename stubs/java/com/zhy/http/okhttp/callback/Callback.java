/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), written for this project: the old callback API
 * (no request id). parseNetworkResponse runs on the okhttp thread, the rest on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Called on the caller's thread just before the request is sent. */
    public void onBefore(Request request) {
    }

    /** Download progress (0..1) and total length in bytes. */
    public void inProgress(float progress, long total) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
