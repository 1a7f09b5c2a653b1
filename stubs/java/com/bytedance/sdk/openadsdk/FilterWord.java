/*
 * Stand-in for the Pangle (穿山甲) ad SDK (com.bytedance.sdk.openadsdk), written for this project:
 * the SDK is not served. One dislike reason.
 */
package com.bytedance.sdk.openadsdk;

public interface FilterWord {
    String getName();
}
