package com.draverix.e.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.draverix.e.view.wheelview.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮文字适配器基类：每一项是一个居中的 TextView，子类只需给出项数和每项文字。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** 默认文字颜色 */
    public static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    /** 默认文字大小（sp） */
    public static final int DEFAULT_TEXT_SIZE = 18;
    /** 默认每项上下留白（dp） */
    protected static final int DEFAULT_HEIGHT_PADDING = 10;

    protected Context context;
    private int textSize = DEFAULT_TEXT_SIZE;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * 第 index 项显示的文字
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * 每项文字上下的留白（dp），决定滚轮每一行的高度
     */
    protected int getHeightPadding() {
        return DEFAULT_HEIGHT_PADDING;
    }

    /**
     * 文字大小（sp）
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataChangedEvent();
    }

    /**
     * 设置每项 TextView 的样式，子类可覆盖后再调整字体等
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTypeface(Typeface.DEFAULT);
        view.setMaxLines(1);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getHeightPadding(),
                context.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
    }

    @Override
    public View getItem(int index, View convertView) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        configureTextView(view);
        CharSequence text = getItemText(index);
        view.setText(text == null ? "" : text);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * 项数或样式变化后通知滚轮重新测量、重绘
     */
    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
