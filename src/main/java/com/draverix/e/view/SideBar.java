package com.draverix.e.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.draverix.e.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖排的分节索引条：按下或滑动到某一项时回调该项的位置，选中项用主题色显示
 */
public class SideBar extends View {

    private List<String> labels = new ArrayList<>();
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    public void setData(List<String> labels) {
        this.labels = labels == null ? new ArrayList<String>() : labels;
        invalidate();
    }

    public void setChoose(int index) {
        this.choose = index;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labels.isEmpty()) {
            return;
        }
        float itemHeight = (float) getHeight() / labels.size();
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == choose ? R.color.colorAccent : R.color.text_999));
            paint.setFakeBoldText(i == choose);
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(labels.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (labels.isEmpty()) {
            return false;
        }
        int position = (int) (event.getY() / getHeight() * labels.size());
        if (position < 0 || position >= labels.size()) {
            position = -1;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (position != choose && position != -1) {
                    choose = position;
                    invalidate();
                    if (listener != null) {
                        listener.onTouchingLetterChanged(position);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnTouchingLetterChangedListener {
        /**
         * @param position 选中项的下标
         */
        void onTouchingLetterChanged(int position);
    }
}
