/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), written for this project: the view of one loaded
 * native express ad. The stand-in service never loads an ad, so none is ever made.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }
}
