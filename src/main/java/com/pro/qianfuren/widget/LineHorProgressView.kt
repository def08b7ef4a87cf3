/*
 * Draws one round-capped horizontal bar along the vertical centre, from mMargin to a right end
 * mRightF. startAnim sets mRightF from a one-second ValueAnimator over 0 to 1, as mMargin plus
 * mTotalLength times the animated value. onSizeChanged sets that length. setLinePercent scales
 * whatever length is current at draw time. The colour and width setters change the shared paint
 * and redraw.
 */
package com.pro.qianfuren.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.pro.common.utils.XYDisplayUtil

class LineHorProgressView : View {


    private lateinit var mContext: Context
    private var mStrokeWidth = XYDisplayUtil.dp2pxF(6f)
    private var mPaint: Paint? = null
    private var mWidth = 0F
    private var mCenterX = 0F
    private var mCenterY = 0F

    private var mMaxRight = 0F
    private var mMargin = XYDisplayUtil.dp2pxF(10F)
    private var mRightF = mMargin
    private var mPercent = 0F

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        init()
    }

    private fun init() {
        initPaint()
    }

    private fun initPaint() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint?.color = Color.parseColor("#68b7f9")
        mPaint?.style = Paint.Style.FILL
        mPaint?.strokeWidth = mStrokeWidth
        // drawLine always strokes, even with FILL style. Round caps extend half the stroke past
        // each end, so a 6dp bar reaches 3dp into the 10dp margin.
        mPaint?.strokeCap = Paint.Cap.ROUND
    }

    private var mTotalLength = 0F
    private var mAnimatorTop: ValueAnimator? = null
    private var mAnimRunning = false

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat()
        mCenterX = w * 1.0f / 2
        mCenterY = h * 1.0f / 2

        mMaxRight = mWidth - mMargin
        // The usable length is the width minus both margins; width 300 and margin 30 give
        // mMaxRight 270 and mTotalLength 240.
        mTotalLength = mMaxRight - mMargin
    }

    override fun onDraw(canvas: Canvas) {
        // A positive percent scales the bar length measured from mMargin. For example, mRightF 280,
        // margin 20 and percent 0.5 give stopX 150. Zero or a negative percent leaves it unscaled.
        val stopX = if (mPercent > 0) mMargin + (mRightF - mMargin) * mPercent else mRightF
        canvas.drawLine(
            mMargin, mCenterY,
            stopX, mCenterY, mPaint!!
        )

    }

    fun setLineWidth(lineWidth: Float) {
        mPaint?.setStrokeWidth(lineWidth)
        invalidate()
    }

    fun setLineColor(color: Int) {
        mPaint?.setColor(color)
        invalidate()
    }

    fun setLinePercent(percent: Float?) {
        // A null percent becomes 1.0, which draws the full current length.
        mPercent = percent ?: 1.0f
        invalidate()
    }


    fun startAnim() {
        if (mAnimRunning) return
        // The animator is built once and reused. Each frame reads mTotalLength, so it follows the
        // latest onSizeChanged; before any size change the bar stays at mMargin.
        if (mAnimatorTop == null) {
            mAnimatorTop = ValueAnimator.ofFloat(0F, 1F)
            mAnimatorTop?.setInterpolator(NumberDynimcacInterpolator())
            mAnimatorTop?.setDuration(1000L)
            mAnimatorTop?.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
                val value = animation.animatedValue as Float
                mRightF = mMargin + mTotalLength * value
                invalidate()
            })

        }
        if (!mAnimRunning) mAnimatorTop?.start()
    }

}
