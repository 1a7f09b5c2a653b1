package com.draverix.e.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可随主题换色的 TextView：换主题时取新主题的主文字颜色
 */
public class ColorTextView extends AppCompatTextView implements ColorUiInterface {

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        TypedArray a = theme.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        if (a.hasValue(0)) {
            setTextColor(a.getColorStateList(0));
        }
        a.recycle();
    }

    @Override
    public View getView() {
        return this;
    }
}
