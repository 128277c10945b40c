/*
 * A RadioButton that centres its left compound drawable and its text together. When a left
 * drawable exists, it measures drawable width, padding and text width as one block. It then shifts
 * the canvas so that block sits centred horizontally before the normal drawing runs.
 */
package com.pelsavan.shengzhidai.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RadioButton

class DrawableCenterRadioButton : RadioButton {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas?) {
        val drawables = this.compoundDrawables  // leftDrawable,topDrawable,rightDrawable,bottomDrawable
        val drawableLeft = drawables[0]
        if (drawableLeft != null) {
            val textWidth = paint.measureText(this.text.toString())   // text的宽度
            val drawablePadding = compoundDrawablePadding
            val drawableWidth = drawableLeft.intrinsicWidth  // leftDrawable的宽度

            // For example, a drawable of 24, padding of 8 and text of 100 give 132, so a width of
            // 300 translates by 84.
            val bodyWidth = drawableWidth + drawablePadding + textWidth
            canvas!!.save()
            canvas.translate((width - bodyWidth) / 2, 0f)// 此处移动画布，实现效果
        }
        super.onDraw(canvas)
    }
}
