package com.draverix.e.widget;

import android.animation.ObjectAnimator;
import android.view.View;

import com.draverix.e.widget.animation.BaseAnimatorSet;

/**
 * 对话框的进出场动画
 */
public class DiaogAnimChoose {

    /**
     * 进场：由小放大并淡入
     */
    public static BaseAnimatorSet getShowAnim() {
        return new BaseAnimatorSet() {
            @Override
            public void setAnimation(View view) {
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(view, "scaleX", 0.7f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleY", 0.7f, 1f),
                        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
            }
        };
    }

    /**
     * 出场：缩小并淡出
     */
    public static BaseAnimatorSet getDissmissAnim() {
        return new BaseAnimatorSet() {
            @Override
            public void setAnimation(View view) {
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.7f),
                        ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.7f),
                        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
            }
        };
    }
}
