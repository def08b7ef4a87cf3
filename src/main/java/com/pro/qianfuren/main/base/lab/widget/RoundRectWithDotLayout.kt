/*
 * Draws a rounded frame behind the layout's children: a filled background, a stroked border and a
 * dashed rounded rectangle inset inside it, plus a circle that grows from a touch point.
 * onSizeChanged derives three rectangles from the size, padding and stroke width: the border, the
 * ripple clip and the dashed frame. dispatchDraw paints the background, then the border, then the
 * clipped circle, then the dashed frame, and the children last. startAnim animates mCircle from 0
 * to rippleStrokeWidth over 500 ms around the touch point. setLongPress shows the circle at
 * whatever radius mCircle holds, at the same stored point.
 */
package com.pro.qianfuren.main.base.lab.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.widget.NumberDynimcacInterpolator

/**
 * 带内部虚线框的圆角矩形布局，支持点击扩散和长按效果
 */
class RoundRectWithDotLayout: RelativeLayout {
    /**画矩形边框的画笔*/
    private lateinit var mRectPaint: Paint
    /**
     * Fill paint for the background, drawn under the border.
     */
    private lateinit var mRectBgPaint: Paint
    /**画矩形内部点线框的画笔*/
    private lateinit var mRectDotPaint: Paint
    /**
     * Fill paint for the growing circle.
     */
    private lateinit var mCirclePaint: Paint


    /**画笔颜色*/
    private var mStrokeColor = 0
    /**点线画笔颜色*/
    private var mDotStrokeColor = 0
    /**画笔宽度*/
    private var mStrokeWidth = 0
    /**点线画笔宽度*/
    private var mDotStrokeWidth = 0
    /**矩形4个角圆的弧度*/
    private var mRectCorner = 0
    /**
     * Distance in pixels on each side between the border's stroke center line and the dashed
     * frame.
     */
    private var mInside = 0
    /**矩形框背景颜色*/
    private var mRectBgColor = 0
    /**长按屏幕 是否处于动画状态*/
    private var hasLongPressed = false
    /**每个矩形用这个画*/
    private lateinit var mRectF: RectF
    /**
     * Rectangle bounded by the border's inner edge; mClipPath is built from it.
     */
    private lateinit var mRectCircle: RectF
    /**画点线的框*/
    private lateinit var mRectDot: RectF

    /**裁剪扩散圆的路径*/
    private var mClipPath: Path = Path()
    private lateinit var mContext: Context

    /**
     * Each constructor loads attributes before building paints, because initPaint copies the
     * values that initView reads.
     */
    constructor(context: Context) : super(context) {
        this.mContext = context
        initView(context, null)
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
        initView(context, attrs)
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.mContext = context
        initView(context, attrs)
        initPaint()
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Absent attributes use the defaults below: zero corner radius, white colors, 1dp strokes
        // and a 4dp inset.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout)
        //边角的弧度
        mRectCorner = typedArray.getDimensionPixelSize(2, 0)
        //矩形框背景颜色
        mRectBgColor = typedArray.getColor(0, Color.WHITE)
        //点线框画笔颜色
        mDotStrokeColor = typedArray.getColor(7, Color.WHITE)
        //画笔颜色
        mStrokeColor = typedArray.getColor(10, Color.WHITE)
        //画笔宽度
        mStrokeWidth = typedArray.getDimensionPixelSize(11, XYDisplayUtil.dp2px(1))
        //点线画笔宽度
        mDotStrokeWidth = typedArray.getDimensionPixelSize(8, XYDisplayUtil.dp2px(1))
        //点线距离矩形框的距离
        mInside = typedArray.getDimensionPixelSize(9, XYDisplayUtil.dp2px(4))
        //获取完销毁
        typedArray.recycle()
        mRectF = RectF()
        mRectCircle = RectF()
        mRectDot = RectF()
    }

    private fun initPaint() {
        mRectPaint = Paint()
        mRectPaint.isAntiAlias = true
        mRectPaint.color = mStrokeColor //设置画笔颜色
        mRectPaint.strokeWidth = mStrokeWidth.toFloat() //设置画笔宽度
        mRectPaint.style = Paint.Style.STROKE

        // The dashed paint takes mDotStrokeColor but has a fixed 2dp width.
        mRectDotPaint = Paint()
        mRectDotPaint.isAntiAlias = true
        mRectDotPaint.color = mDotStrokeColor //设置画笔颜色
        mRectDotPaint.strokeWidth = XYDisplayUtil.dp2px(2).toFloat() //设置画笔宽度
        mRectDotPaint.style = Paint.Style.STROKE

        //虚线效果
        val effect: PathEffect = DashPathEffect(floatArrayOf(XYDisplayUtil.dp2px(6).toFloat(), XYDisplayUtil.dp2px(2).toFloat()), 0F)
        mRectDotPaint.isAntiAlias = true
        // Dashes alternate 6dp drawn and 2dp skipped, starting at phase 0 from the path's start.
        mRectDotPaint.pathEffect = effect

        mRectBgPaint = Paint()
        mRectBgPaint.isAntiAlias = true
        mRectBgPaint.color = mRectBgColor //设置画笔颜色
        mRectBgPaint.style = Paint.Style.FILL

        mCirclePaint = Paint()
        mCirclePaint.isAntiAlias = true
        mCirclePaint.color = Color.parseColor("#e8e8e8")
        mCirclePaint.style = Paint.Style.FILL

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //画笔居中对齐
        val strokeOffset = mStrokeWidth / 2f
        mRectF.left = paddingLeft + strokeOffset
        mRectF.top = paddingTop + strokeOffset
        mRectF.right = w - paddingRight - strokeOffset
        mRectF.bottom = h - paddingBottom - strokeOffset

        mRectCircle.left = (paddingLeft.toFloat() + mStrokeWidth).toFloat()
        mRectCircle.top = (paddingTop.toFloat() + mStrokeWidth)
        mRectCircle.right = (w - paddingRight.toFloat() - mStrokeWidth)
        mRectCircle.bottom = (h - paddingBottom.toFloat() - mStrokeWidth)

        // The border rectangle shrunk by mInside on each side, drawn with the same corner radius
        // as the border.
        mRectDot.left = paddingLeft + strokeOffset + mInside
        mRectDot.top = paddingTop + strokeOffset + mInside
        mRectDot.right = w - paddingRight - strokeOffset- mInside
        mRectDot.bottom = h - paddingBottom - strokeOffset-mInside

        // Rebuilt on every size change, so the clip always follows the current bounds.
        mClipPath.reset()
        mClipPath.addRoundRect(mRectCircle, mRectCorner.toFloat(), mRectCorner.toFloat(), Path.Direction.CW)

    }

    /**
     * Order matters: fill, then border, then circle, then dashed frame, then children.
     */
    override fun dispatchDraw(canvas: Canvas) {
        //画矩形边框
        canvas.drawRoundRect(mRectF, mRectCorner.toFloat(), mRectCorner.toFloat(), mRectBgPaint!!)
        canvas.drawRoundRect(mRectF, mRectCorner.toFloat(), mRectCorner.toFloat(), mRectPaint!!)
        // Only while a tap animation runs.
        if (mAnimRunning) {
            //画一个以触摸点为中心 不断扩散的 圆形
            canvas.clipPath(mClipPath)
            canvas.drawCircle(positionX, positionY, mCircle, mCirclePaint)
            L.v("book_tag", "动画正在执行....")
        }
        //长按执行的动画
        if (hasLongPressed) {
            //画一个以触摸点为中心 不断扩散的 圆形
            canvas.clipPath(mClipPath)
            // Uses the radius left in mCircle: the full rippleStrokeWidth after a finished tap,
            // and 0 before any tap.
            canvas.drawCircle(positionX, positionY, mCircle, mCirclePaint)
            L.v("book_tag", "执行长按的动画....")
        }
        // Drawn after the circle so the dashes stay visible on top of it.
        canvas.drawRoundRect(mRectDot, mRectCorner.toFloat(), mRectCorner.toFloat(), mRectDotPaint!!)

        // Children are drawn last, over the whole frame.
        super.dispatchDraw(canvas)

    }




    /** 执行长按动画 */
    fun setLongPress(hasLongPressed: Boolean) {
        // Only the flag changes, so the circle appears or disappears at once with no animation.
        this.hasLongPressed = hasLongPressed
        invalidate()
    }



    //扩散圆的最大半径：屏幕宽度减去左右各16dp
    private var rippleStrokeWidth = XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(16) * 2
    // view 圆型改变的半径
    private var mCircle = 0f
    //动画是否启动
    private var mAnimRunning = false
    // XY 触摸坐标点
    private var positionX = 0f
    private var positionY = 0f

    /**
     * Returns early while a ripple runs, so a second tap neither moves the center nor restarts;
     * otherwise it stores the point and starts the shared animator.
     */
    fun startAnim(
        x: Float,
        y: Float
    ) {
        //目前启动了动画就不再执行下面的代码
        if (mAnimRunning) {
            return
        }
        //保存一下触摸坐标点
        positionX = x
        positionY = y


        // The animator and its listeners are created on first use and reused afterwards.
        if (mAnimatorTop == null) {
            //一个从0 不断变化到1 的过程
            mAnimatorTop = ValueAnimator.ofFloat(0f, 1f)
            mAnimatorTop!!.interpolator = NumberDynimcacInterpolator()
            //设置动画执行的时长
            mAnimatorTop!!.duration = 500
            // On each frame the radius is the interpolated value times rippleStrokeWidth; for
            // example, if rippleStrokeWidth were 984, a value of 0.25 would give 246 px.
            mAnimatorTop!!.addUpdateListener { animation: ValueAnimator ->
                //用一个不断变化的值去乘圆的最大半径
                mCircle = animation.animatedValue as Float * rippleStrokeWidth
                invalidate()
            }
            mAnimatorTop!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The running flag is set in this callback, not in startAnim, so the
                    // early-return guard relies on it.
                    mAnimRunning = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mAnimRunning = false
                    // Keeps the circle at full radius for a later long press and redraws once
                    // without the tap branch.
                    mCircle = 1f * rippleStrokeWidth
                    L.v("book_tag", "动画结束了........................动画结束了")
                    invalidate()
                }
            })
        }
        if (!mAnimRunning) {
            mAnimatorTop?.start()
        }
    }
    // 扩散圆的动画
    private var mAnimatorTop: ValueAnimator? = null

}
