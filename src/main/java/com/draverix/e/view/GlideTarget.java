/*
 * A Glide Target base in which every callback except getRequest only writes a log line, so
 * subclasses override the ones they need.
 */
package com.draverix.e.view;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public abstract class GlideTarget<T> implements Target<T> {

    private static final String TAG = "GlideTarget";

    @Override
    public void onLoadStarted(Drawable placeholder) {
        Log.i(TAG, "onLoadStarted: ");
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Log.e(TAG, "onLoadFailed: " );
    }

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        Log.i(TAG, "onResourceReady: ");
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        Log.i(TAG, "onLoadCleared: ");
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        Log.i(TAG, "getSize: ");
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
        Log.i(TAG, "removeCallback: ");
    }

    @Override
    public void setRequest(Request request) {
        Log.i(TAG, "setRequest: ");
    }

    @Override
    public Request getRequest() {
        return null;
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart: ");
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop: ");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: ");
    }

}
