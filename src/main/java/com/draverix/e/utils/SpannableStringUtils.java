package com.draverix.e.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;

/**
 * 富文本拼接：getBuilder(第一段).setXxx()...append(下一段).setXxx()...create()
 * 每个 setXxx 只作用于最后一次 append（或 getBuilder）的那一段文字。
 */
public class SpannableStringUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    // 当前段在 mBuilder 中的起止位置
    private int mStart;
    private int mEnd;

    private SpannableStringUtils(CharSequence text) {
        append(text);
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public Builder append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text);
        mEnd = mBuilder.length();
        return (Builder) this;
    }

    public Builder setForegroundColor(@ColorInt int color) {
        return span(new ForegroundColorSpan(color));
    }

    /**
     * 字体大小相对 TextView 原字号的比例
     */
    public Builder setProportion(float proportion) {
        return span(new RelativeSizeSpan(proportion));
    }

    public Builder setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    /**
     * 点击事件还需要 TextView.setMovementMethod(LinkMovementMethod.getInstance()) 才能生效
     */
    public Builder setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }

    private Builder span(Object what) {
        mBuilder.setSpan(what, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return (Builder) this;
    }

    /**
     * getBuilder 返回的链式构建器（方法都在外层类里，PrivacyDialog 直接用 SpannableStringUtils 类型接住它）
     */
    public static class Builder extends SpannableStringUtils {
        private Builder(CharSequence text) {
            super(text);
        }
    }
}
