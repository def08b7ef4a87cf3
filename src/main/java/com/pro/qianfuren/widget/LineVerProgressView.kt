package com.pro.qianfuren.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.pro.common.utils.XYDisplayUtil

/**
 * 线条的内容控件
 */
class LineVerProgressView : View {

    private var mContext: Context? =null

    constructor(context: Context) : super(context){
        mContext = context
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()

    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        init()
    }

    /**
     * 线条画笔
     */
    private var mPaint:Paint? = null
    /**
     * 线条的宽度
     */
    private var mStrokeWidth = XYDisplayUtil.dp2pxF(6f)
    /**
     * 线条顶部预留的边距
     */
    private var mMargin = XYDisplayUtil.dp2pxF(10f)

    private fun init(){
        initPaint()
    }

    private fun initPaint(){
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint?.apply {
            color = Color.parseColor("#68b7f9")
            style = Paint.Style.FILL
            strokeWidth = mStrokeWidth
            strokeCap = Paint.Cap.ROUND
        }
    }

    private var mHeight = 0f
    private var mCenterX = 0f
    private var mCenterY = 0f
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHeight = h.toFloat()
        mCenterX = w.toFloat()/2
        mCenterY = h.toFloat()/2
        // Leaves mMargin free at the top. mTotalTop is the length the animation grows mTopF to.
        mMaxTop = h.toFloat() - mMargin
        mTotalTop = mMaxTop
        // mTopF starts at the full height, so before startAnim the line reaches mHeight * mPercent
        // up from the bottom.
        mTopF = h.toFloat()
    }

    /**
     * 线条的实时高度
     */
    private var mTopF = 0f
    /**
     * 线条进度所在的百分比
     */
    private var mPercent = 0f
    /**
     * 线条的最大高度
     */
    private var mMaxTop = 0f
    /**
     * 计算出整条的长度
     */
    private var mTotalTop = 0f

    override fun onDraw(canvas: Canvas) {
        // The line grows up from the bottom edge. With h = 200, mTopF = 190 and percent 0.5, top =
        // 200 - 95 = 105. When percent is <= 0, mTopF is used directly as the y coordinate.
        val top = if(mPercent > 0){
            mHeight- mTopF * mPercent    //如果有百分比则需要计算出当前绘制的高度位置
        }else{
            mTopF
        }
        // drawLine ignores the FILL style. Thickness comes from strokeWidth, and the ends are
        // rounded by the ROUND cap.
        canvas.drawLine(mCenterX,mHeight, mCenterX, top, mPaint)
    }

    /**
     * 设置线条的宽度
     */
    fun setLineWidth(lineWidth: Float) {
        mPaint?.strokeWidth = lineWidth
        invalidate()
    }

    /**
     * 设置线条的颜色
     */
    fun setLineColor(color: Int) {
        mPaint?.color = color
        invalidate()
    }
    /**
     * 设置线条绘制进度
     */
    fun setLinePercent(percent: Float){
        mPercent = percent
        invalidate()
    }

    /**
     * 顶部的动画是由实时的进度和 mTop组成
     */
    private var mAnimatorTop: ValueAnimator? =null
    ///动画是否正在运行中
    private var mAnimRunning = false

    @SuppressLint("Recycle")
    fun startAnim(){
        if(mAnimRunning){
            return
        }
        // Built once and reused. Each start sweeps mTopF from 0 to mTotalTop over 1000 ms.
        if (mAnimatorTop == null) {
            mAnimatorTop = ValueAnimator.ofFloat(0f, 1f)
            mAnimatorTop?.setInterpolator(NumberDynimcacInterpolator())
            mAnimatorTop?.duration = 1000
            mAnimatorTop?.addUpdateListener {
                val value: Float = it.animatedValue as Float
                mTopF = mTotalTop * value
                invalidate()
            }
        }
        if(!mAnimRunning){
            mAnimatorTop?.start()
        }
    }
}
