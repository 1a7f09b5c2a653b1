/*
 * Stand-in for Matisse's OnCheckedListener (com.zhihu.matisse.listener), written for this
 * project: the original-size switch of Matisse's album screen.
 */
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
