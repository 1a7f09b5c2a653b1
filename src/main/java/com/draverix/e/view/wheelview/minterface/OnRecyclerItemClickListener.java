package com.draverix.e.view.wheelview.minterface;

import android.view.View;

/**
 * RecyclerView 列表项点击回调
 */
public interface OnRecyclerItemClickListener {
    void onItemClick(View view, int position);
}
