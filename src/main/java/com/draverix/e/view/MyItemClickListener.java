package com.draverix.e.view;

import android.view.View;

/**
 * RecyclerView 条目点击回调。是类而不是接口，子类可以调用 super.onItemClick。
 */
public class MyItemClickListener {

    public MyItemClickListener() {
    }

    /**
     * @param view     被点击的 view（条目本身或条目里注册的子 view）
     * @param position 条目位置
     */
    public void onItemClick(View view, int position) {
    }
}
