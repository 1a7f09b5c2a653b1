/*
 * Stand-in for the Pangle (穿山甲) ad SDK (com.bytedance.sdk.openadsdk), written for this project:
 * the SDK is not served.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    /** The ad's interaction is an app download. */
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
