/*
 * Stand-in for PreLoader's DataLoader (com.billy.android.preloader), written for this project:
 * the work PreLoader runs off the main thread.
 */
package com.billy.android.preloader.interfaces;

public interface DataLoader<DATA> {
    DATA loadData();
}
