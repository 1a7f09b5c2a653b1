package com.draverix.e.view.divider;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.draverix.e.view.RVItemDivider;

/**
 * 按列表方向画分隔线：竖直列表（LinearLayoutManager.VERTICAL）画行间横线，水平列表画竖线。宽度单位 px。
 */
public class RecycleViewDivider extends RVItemDivider {

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation == LinearLayoutManager.VERTICAL ? Type.HORIZONTAL : Type.VERTICAL,
                dividerHeight, dividerColor);
    }
}
