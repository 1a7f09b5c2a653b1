/*
 * Stand-in for the Pangle (穿山甲) ad SDK (com.bytedance.sdk.openadsdk), written for this project:
 * the SDK is not served. The dislike ("不感兴趣") callbacks of an ad.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
