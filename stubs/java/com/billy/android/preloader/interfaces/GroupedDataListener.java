/*
 * Stand-in for PreLoader's GroupedDataListener (com.billy.android.preloader), written for this
 * project: a listener that names the loader of a group it waits for.
 */
package com.billy.android.preloader.interfaces;

public interface GroupedDataListener<DATA> extends DataListener<DATA> {
    String keyInGroup();
}
