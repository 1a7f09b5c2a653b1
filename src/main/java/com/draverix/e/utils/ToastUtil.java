package com.draverix.e.utils;

import android.content.Context;
import android.widget.Toast;

import com.draverix.e.BGApplication;

public class ToastUtil {

    public static void toastShort(String msg) {
        toastShort(BGApplication.getContext(), msg);
    }

    public static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
