/*
 * Stand-in for the Baidu mobads content SDK (com.baidu.mobads), written for this project: the SDK
 * is not served. Font size of the content detail pages.
 */
package com.baidu.mobads.nativecpu;

public enum CpuLpFontSize {
    REGULAR
}
