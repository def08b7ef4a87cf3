package com.pro.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.pro.common.utils.XYDisplayUtil

/**
 * Spinner: a turning arc, shown and running after show(), gone after hide().
 */
class Loading @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = XYDisplayUtil.dp2pxF(3f)
        strokeCap = Paint.Cap.ROUND
    }
    private val mRect = RectF()
    private var mAngle = 0f
    private var mAnimator: ValueAnimator? = null

    fun show() {
        visibility = VISIBLE
        // This guard keeps repeated show() calls from starting a second animator.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
                duration = 1000
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener {
                    mAngle = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        }
    }

    fun hide() {
        mAnimator?.cancel()
        mAnimator = null
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the arc, so insetting by the full stroke width keeps the round
        // caps inside the view.
        val inset = mPaint.strokeWidth
        val size = minOf(width, height).toFloat()
        // Largest centred square, inset by the stroke. For a 100x60 view with a 3 px stroke, the
        // rect runs from x 23 to 77 and y 3 to 57.
        mRect.set((width - size) / 2 + inset, (height - size) / 2 + inset, (width + size) / 2 - inset, (height + size) / 2 - inset)
        // Draws a 270 degree arc, so the 90 degree gap turns once per second with mAngle.
        canvas.drawArc(mRect, mAngle, 270f, false, mPaint)
    }

    override fun onDetachedFromWindow() {
        // Stops the infinite animator on detach. A later show() creates a new one.
        mAnimator?.cancel()
        mAnimator = null
        super.onDetachedFromWindow()
    }
}
