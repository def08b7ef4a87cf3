/*
 * Draws a circular progress ring: a full background circle plus a clockwise arc that starts at the
 * top, with the arc's sweep held in mAngle. The constructors read the styled colors, stroke width
 * and duration first, then build the two paints from them, so initView must run before initPaint.
 * onSizeChanged fits the drawing rectangle to the view, and onDraw paints from it. Callers either
 * set the angle at once with setPercent or animate it from zero with startAnim, and both redraw
 * through invalidate.
 */
package com.pro.qianfuren.main.base.lab.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.qianfuren.R

//圆圈进度条
class MyCircleProgressView : View {

    //圆圈背景颜色
    private var mLineBgColor: Int = 0
    //圆圈设置的颜色
    private var mLineColor: Int = 0
    //进度条的宽度
    private var mStrokeWidth: Int = 0
    //动画时间
    private var mDuration: Int = 1000
    //画笔
    private var mLineBgPaint: Paint? = null
    /**
     * Progress arc paint; it uses the full stroke width, while the background paint is 1dp
     * thinner, so the arc slightly overlaps the ring under it.
     */
    private var mLinePaint: Paint? = null
    //角度
    private var mAngle: Float = 0.toFloat()
    //每1%对应的角度
    private var mStep: Float = 3.6f
    //外围矩形
    private var mRectF: RectF? = null
    //判断动画是否在运行
    private var mAnimRunning: Boolean = false
    //属性动画
    private var mAnimatorTop: ValueAnimator? = null
    //动画目标角度
    private var mMaxAngle: Float = 0f
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        mContext = context
        initView(context, null)
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView(context, attrs)
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initView(context, attrs)
        initPaint()
    }

    //初始化view控件
    private fun initView(context: Context, attrs: AttributeSet?) {
        // Values are read by index in the styleable's order: 0 duration, 1 background color, 2
        // progress color, 3 stroke width.
        val array = context.obtainStyledAttributes(attrs, R.styleable.MyCircleProgressView)

        mLineBgColor = array.getColor(1, Color.parseColor("#303030"))
        mLineColor = array.getColor(2, Color.GREEN)
        //获取宽度，默认3dp
        mStrokeWidth = array.getDimensionPixelSize(3, XYDisplayUtil.dp2px(3))
        mDuration = array.getInt(0, 1000)

        array.recycle()

        L.v("book_tag", "duration = $mDuration")

        //外围矩形
        mRectF = RectF()
    }

    //初始化画笔
    private fun initPaint() {
        //圆圈底色
        mLineBgPaint = Paint().apply {
            this.isAntiAlias = true
            this.color = mLineBgColor
            //1dp在4倍图是4，在1.5倍图是1.5，在3倍图是3
            this.strokeWidth = mStrokeWidth.toFloat() - XYDisplayUtil.dp2px(1)
            this.style = Paint.Style.STROKE
            this.strokeCap = Paint.Cap.ROUND
//            Paint.Cap.ROUND：在线段末端增加了半圆
//            Paint.Cap.BUTT：线段末端没有装饰
//            Paint.Cap.SQUARE：在线段末端增加了矩形
        }
        //进度条画笔设置
        mLinePaint = Paint().apply {
            this.isAntiAlias = true
            this.color = mLineColor
            this.strokeWidth = mStrokeWidth.toFloat()
            this.style = Paint.Style.STROKE
            this.strokeCap = Paint.Cap.ROUND
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A stroke is centred on its path, so insetting the oval by half the stroke keeps the
        // whole ring inside the padded area; with w = 200, no padding and a 9px stroke, left = 4.5
        // and right = 195.5.
        val halfStrokeWidth = mStrokeWidth / 2f
        mRectF!!.left = paddingLeft + halfStrokeWidth       // 左上角x
        mRectF!!.top = paddingTop + halfStrokeWidth         // 左上角y
        mRectF!!.right = w - paddingRight - halfStrokeWidth // 右下角x
        mRectF!!.bottom = h - paddingBottom - halfStrokeWidth // 右下角y
    }

    override fun onDraw(canvas: Canvas?) {
        // The background ring is always drawn as a full 360° sweep.
        canvas?.drawArc(mRectF, 0f, 360f, false, mLineBgPaint)
        //画一个圆
        if (mAngle > 0f) {
            // The sweep is positive, so the arc grows clockwise from the top.
            canvas?.drawArc(mRectF, -90f, mAngle, false, mLinePaint)
            // -90f表示从正上方开始绘制，也就是Y轴的正半轴(1、2、3、4由小到大分别表示第一象限，第二象限，第三象限，第四象限)
        }
    }

    //设置百分比
    fun setPercent(percent: Float) {
        // Values outside 0 to 100 are ignored silently, and the previous angle stays; 25 gives 25
        // × 3.6 = 90°, a quarter ring.
        if (percent < 0f || percent > 100f) return
        mAngle = mStep * percent
        invalidate() //刷新界面
    }

    //开启动画
    fun startAnim(percent: Float) {
        // A call made while the animation runs is dropped, including its new percent.
        if (mAnimRunning) return
        if (percent < 0f || percent > 100f) return
        // Set before start so the reused animator scales toward the new target; each run restarts
        // at value 0, so the arc regrows from empty and not from the current angle.
        mMaxAngle = mStep * percent
        if (mAnimatorTop == null) {
            mAnimatorTop = ValueAnimator.ofFloat(0f, 1f).apply {
                this.interpolator = DecelerateInterpolator()
                this.duration = mDuration.toLong()
                this.addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    // With the decelerating interpolator, the arc grows quickly at first and
                    // settles at mMaxAngle.
                    mAngle = value * mMaxAngle
                    invalidate()
                }
                //属性动画的状态监听器
                this.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        //开始了
                        mAnimRunning = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        //动画结束了
                        mAnimRunning = false
                        L.v("book_tag", "动画结束了........................动画结束了")
                        invalidate() //刷新界面
                    }
                })
            }
        }
        if (!mAnimRunning) {
            mAnimatorTop?.start()
        }
    }
}
