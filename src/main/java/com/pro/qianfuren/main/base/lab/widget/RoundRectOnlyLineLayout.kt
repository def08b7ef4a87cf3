/*
 * Draws a rounded frame (filled background plus stroked border) behind the layout's children, and
 * a circle of fill that grows from a touch point inside that frame. onSizeChanged derives the
 * border rectangle and a rounded clip path from the size, padding and stroke width. dispatchDraw
 * paints the background, then the border, then the circle clipped to the path, and finally the
 * children. startAnim stores the touch point and runs a 500 ms animator that scales mCircle up to
 * rippleStrokeWidth. setLongPress only toggles drawing of the circle, reusing the last touch point
 * and whatever radius mCircle last held.
 */
package com.pro.qianfuren.main.base.lab.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.widget.NumberDynimcacInterpolator

/**
 * 只显示边框的圆角矩形布局，支持点击扩散和长按效果
 */
class RoundRectOnlyLineLayout: RelativeLayout {
    /**画矩形边框的画笔*/
    private lateinit var mRectPaint: Paint
    /**
     * Fill paint for the background; it is drawn first so the border stroke lies over it.
     */
    private lateinit var mRectBgPaint: Paint
    /**画圆形的画笔*/
    private lateinit var mCirclePaint: Paint
    /**画笔颜色*/
    private var mStrokeColor = 0
    /**画笔宽度*/
    private var mStrokeWidth = 0
    /**矩形4个角圆的弧度*/
    private var mRectCorner = 0
    private var mInside = 0
    /**矩形框背景颜色*/
    private var mRectBgColor = 0
    /**长按屏幕 是否处于动画状态*/
    private var hasLongPressed = false
    /**每个矩形用这个画*/
    private lateinit var mRectF: RectF

    /**
     * Rounded outline of mRectCircle, rebuilt on every size change; the circle is clipped to it so
     * it stays inside the border's inner edge and corners.
     */
    private var mClipPath: Path = Path()
    /**裁剪扩散圆用的矩形*/
    private var mRectCircle: RectF? = null
    private lateinit var mContext: Context

    /**
     * Each constructor reads attributes before building paints, because initPaint copies the
     * colors and width that initView has just loaded.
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
        // Absent attributes fall back to the defaults given here: zero corner radius, white
        // background and border, and a 1dp stroke.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout)
        //边角的弧度
        mRectCorner = typedArray.getDimensionPixelSize(2, 0)
        //矩形框背景颜色
        mRectBgColor = typedArray.getColor(0, Color.WHITE)
        //边框颜色
        mStrokeColor = typedArray.getColor(10, Color.WHITE)
        //画笔宽度
        mStrokeWidth = typedArray.getDimensionPixelSize(11, XYDisplayUtil.dp2px(1))
        mInside = typedArray.getDimensionPixelSize(11, XYDisplayUtil.dp2px(6))

        mInside = XYDisplayUtil.dp2px(6)

        // Recycle comes after the last read, since the array must not be used once recycled.
        typedArray.recycle()
        mRectF = RectF()
        mRectCircle = RectF()
    }

    private fun initPaint() {
        mRectPaint = Paint()
        mRectPaint.isAntiAlias = true
        mRectPaint.color = mStrokeColor //设置画笔颜色
        mRectPaint.strokeWidth = mStrokeWidth.toFloat() //设置画笔宽度
        mRectPaint.style = Paint.Style.STROKE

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

        // Inset by the whole stroke width, which is the border's inner edge; with the same numbers
        // this spans 2 to 198.
        mRectCircle!!.left = (paddingLeft.toFloat() + mStrokeWidth).toFloat()
        mRectCircle!!.top = (paddingTop.toFloat() + mStrokeWidth)
        mRectCircle!!.right = (w - paddingRight.toFloat() - mStrokeWidth)
        mRectCircle!!.bottom = (h - paddingBottom.toFloat() - mStrokeWidth)

        mClipPath.reset()
        mClipPath.addRoundRect(mRectCircle!!, mRectCorner.toFloat(), mRectCorner.toFloat(), Path.Direction.CW)
    }

    /**
     * All frame drawing happens before super.dispatchDraw, so children are painted over the frame
     * and the circle.
     */
    override fun dispatchDraw(canvas: Canvas) {
        //画矩形边框
        canvas.drawRoundRect(mRectF,
            mRectCorner.toFloat(),
            mRectCorner.toFloat(),
            mRectBgPaint!!
        )
        canvas.drawRoundRect(mRectF,
            mRectCorner.toFloat(),
            mRectCorner.toFloat(),
            mRectPaint
        )
        // Only while a tap animation runs; once it ends, this branch draws nothing.
        if (mAnimRunning) {
            //画一个以触摸点为中心 不断扩散的 圆形
            canvas.clipPath(mClipPath)
            canvas.drawCircle(
                positionX,
                positionY,
                mCircle,
                mCirclePaint!!
            )
            L.v("book_tag", "动画正在执行....")
        }
        //长按执行的动画
        if (hasLongPressed) {
            //画一个以触摸点为中心 不断扩散的 圆形
            canvas.clipPath(mClipPath)
            // Uses the radius left in mCircle, which is the full rippleStrokeWidth after a
            // finished tap and 0 before any tap, so nothing shows until a tap has run.
            canvas.drawCircle(
                positionX,
                positionY,
                mCircle,
                mCirclePaint!!
            )
            L.v("book_tag", "执行长按的动画....")
        }
        super.dispatchDraw(canvas)
    }



    /** 执行长按动画 */
    fun setLongPress(hasLongPressed: Boolean) {
        // Only the flag changes and no animator runs, so the circle appears or disappears at once
        // on the next draw.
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
     * otherwise it records the point and starts the shared animator.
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


        // The animator and its listeners are built on first use and reused by later taps.
        if (mAnimatorTop == null) {
            //一个从0 不断变化到1 的过程
            mAnimatorTop = ValueAnimator.ofFloat(0f, 1f)
            mAnimatorTop!!.interpolator = NumberDynimcacInterpolator()
            //设置动画执行的时长
            mAnimatorTop!!.duration = 500
            // On each frame the radius is the interpolated value times rippleStrokeWidth; for
            // example, if rippleStrokeWidth were 984, a value of 0.5 would give 492 px.
            mAnimatorTop!!.addUpdateListener { animation: ValueAnimator ->
                //用一个不断变化的值去乘圆的最大半径
                mCircle = animation.animatedValue as Float * rippleStrokeWidth
                invalidate()
            }
            mAnimatorTop!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The running flag is set in this callback rather than in startAnim, so the
                    // guard at the top of startAnim depends on it.
                    mAnimRunning = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mAnimRunning = false
                    // Pins the radius at its maximum so a later long press draws the full circle,
                    // then redraws once without the tap branch.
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
