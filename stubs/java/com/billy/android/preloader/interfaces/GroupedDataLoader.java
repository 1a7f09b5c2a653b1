/*
 * Stand-in for PreLoader's GroupedDataLoader (com.billy.android.preloader), written for this
 * project: a loader that names its place in a group.
 */
package com.billy.android.preloader.interfaces;

public interface GroupedDataLoader<DATA> extends DataLoader<DATA> {
    String keyInGroup();
}
