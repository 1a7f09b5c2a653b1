package com.draverix.e.view.wheelview;

import android.database.DataSetObserver;
import android.view.View;

/**
 * WheelView 的数据源：项数与每一项的视图
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * @param index       项下标，0 到 getItemsCount() - 1
     * @param convertView 可复用的旧视图，可能为 null
     */
    View getItem(int index, View convertView);

    /** 项数或内容变化时通知 WheelView 重绘 */
    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
