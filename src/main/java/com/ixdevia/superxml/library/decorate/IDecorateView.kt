/*
 * Base contract for each decorator here: initExtraInfo reads attributes and reports whether they
 * are usable, then decorate applies the stored result to a View.
 */
package com.ixdevia.superxml.library.decorate

import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View

abstract class IDecorateView {
    var hasExtraInfo: Boolean = false
    var attributeSet: AttributeSet? = null

    /**
     * 获取初始化信息
     */
    abstract fun initExtraInfo(typedArray: TypedArray): Boolean

    /**
     * 执行装饰动作
     */
    abstract fun decorate(view: View)
}
