/*
 * Stand-in for SmartRefreshLayout 1.x's package (com.scwang.smartrefresh.layout), written for this
 * project: only the newer kernel is served, under com.scwang.smart.refresh.layout. The old
 * interface is the new one under its old name.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
