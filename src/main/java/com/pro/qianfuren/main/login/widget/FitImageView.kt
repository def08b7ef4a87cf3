package com.pro.qianfuren.main.login.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Fills its width and takes the height that keeps the drawable's aspect ratio.
 */
class FitImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    init {
        // FIT_XY stretches the drawable over the measured box, which already keeps its ratio.
        scaleType = ScaleType.FIT_XY
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        // Without a drawable of known size, normal measuring is used.
        if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // For example, width 1080 and a 1200x800 drawable give height 720.
        val height = width * d.intrinsicHeight / d.intrinsicWidth
        setMeasuredDimension(width, height)
    }
}
