package com.draverix.e.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分隔线（或留白，颜色与背景相同时）。
 * <p>
 * 网格（GridLayoutManager）：HORIZONTAL 是行与行之间的横线，VERTICAL 是列与列之间的竖线，网格一般两种都加。
 * 普通列表（LinearLayoutManager）只有一个方向，两种 Type 都画在相邻条目之间（竖直列表画横线，水平列表画竖线）。
 * 宽度 size 单位是 px。
 */
public class RVItemDivider extends RecyclerView.ItemDecoration {

    public enum Type {
        HORIZONTAL, VERTICAL
    }

    private final Type mType;
    private final int mSize;
    private final Paint mPaint;

    public RVItemDivider(Context context, Type type, int size, @ColorInt int color) {
        mType = type;
        mSize = size;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            int spanCount = grid.getSpanCount();
            if (mType == Type.HORIZONTAL) {
                // 第一行以外的条目上方留出 size
                if (grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) > 0) {
                    outRect.top = mSize;
                }
            } else {
                // 列间距平均分给左右两侧，每列宽度保持一致。例：3 列、size 30 时各列 left/right 为 0/20、10/10、20/0
                int column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
                outRect.left = column * mSize / spanCount;
                outRect.right = mSize - (column + 1) * mSize / spanCount;
            }
        } else if (manager instanceof LinearLayoutManager) {
            if (position == state.getItemCount() - 1) {
                return;
            }
            if (((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL) {
                outRect.bottom = mSize;
            } else {
                outRect.right = mSize;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) {
            return;
        }
        boolean isGrid = manager instanceof GridLayoutManager;
        Rect insets = new Rect();
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            insets.setEmpty();
            getItemOffsets(insets, child, parent, state);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            if (isGrid && mType == Type.VERTICAL) {
                if (insets.left > 0) {
                    c.drawRect(left - insets.left, top, left, bottom, mPaint);
                }
                if (insets.right > 0) {
                    c.drawRect(right, top, right + insets.right, bottom, mPaint);
                }
            } else if (isGrid) {
                // 横线横跨左右留白，连成一整行
                if (insets.top > 0) {
                    c.drawRect(manager.getDecoratedLeft(child), top - insets.top,
                            manager.getDecoratedRight(child), top, mPaint);
                }
            } else if (insets.bottom > 0) {
                c.drawRect(parent.getPaddingLeft(), bottom, parent.getWidth() - parent.getPaddingRight(),
                        bottom + insets.bottom, mPaint);
            } else if (insets.right > 0) {
                c.drawRect(right, parent.getPaddingTop(), right + insets.right,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
