package com.draverix.e.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 可滑动关闭的页面：拖动里面的内容（第一个子 View）滑出屏幕后回调 finishActivity。
 * 拖过三分之一或快速滑动即滑出，否则弹回。
 */
public class SwipeBackLayout extends FrameLayout {

    /** 向右滑出 */
    public static final int DRAG_RIGHT = 0;
    /** 向下滑出 */
    public static final int DRAG_DOWN = 1;

    private final ViewDragHelper mDragHelper;
    private final Paint mFadePaint = new Paint();
    private View mContentView;
    private int mDragType = DRAG_RIGHT;
    private boolean mPaintFade = true;
    /** 滑出的比例 0-1 */
    private float mDragPercent;
    private SwipeBackLayoutListener mSwipeBackLayoutListener;

    public interface SwipeBackLayoutListener {
        void finishActivity();
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setDragType(int dragType) {
        mDragType = dragType;
    }

    /** 拖动时是否把露出的部分画暗 */
    public void setPaintFade(boolean paintFade) {
        mPaintFade = paintFade;
    }

    public void setSwipeBackLayoutListener(SwipeBackLayoutListener listener) {
        mSwipeBackLayoutListener = listener;
    }

    /** 内容滑出后关闭；还没有布局时直接关闭 */
    public void closeView() {
        if (mContentView == null || getWidth() == 0) {
            finishActivity();
            return;
        }
        if (mDragType == DRAG_DOWN) {
            mDragHelper.smoothSlideViewTo(mContentView, 0, getHeight());
        } else {
            mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void finishActivity() {
        if (mSwipeBackLayoutListener != null) {
            mSwipeBackLayoutListener.finishActivity();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        if (mPaintFade && child == mContentView && mDragPercent > 0) {
            mFadePaint.setColor((int) (0x99 * (1 - mDragPercent)) << 24);
            if (mDragType == DRAG_DOWN) {
                canvas.drawRect(0, 0, getWidth(), child.getTop(), mFadePaint);
            } else {
                canvas.drawRect(0, 0, child.getLeft(), getHeight(), mFadePaint);
            }
        }
        return ret;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mContentView;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return mDragType == DRAG_RIGHT ? Math.max(0, Math.min(left, getWidth())) : 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return mDragType == DRAG_DOWN ? Math.max(0, Math.min(top, getHeight())) : 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return mDragType == DRAG_RIGHT ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return mDragType == DRAG_DOWN ? getHeight() : 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mDragPercent = mDragType == DRAG_DOWN ? (float) top / getHeight() : (float) left / getWidth();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float minVelocity = mDragHelper.getMinVelocity() * 4;
            if (mDragType == DRAG_DOWN) {
                boolean out = releasedChild.getTop() > getHeight() / 3 || yvel > minVelocity;
                mDragHelper.settleCapturedViewAt(0, out ? getHeight() : 0);
            } else {
                boolean out = releasedChild.getLeft() > getWidth() / 3 || xvel > minVelocity;
                mDragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
            }
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && mDragPercent >= 1f) {
                finishActivity();
            }
        }
    }
}
