package com.draverix.e.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.draverix.e.view.wheelview.minterface.OnWheelChangedListener;
import com.draverix.e.view.wheelview.minterface.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：同时显示5项，中间一项为选中项，上下两条线标出选中区域，离中间越远越淡。
 * 手指拖动、快速滑动后会对齐到最近的一项；点击上下的项会滚到该项。可设为循环滚动。
 * <p>
 * 选中项变化（用户滚动或 setCurrentItem 改变了值）时通知 OnWheelChangedListener；
 * 用户滚动开始和对齐停下时通知 OnWheelScrollListener。
 */
public class WheelView extends View {
    private static final String TAG = "WheelView";

    /** 同时显示的项数 */
    private static final int VISIBLE_ITEMS = 5;
    /** 对齐动画时长（毫秒） */
    private static final int SETTLE_DURATION = 300;
    /** 没有数据时每行的默认高度（dp） */
    private static final int DEF_ITEM_HEIGHT = 40;
    /** 选中区域上下线的颜色 */
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private static final int MODE_NONE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_SETTLE = 2;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private boolean isCyclic = false;

    private int itemHeight = 0;
    /** 内容相对于对齐位置的偏移（像素），正数表示内容向下移动 */
    private int scrollingOffset = 0;
    private int scrollMode = MODE_NONE;
    private int lastScrollY;
    private boolean isScrollingPerformed;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastTouchY;
    private boolean isDragging;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 按绘制位置复用的项视图 */
    private final List<View> itemViews = new ArrayList<>();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemHeight = 0;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1, dp(1)));
    }

    /**
     * 设置数据源。当前项不在这里修改：调用方常常先换数据源再改项数、再设当前项，
     * 绘制或开始滚动时才把超出范围的当前项收回到最后一项。
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemViews.clear();
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 设置当前项；值确有变化时才通知 OnWheelChangedListener。负数按第0项处理。
     *
     * @param animated true 时从原位置滚动到新位置（只是显示效果，当前项立即生效）
     */
    public void setCurrentItem(int index, boolean animated) {
        if (index < 0) {
            index = 0;
        }
        changeCurrentItem(index, index - currentItem, animated);
    }

    /**
     * 是否循环滚动（最后一项后面接第一项）
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * @param itemsMoved 新项相对原项移动了几行，决定动画方向和距离
     */
    private void changeCurrentItem(int index, int itemsMoved, boolean animated) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        int height = getItemHeight();
        if (animated && height > 0) {
            int limit = (VISIBLE_ITEMS / 2 + 1) * height;
            int offset = scrollingOffset + itemsMoved * height;
            startSettle(Math.max(-limit, Math.min(limit, offset)));
        } else {
            stopScroller();
            scrollingOffset = 0;
            if (isScrollingPerformed && !isDragging) {
                finishScrolling();
            }
        }
        notifyChangingListeners(old, index);
        invalidate();
    }

    /** 数据源变小后，把超出范围的当前项收回到最后一项 */
    private void validateCurrentItem() {
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
    }

    private int wrap(int index, int count) {
        index %= count;
        return index < 0 ? index + count : index;
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    // ---------------- 测量与绘制 ----------------

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** 第 slot 个绘制位置上的项视图，内容为第 index 项 */
    private View obtainItemView(int slot, int index) {
        View convert = slot < itemViews.size() ? itemViews.get(slot) : null;
        View view = viewAdapter.getItem(index, convert);
        if (slot < itemViews.size()) {
            itemViews.set(slot, view);
        } else {
            itemViews.add(view);
        }
        return view;
    }

    private int getItemHeight() {
        if (itemHeight == 0) {
            if (getItemsCount() > 0) {
                View view = obtainItemView(0, 0);
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = view.getMeasuredHeight();
            }
            if (itemHeight <= 0) {
                return dp(DEF_ITEM_HEIGHT);
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getItemsCount();
        int width = 0;
        if (count > 0) {
            // 取首尾两项中较宽的一项
            for (int index : new int[]{0, count - 1}) {
                View view = obtainItemView(0, index);
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                width = Math.max(width, view.getMeasuredWidth());
            }
        }
        width = Math.max(width + dp(16) + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int height = Math.max(getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int height = getItemHeight();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
        if (count > 0 && contentWidth > 0) {
            validateCurrentItem();
            int half = VISIBLE_ITEMS / 2 + 1;
            int slot = 0;
            for (int k = -half; k <= half; k++) {
                int index = currentItem + k;
                if (isCyclic) {
                    index = wrap(index, count);
                } else if (index < 0 || index >= count) {
                    continue;
                }
                View view = obtainItemView(slot++, index);
                view.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                view.layout(0, 0, contentWidth, height);

                int top = centerTop + k * height + scrollingOffset;
                // 离中间越远越淡
                float distance = Math.abs(top - centerTop) / (float) height;
                int alpha = (int) (255 * Math.max(0.2f, 1f - distance * 0.35f));
                int save = canvas.save();
                canvas.translate(getPaddingLeft(), top);
                canvas.saveLayerAlpha(0, 0, contentWidth, height, alpha);
                view.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);
    }

    // ---------------- 触摸与滚动 ----------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                validateCurrentItem();
                stopScroller();
                downY = lastTouchY = event.getY();
                isDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!isDragging && Math.abs(y - downY) > touchSlop) {
                    isDragging = true;
                    lastTouchY = y;
                    startScrolling();
                }
                if (isDragging) {
                    int delta = (int) (y - lastTouchY);
                    if (delta != 0) {
                        doScroll(delta);
                        lastTouchY += delta;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    isDragging = false;
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(velocity);
                    } else {
                        settle();
                    }
                } else {
                    performClick();
                    // 点击上下的项时滚到该项
                    int itemsMoved = Math.round((event.getY() - getHeight() / 2f) / getItemHeight());
                    int count = getItemsCount();
                    int target = currentItem + itemsMoved;
                    target = isCyclic ? wrap(target, count) : Math.max(0, Math.min(count - 1, target));
                    if (target != currentItem) {
                        startScrolling();
                        changeCurrentItem(target, isCyclic ? itemsMoved : target - currentItem, true);
                    } else {
                        settle();
                    }
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                settle();
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 内容移动 delta 像素，越过半行即换到相邻项。
     *
     * @return 非循环模式下是否已到首项或末项
     */
    private boolean doScroll(int delta) {
        int height = getItemHeight();
        int count = getItemsCount();
        if (count == 0) {
            return true;
        }
        scrollingOffset += delta;
        int steps = Math.round(scrollingOffset / (float) height);
        int pos = currentItem - steps;
        boolean atEdge = false;
        if (isCyclic) {
            pos = wrap(pos, count);
        } else if (pos <= 0) {
            steps = currentItem;
            pos = 0;
            atEdge = true;
        } else if (pos >= count - 1) {
            steps = currentItem - (count - 1);
            pos = count - 1;
            atEdge = true;
        }
        scrollingOffset -= steps * height;
        if (!isCyclic) {
            // 首项之上、末项之下不再移动
            if ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0)) {
                scrollingOffset = 0;
            } else {
                atEdge = false;
            }
        }
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, pos);
        }
        invalidate();
        return atEdge;
    }

    private void fling(int velocity) {
        stopScroller();
        scrollMode = MODE_FLING;
        lastScrollY = 0;
        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
        invalidate();
    }

    /** 从当前偏移滚回对齐位置，结束后通知滚动停止 */
    private void settle() {
        if (scrollingOffset == 0) {
            stopScroller();
            finishScrolling();
            invalidate();
            return;
        }
        startSettle(scrollingOffset);
    }

    private void startSettle(int fromOffset) {
        stopScroller();
        scrollingOffset = fromOffset;
        scrollMode = MODE_SETTLE;
        scroller.startScroll(0, fromOffset, 0, -fromOffset, SETTLE_DURATION);
        invalidate();
    }

    private void stopScroller() {
        scroller.forceFinished(true);
        scrollMode = MODE_NONE;
    }

    @Override
    public void computeScroll() {
        if (scrollMode == MODE_NONE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            if (scrollMode == MODE_FLING) {
                int delta = y - lastScrollY;
                lastScrollY = y;
                if (delta != 0 && doScroll(delta)) {
                    settle();
                    return;
                }
            } else {
                scrollingOffset = y;
            }
            postInvalidateOnAnimation();
        } else if (scrollMode == MODE_FLING) {
            settle();
        } else {
            scrollMode = MODE_NONE;
            scrollingOffset = 0;
            finishScrolling();
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroller();
        scrollingOffset = 0;
        finishScrolling();
    }
}
