/*
 * Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media), written for this
 * project: an image to share, from a resource or a URL.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private UMImage mThumb;

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
