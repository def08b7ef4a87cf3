/*
 * Caps a ScrollView's height at its max_height attribute, and lets it shrink to fit content
 * shorter than that cap.
 */
package com.pro.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.pro.common.R

class FixHeightScrollView: ScrollView {
    public var realHeight: Int = -1

    public constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val stype = context.obtainStyledAttributes(attrs, R.styleable.ScrollViewMaxHeight)
        // Stays -1 when the attribute is absent, and any value of zero or less turns the cap off.
        realHeight = stype.getDimensionPixelSize(R.styleable.ScrollViewMaxHeight_max_height, -1)
        stype.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val allowedHeight = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) measuredHeight else MeasureSpec.getSize(heightMeasureSpec)
        val h = resolveSizeAndState(allowedHeight, heightMeasureSpec, 0)
        val child = getChildAt(0)
        child.measure(widthMeasureSpec, heightMeasureSpec)
        val contentHeight = child.measuredHeight

        // With a cap, height is the smaller of cap and content, but never below minimumHeight: a
        // cap of 300 with content 500 gives 300, and content 120 gives 120, or 200 if
        // minimumHeight is 200.
        val minH = Math.max(
            minimumHeight,
            if (realHeight > 0) Math.min(realHeight, contentHeight) else h
        )
        // Measures again with an exact spec so the chosen height is final.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(minH, MeasureSpec.EXACTLY))

    }
}
