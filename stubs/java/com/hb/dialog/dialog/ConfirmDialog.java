/*
 * Stand-in for HBDialog's ConfirmDialog (com.hb.dialog), written for this project: a message with
 * one 确定 button that closes it.
 */
package com.hb.dialog.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class ConfirmDialog {

    private final AlertDialog.Builder mBuilder;

    public ConfirmDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context).setPositiveButton("确定", null);
    }

    public ConfirmDialog setMsg(String msg) {
        mBuilder.setMessage(msg);
        return this;
    }

    public void setCancelable(boolean cancelable) {
        mBuilder.setCancelable(cancelable);
    }

    public void show() {
        mBuilder.show();
    }
}
