/*
 * Animates a column of consecutive numbers by sliding an inner LinearLayout from a top margin of
 * -80dp down to 2dp. onFinishInflate collects the TextViews inside the first child. setNumber and
 * startAnim label them number, number+1 and so on. startAnim then drives one reused ValueAnimator
 * whose updates rewrite the inner layout's topMargin. The Paint built in init is used only in
 * onSizeChanged to measure the text height.
 */
package com.pro.qianfuren.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.pro.common.utils.BurnUtils
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil

/**
 * Description:   动画最高点	layout_marginTop="-80dp"
 *	动画最低点	layout_marginTop="2dp"
 */
class NumberDynimacLayout : LinearLayout {
    private var mCenterX = 0f
    private var mCenterY = 0f
    private var mRadius = 0f
    private var mWidth = 0
    private var mHeight = 0
    private var isRunning = true
    private var mMinRadius = 100f//最小半径
    private var mMaxRadius = 400f//最大半径
    private var mStep = 0f// 半径变化步数
    private var mPaint: Paint? = null

    private var mState = 0//用于标记动画的状态
    private var mAnimatorTop: ValueAnimator? = null//移动动画

    /*计算文字的位置*/
    private var mTextHalfHeight = 0
    private var mTextHeight = 0
    private var mNumber = 0
    private var mChildLayout: LinearLayout? = null
    private var mScrollYF = 0f
    private var mTimeTextBottom = 0f

    /*文字的内容*/
    private var text1 = "11"
    private var text2 = "22"
    private var text3 = "33"
    private var text4 = "44"

    private var mTotalTime = 1000
    private val Min_Margin_Top = XYDisplayUtil.dp2px(-80)
    private val Max_Margin_Top = XYDisplayUtil.dp2px(2)
    /**
     * Distance the inner layout travels, 2dp minus -80dp, which is 82dp converted to pixels.
     */
    private val mTotalMargin = Max_Margin_Top - Min_Margin_Top
    /**
     * Filled once in onFinishInflate; entries can be null where a child of the inner layout is not
     * a TextView.
     */
    private var mTextViews = ArrayList<TextView?>()
    private var mContext: Context? = null
    private var mAnimRunning = false

    constructor(context: Context) : super(context) {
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

    private fun init() {
        /*初始化画笔-只执行一次*/initPaint()
        BurnUtils.disableHardwareRendering(this)
    }

    private fun initPaint() {
        // 半径变化步数
        mStep = (mMaxRadius - mMinRadius) / 250
        mRadius = mMinRadius
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint?.color = Color.WHITE
        mPaint?.style = Paint.Style.STROKE
        mPaint?.textSize = XYDisplayUtil.dp2pxF(25f)
        mPaint?.textAlign = Paint.Align.CENTER
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        //圆心的坐标
        mCenterX = w.toFloat() / 2
        mCenterY = h.toFloat() / 2
        val rect = Rect()
        // Bounds come from the first character of text1 only, so mTextHeight is the height of that
        // single glyph at 25dp text size.
        mPaint?.getTextBounds(text1, 0, 1, rect)
        L.v(TAG, "height:" + rect.height() + "width:" + rect.width())
        mPaint!!.measureText("")
        mTextHeight = rect.height()
        mTextHalfHeight = mTextHeight / 2
        // The scroll offset starts at minus half the measured text height.
        mScrollYF = -mTextHalfHeight.toFloat()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The first child must be a LinearLayout; otherwise mChildLayout stays null and no
        // TextViews are collected.
        mChildLayout = getChildAt(0) as? LinearLayout
        val childCount = mChildLayout?.childCount ?: 0
        val start = 0
        if (childCount > 0) {
            for (i in start until childCount) {
                val textView = mChildLayout?.getChildAt(i) as? TextView
                mTextViews.add(textView)
            }
        }
    }

    /**
     * index advances only for non-null entries, so setNumber(5) over three TextViews writes "5",
     * "6" and "7" even if a null entry sits between them.
     */
    fun setNumber(number: Int) {
        this.mNumber = number
        var index = 0
        for (textView in mTextViews) {
            if (textView == null) {
                continue
            }
            textView.text = ("${this.mNumber + index}")
            index++
        }
    }

    fun startAnim() {
        if (mAnimRunning) return
        /*设置文字*/
        var index = 0
        for (textView in mTextViews) {
            if (textView == null) {
                continue
            }
            textView.text = ("${this.mNumber + index}")
            index++
        }
        /*动画移动的距离*/
        val step = mTotalMargin*1f / 100
        // The animator and its listener are built on the first call only and then reused, so later
        // calls replay the same 1000 ms run starting again at -80dp.
        if (mAnimatorTop == null) {
            mAnimatorTop = ValueAnimator.ofFloat(0f, 100f)
            mAnimatorTop?.interpolator=NumberDynimcacInterpolator()
            mAnimatorTop?.duration = 1000
            mAnimatorTop?.addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                val margin = Min_Margin_Top + step * progress * 1
                val layoutParams = mChildLayout?.layoutParams as? LinearLayout.LayoutParams
                layoutParams?.let {
                    it.topMargin = margin.toInt()
                }
                // Assigning the params back is what makes the new topMargin take effect, since
                // setLayoutParams requests a new layout pass.
                mChildLayout?.layoutParams = layoutParams
                L.v(TAG, "移动的距离: ->step= $step   progress= $progress    margin= $margin       ${margin.toInt()} ")
            }
        }
        if (!mAnimRunning) {
            mAnimatorTop?.start()
        }
    }

    companion object {
        /* 动画状态 */
        const val STATE_ADD = 0//逐渐变大
        const val STATE_SMALLER = 1//逐渐变小
        const val TAG = "BreathView"

        const val SLEEP_TIME = 16
    }

}
