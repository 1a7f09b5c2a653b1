/*
 * Stand-in for the Tencent GDT (广点通) ad SDK (com.qq.e), written for this project: the SDK is not
 * served. An ad error: code and message.
 */
package com.qq.e.comm.util;

public class AdError {

    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorMsg = errorCode + " " + errorMsg;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
