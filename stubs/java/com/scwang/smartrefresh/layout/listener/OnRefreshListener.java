/*
 * Stand-in for SmartRefreshLayout 1.x's package (com.scwang.smartrefresh.layout), written for this
 * project; see SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
