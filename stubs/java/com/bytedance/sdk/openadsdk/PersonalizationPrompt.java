/*
 * Stand-in for the Pangle (穿山甲) ad SDK (com.bytedance.sdk.openadsdk), written for this project:
 * the SDK is not served. The "why this ad" entry of the dislike list.
 */
package com.bytedance.sdk.openadsdk;

public interface PersonalizationPrompt {
    String getName();
}
