package com.draverix.e.view.divider;

import android.content.Context;

import com.draverix.e.view.RVItemDivider;

/**
 * 行与行之间的横线（网格）或条目之间的分隔线（列表），用 Builder 设颜色和宽度（px）
 */
public class HorizontalDividerItemDecoration extends RVItemDivider {

    private HorizontalDividerItemDecoration(Context context, int size, int color) {
        super(context, Type.HORIZONTAL, size, color);
    }

    public static class Builder {
        private final Context mContext;
        private int mColor;
        private int mSize = 1;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public Builder size(int size) {
            mSize = size;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(mContext, mSize, mColor);
        }
    }
}
