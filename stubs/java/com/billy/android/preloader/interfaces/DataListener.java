/*
 * Stand-in for PreLoader's DataListener (com.billy.android.preloader), written for this project:
 * gets the loaded data on the main thread.
 */
package com.billy.android.preloader.interfaces;

public interface DataListener<DATA> {
    void onDataArrived(DATA data);
}
