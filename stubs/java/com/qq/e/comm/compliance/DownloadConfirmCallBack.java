/*
 * Stand-in for the Tencent GDT (广点通) ad SDK (com.qq.e), written for this project: the SDK is not
 * served. The answer to a download confirmation.
 */
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
