/*
 * Stand-in for the Tencent GDT (广点通) ad SDK (com.qq.e), written for this project: the SDK is not
 * served.
 */
package com.qq.e.comm.constants;

public class AdPatternType {
    /** A video ad. */
    public static final int NATIVE_VIDEO = 2;
}
