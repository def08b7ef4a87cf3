/*
 * Draws a horizontal rounded bar: an outlined background rect and, on top of it, a filled progress
 * rect whose width is animated. onSizeChanged sizes both rects except the progress rect's right
 * edge, which onDraw sets from mRightF on every frame according to mState. setLinePercentPreBack
 * is the entry point. It stores the target fraction, then either grows the bar with startAnim or
 * first shrinks it to zero with startBackAnim, whose end listener chains into startAnim when the
 * target is positive. Both animators write mRightF and call invalidate, so they share that width
 * and mPercent.
 */
package com.pro.qianfuren.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.qianfuren.R

/**
 * 两条线横向进度条，下面一条是带有边框的进度条背景    上面一条是渐显的一条
 */
class LineHorTwoProgressWithBackView: View {

    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        mContext = context
        init(mContext!!,null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init(mContext!!, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        mContext = context
        init(mContext!!, attrs)
    }

    /**
     * 整个View的宽度
     */
    private var mWidth = 0f
    /**
     * 矩形的圆角
     */
    private var mRectCorner = 0f
    /**
     * 边框宽度
     */
    private var mEdgeStrokeWidth = 0f
    /**
     * 边框颜色
     */
    private var mRectStrokeColor: Int = 0x000000
    /**
     * 矩形中填充的颜色
     */
    private var mRectFillBgColor: Int = 0x000000
    /**
     * 矩形中填充的真正进度颜色
     */
    private var mRectRealProgressColor: Int = 0x000000
    /**
     * 整个View的边框
     */
    private var mRect: RectF? = null
    /**
     * 顶部的渐变填充条
     */
    private var mRectProgress: RectF? = null

    /**
     * 边框画笔
     */
    private var mRectStrokePaint: Paint? = null
    /**
     * View的背景画笔
     */
    private var mRectBgPaint: Paint? =null
    /***
     * 顶部渐变填充条画笔
     */
    private var mPaintProgress: Paint? =null

    /**
     * Reads the LineHorTwoProgressView styleable by index, falling back to 20 dp for the corner
     * radius and 2 dp for the border width. It builds the three paints once and creates the rects
     * empty; onSizeChanged sizes them later.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.LineHorTwoProgressView)
        mRectCorner = typeArray.getDimensionPixelSize(2, XYDisplayUtil.dp2px(20)).toFloat()
        mEdgeStrokeWidth = typeArray.getDimensionPixelSize(4, XYDisplayUtil.dp2px(2)).toFloat()
        mRectStrokeColor = typeArray.getColor(3, Color.parseColor("#c99bb3"))
        mRectFillBgColor = typeArray.getColor(0, Color.parseColor("#e0b6c7"))
        mRectRealProgressColor = typeArray.getColor(1, Color.parseColor("#f9e7a7"))
        typeArray.recycle()
        mRectStrokePaint = Paint()
        mRectStrokePaint?.apply {
            isAntiAlias = true
            color = mRectStrokeColor
            strokeWidth = mEdgeStrokeWidth
            style = Paint.Style.STROKE
        }
        mRectBgPaint = Paint()
        mRectBgPaint?.apply {
            isAntiAlias = true
            color = mRectFillBgColor
            style = Paint.Style.FILL
        }
        mPaintProgress = Paint()
        mPaintProgress?.apply {
            isAntiAlias = true
            color = mRectRealProgressColor
            style = Paint.Style.FILL
        }
        mRect = RectF()
        mRectProgress = RectF()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat()
        // Full length the fill can grow to: the width minus one stroke on each side, so w = 300
        // with a 4 px stroke gives 292. Padding is not subtracted here.
        mTotalLength = w.toFloat() - mEdgeStrokeWidth * 2
        //百分之五十边框宽度
        var bd = mEdgeStrokeWidth / 2f
        // Inset by half a stroke because a stroke is centred on the path; this keeps the whole
        // outline inside the view and its padding.
        mRect!!.apply {
            left = paddingLeft + bd
            top = paddingTop + bd
            right = w - paddingRight - bd
            bottom = h - paddingBottom - bd
        }
        // The fill is inset by a full stroke width so it sits inside the border. Its right edge is
        // set on every draw from mRightF.
        mRectProgress!!.apply {
            left = paddingLeft + mEdgeStrokeWidth
            top = paddingTop + mEdgeStrokeWidth
            bottom = h - paddingBottom - mEdgeStrokeWidth
            //right这里不必设置
        }
    }
    /**
     * 整条进度条的真正进度条百分比
     */
    private var mPercent: Float = 0f
    /**
     * 计算出整条的长度
     */
    private var mTotalLength: Float = 0f
    /**
     * 计算出当前的长度
     */
    private var mRightF = 0f
    override fun onDraw(canvas: Canvas) {
        // Draw order matters: background fill, then the border over it, then the progress fill
        // last so it sits on top of both.
        canvas.drawRoundRect(mRect, mRectCorner, mRectCorner, mRectBgPaint)
        canvas.drawRoundRect(mRect, mRectCorner, mRectCorner, mRectStrokePaint)
        // In the normal state, mPercent <= 0 collapses the fill to zero width. In the back state,
        // mRightF is used whatever mPercent is, so the shrink still shows while heading to zero.
        if (mState == STATE_RUNNING_NORMAL) {
            //正常情况下的渐变直线处于一直第一次进入就开始计算
            if (mPercent > 0) {
                mRectProgress!!.right = mRectProgress!!.left + mRightF
            } else {
                mRectProgress!!.right = mRectProgress!!.left
            }
        }else if(mState == STATE_RUNNING_BACK) {//回退状态的直线只有要回退的时候才会进入
            mRectProgress!!.right = mRectProgress!!.left + mRightF
        }
        canvas.drawRoundRect(mRectProgress, mRectCorner, mRectCorner, mPaintProgress)
    }

    /**
     * 前进动画和回退动画
     */
    private var mAnimatorTop: ValueAnimator? =null
    /**
     * Each animator is created on first use and reused on later calls, together with its
     * listeners.
     */
    private var mAnimatorBack:ValueAnimator? =null
    /**
     * 回退动画开始时的长度
     */
    private var mBackOriginRight = 0f

    /**
     * 设置线条的进度 最后达到的百分比
     * percent = null 时按 1 处理
     * percent <= 0 表示回退到起点
     * percent >0 则表示前进的过程
     * 前进 和 后退 设置的时间不一样。
     * 后退 设置时间是9秒 回退完9秒
     */
    @SuppressLint("Recycle")
    fun setLinePercentPreBack(percent: Float?){
        // Null means a full bar. The stored value is read again later by onDraw, by the forward
        // animator on every frame and by the back animator's end listener.
        mPercent = percent ?: 1f
        if(mPercent <= 0f){
            // If the bar already has zero width there is nothing to shrink, so no animation starts
            // and the fill stays at zero width.
            if(mRightF > 0f){
                //需要等待回退完毕才能够开启动画
                startBackAnim()
            }
        }else {
            if(mPercent > 0f){
                if(mRightF > 0f){
                    //如果当前总长度不为0的话，那么需要先回退，回退完毕后再前进到需要的位置
                    mAnimatorTop?.cancel()
                    startBackAnim()
                }else{
                    //直接启动动画
                    startAnim()
                }
            }
        }
    }

    @SuppressLint("Recycle")
    fun startBackAnim(){
        //记录最初的时候
        mBackOriginRight = mRightF
        mState = STATE_RUNNING_BACK
        if (mAnimatorBack == null) {
            mAnimatorBack = ValueAnimator.ofFloat(1f, 0f)
            mAnimatorBack?.setInterpolator(NumberDynimcacInterpolator())
            mAnimatorBack?.duration = 9000
            mAnimatorBack?.addUpdateListener {
                val value: Float = it.animatedValue as Float
                // Scales down from the width captured at start; for example, a start of 146 and a
                // value of 0.5 give 73.
                mRightF = mBackOriginRight * value
                L.v("回退的:: $mRightF    $mBackOriginRight")
                invalidate()
            }
            mAnimatorBack?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }
                // Reads mPercent when the shrink ends, so the latest value passed to
                // setLinePercentPreBack decides whether the bar grows again.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if(mPercent > 0f){
                        startAnim()
                    }else{
                        // Leaves mRightF at exactly zero once the shrink finishes.
                        mRightF = 0f
                    }
                }
            })
        }
        mAnimatorBack?.start()
    }
    @SuppressLint("Recycle")
    fun startAnim(){
        // In the normal state, onDraw collapses the fill whenever mPercent is not positive.
        mState = STATE_RUNNING_NORMAL
        if (mAnimatorTop == null) {
            mAnimatorTop = ValueAnimator.ofFloat(0f, 1f)
            mAnimatorTop?.setInterpolator(NumberDynimcacInterpolator())
            mAnimatorTop?.duration = 1000
            mAnimatorTop?.addUpdateListener {
                val value: Float = it.animatedValue as Float
                // For example, mTotalLength 292, mPercent 0.5 and value 1 give 146, so the bar
                // stops at half length. Because mPercent is read on each frame, a new value shifts
                // the target during a run.
                mRightF = mTotalLength * value * mPercent    //这里还需要基于百分比
                L.v("前进的 :: $mRightF   ")
                invalidate()
            }
        }
        mAnimatorTop?.start()
    }

    /**
     * mState selects the branch in onDraw and starts in the normal state.
     */
    private var STATE_RUNNING_NORMAL: Int = 0
    private var STATE_RUNNING_BACK: Int = 1
    private var mState: Int = STATE_RUNNING_NORMAL
}
