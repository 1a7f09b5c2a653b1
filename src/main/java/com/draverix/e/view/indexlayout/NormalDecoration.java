package com.draverix.e.view.indexlayout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;

/**
 * 分组头部：getHeaderName 与上一行不同的行之上画一条组名，列表顶部始终停着当前组的组名，
 * 下一组的组名推上来时把它顶出去
 */
public abstract class NormalDecoration extends RecyclerView.ItemDecoration {

    private int mHeaderHeight = 90;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 第 pos 行所在组的组名
     */
    public abstract String getHeaderName(int pos);

    public void setHeaderHeight(int headerHeight) {
        mHeaderHeight = headerHeight;
    }

    private boolean isGroupFirst(int pos) {
        return pos == 0 || !getHeaderName(pos).equals(getHeaderName(pos - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos != RecyclerView.NO_POSITION && isGroupFirst(pos)) {
            outRect.top = mHeaderHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        mBgPaint.setColor(ContextCompat.getColor(parent.getContext(), R.color.page_bg));
        mTextPaint.setColor(ContextCompat.getColor(parent.getContext(), R.color.text_999));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, parent.getResources().getDisplayMetrics()));
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos != RecyclerView.NO_POSITION && isGroupFirst(pos)) {
                drawHeader(c, left, right, child.getTop() - mHeaderHeight, getHeaderName(pos));
            }
        }
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int pos = parent.getChildAdapterPosition(first);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        int top = 0;
        if (pos + 1 < state.getItemCount() && isGroupFirst(pos + 1) && first.getBottom() < mHeaderHeight) {
            top = first.getBottom() - mHeaderHeight;
        }
        drawHeader(c, left, right, top, getHeaderName(pos));
    }

    private void drawHeader(Canvas c, int left, int right, int top, String name) {
        c.drawRect(left, top, right, top + mHeaderHeight, mBgPaint);
        float baseline = top + mHeaderHeight / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        c.drawText(name, left + mHeaderHeight / 2f, baseline, mTextPaint);
    }
}
