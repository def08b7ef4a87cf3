package com.pro.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Loading bar: a line that grows out from the centre to both edges, over and over, from start()
 * until the view is hidden or detached.
 */
class LineLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF2856") }
    private var mProgress = 0f
    private var mAnimator: ValueAnimator? = null

    fun start() {
        // Cancels any running animator first, so repeated start() calls do not run two animators.
        mAnimator?.cancel()
        mAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                mProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun stop() {
        mAnimator?.cancel()
        mAnimator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // At progress 0.5 on a 200 px view, half is 50, so the bar spans x 50 to 150.
        val half = width / 2f * mProgress
        // Alpha fades from 255 at the centre to 76 at the edges, because 255 × 0.3 = 76.5
        // truncates to 76.
        mPaint.alpha = (255 * (1 - mProgress * 0.7f)).toInt()
        canvas.drawRect(width / 2f - half, 0f, width / 2f + half, height.toFloat(), mPaint)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Any hide stops the animation. Showing the view again needs another start().
        if (visibility != VISIBLE) stop()
    }

    override fun onDetachedFromWindow() {
        // Stops the infinite animator so it does not keep invalidating a detached view.
        stop()
        super.onDetachedFromWindow()
    }
}
