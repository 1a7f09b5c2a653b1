package com.draverix.e;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * 包装 Activity 原有的 Instrumentation：记录该页面发出的跳转，再交给原对象执行。
 */
public class MyInstrumentation extends Instrumentation {
    private static final String TAG = "MyInstrumentation";
    private final Instrumentation mBase;

    public MyInstrumentation(Instrumentation base) {
        this.mBase = base;
    }

    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode, Bundle options) {
        Log.d(TAG, "execStartActivity: " + intent);
        return mBase.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target,
                                            Intent intent, int requestCode, Bundle options) {
        Log.d(TAG, "execStartActivity: " + intent);
        return mBase.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }
}
