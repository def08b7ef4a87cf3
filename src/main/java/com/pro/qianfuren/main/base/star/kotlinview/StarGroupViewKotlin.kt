package com.pro.qianfuren.main.base.star.kotlinview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import kotlin.math.cos
import kotlin.math.sin

/**
 * Lays its children out evenly on an ellipse and, after start(), turns them round it; children
 * at the front are drawn larger and on top. Each planet fades in after its own delay.
 */
class StarGroupViewKotlin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var angle = 0.0
    private var animator: ValueAnimator? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) return
        val centerX = width / 2.0
        val centerY = height / 2.0
        // Ellipse radii are 35% of the width and 15% of the height; for example, 1000x600 gives
        // 350x90.
        val radiusX = width * 0.35
        val radiusY = height * 0.15
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Children are spaced evenly; with 4 children and angle 0 they sit at 0, 90, 180 and
            // 270 degrees.
            val a = angle + 2 * Math.PI * i / childCount
            // sin(a) = 1 puts a child at the bottom of the ellipse, where depth is 1.
            val depth = (sin(a) + 1) / 2 // 0 back, 1 front
            val x = centerX + radiusX * cos(a)
            val y = centerY + radiusY * sin(a)
            val w = child.measuredWidth
            val h = child.measuredHeight
            // Centred on its point of the ellipse at measured size; the scale set below is applied
            // on top.
            child.layout((x - w / 2).toInt(), (y - h / 2).toInt(), (x + w / 2).toInt(), (y + h / 2).toInt())
            // Scale runs from 0.6 at the back to 1.0 at the front.
            val scale = (0.6 + 0.4 * depth).toFloat()
            child.scaleX = scale
            child.scaleY = scale
            // Higher z draws front children over back ones.
            child.z = depth.toFloat()
        }
    }

    fun start() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Only a StarChildView carries a delay; other children fade in at once.
            val delay = (child as? StarChildView)?.bean?.delay?.toLong() ?: 0L
            child.alpha = 0f
            child.animate().alpha(1f).setStartDelay(delay).setDuration(500).start()
        }
        // A second start() replaces the running turn instead of adding another.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, (2 * Math.PI).toFloat()).apply {
            // One full turn every 20 seconds.
            duration = 20000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                angle = (it.animatedValue as Float).toDouble()
                // Each frame re-runs onLayout with the new angle.
                requestLayout()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        // The animator repeats forever, so it is stopped here to end layouts of a detached view.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
