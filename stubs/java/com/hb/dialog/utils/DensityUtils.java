/*
 * Stand-in for HBDialog's DensityUtils (com.hb.dialog), written for this project: dp to px.
 */
package com.hb.dialog.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
