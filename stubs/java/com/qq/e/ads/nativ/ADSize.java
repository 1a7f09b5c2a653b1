/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), written for this project: the SDK is not served.
 * The requested size of a native express ad (px, or FULL_WIDTH / AUTO_HEIGHT); the stand-in
 * service loads no ad, so the size is not read.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
