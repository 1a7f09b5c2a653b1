package com.draverix.e.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * 数字滚轮适配器：第 index 项为 minValue + index，可按 format（如 "%02d"）格式化。
 * setTextType 设置的单位（如"年"、"时"）只显示在滚轮上，getItemText 仍返回纯数字文字。
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private String format;
    private int heightPadding;
    private String textType;
    private boolean bold = true;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null, DEFAULT_HEIGHT_PADDING);
    }

    /**
     * @param format        String.format 格式，含一个 %d；为 null 时直接显示数字
     * @param heightPadding 每项上下留白（dp）
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, int heightPadding) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.heightPadding = heightPadding;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    protected int getHeightPadding() {
        return heightPadding;
    }

    @Override
    protected void configureTextView(TextView view) {
        super.configureTextView(view);
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public View getItem(int index, View convertView) {
        View view = super.getItem(index, convertView);
        if (textType != null) {
            ((TextView) view).append(textType);
        }
        return view;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * 改变最大值（项数随之增减），滚轮随后重绘
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        notifyDataChangedEvent();
    }

    /**
     * 显示在数字后面的单位，如"年"
     */
    public void setTextType(String textType) {
        this.textType = textType;
        notifyDataChangedEvent();
    }

    /**
     * 是否粗体显示，默认粗体
     */
    public void setTypeface(boolean bold) {
        this.bold = bold;
        notifyDataChangedEvent();
    }
}
