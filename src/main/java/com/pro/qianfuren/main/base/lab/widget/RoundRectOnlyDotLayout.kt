/*
 * A RelativeLayout that draws a dashed rounded-rectangle outline inset inside its border and then
 * draws its children over it. The constructors read corner radius, stroke color and width from
 * styled attributes and then build four paints. On every size change, onSizeChanged recomputes
 * three nested rectangles and a rounded clip path from the padding and stroke width. startAnim
 * runs a 500 ms animator that grows mCircle from 0 to rippleStrokeWidth, and a long press shows a
 * toast and sets hasLongPressed, which setLongPress can reset.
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
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.widget.NumberDynimcacInterpolator

//只有圆圈点动画的自定义控件
class RoundRectOnlyDotLayout : RelativeLayout {

    //外围矩形
    private var mRectF: RectF? = null
    //内圆矩形
    private var mRectCircle: RectF? = null
    //里面小点的圆形矩形
    private var mRectDot: RectF? = null
    //圆角
    private var mRectCorner: Int = 0
    //边框画笔
    private var mRectPaint: Paint? = null
    //小点画笔
    private var mRectDotPaint: Paint? = null
    //圆形画笔
    private var mCirclePaint: Paint? = null
    //背景颜色画笔
    private var mRectBgPaint: Paint? = null
    //边框宽度
    private var mStrokeWidth: Int = 0
    //扩散圆的大小
    private var mCircle = 0f
    //属性动画
    private var mAnimatorTop: ValueAnimator? = null
    //判断动画是否在运行
    private var mAnimRunning: Boolean = false
    //定义颜色
    private var mStrokeColor: Int = 0
    //内间距
    private var mInside: Int = 0
    private var positionX: Float? = 0f
    private var positionY: Float? = 0f
    //圆的最大直径，左右各留16dp
    private var rippleStrokeWidth: Int = XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(16) * 2
    private var mClipPath = Path()
    private var hasLongPressed: Boolean = false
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

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Attributes are read by index: 2 corner radius, 10 stroke color, 11 stroke width.
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout)
        //圆角，默认为0
        mRectCorner = array.getDimensionPixelSize(2, 0)
        //线段颜色
        mStrokeColor = array.getColor(10, Color.WHITE)
        //线段宽度，默认1dp
        mStrokeWidth = array.getDimensionPixelSize(11, XYDisplayUtil.dp2px(1))
        //内边距，默认6dp
        mInside = array.getDimensionPixelSize(11, XYDisplayUtil.dp2px(6))
        // Whatever the read above returned, the inset used afterwards is always 6dp.
        mInside = XYDisplayUtil.dp2px(6)//6dp
        array.recycle()

        //外围矩形
        mRectF = RectF()
        //内部圆形矩形
        mRectCircle = RectF()
        //内部小点的圆形矩形
        mRectDot = RectF()
    }

    //初始化画笔
    private fun initPaint() {
        //矩形边框
        mRectPaint = Paint()
        mRectPaint?.let {
            it.isAntiAlias = true
            it.color = mStrokeColor
            it.strokeWidth = mStrokeWidth.toFloat()
            it.style = Paint.Style.STROKE
        }
        //提示的小点
        mRectDotPaint = Paint()
        mRectDotPaint?.let {
            it.isAntiAlias = true
            it.color = Color.parseColor("#cfac95")//207,172,149
            it.strokeWidth = XYDisplayUtil.dp2px(2).toFloat()
            it.style = Paint.Style.STROKE
        }
        //虚线：线段长6dp，间隔2dp
        val effects: PathEffect = DashPathEffect(floatArrayOf(XYDisplayUtil.dp2px(6).toFloat(), XYDisplayUtil.dp2px(2).toFloat()), 0f)
        // This second block only adds the dash effect to the dot paint configured just above.
        mRectDotPaint?.let {
            it.isAntiAlias = true
            it.pathEffect = effects
        }
        //背景颜色
        mRectBgPaint = Paint()
        mRectBgPaint?.let {
            it.isAntiAlias = true
            it.color = Color.parseColor("#ffffff")
            it.style = Paint.Style.FILL//这里用FILL填充
        }
        //慢慢扩散的圆
        mCirclePaint = Paint()
        mCirclePaint?.let {
            it.isAntiAlias = true
            it.color = Color.parseColor("#e8e8e8")
            it.style = Paint.Style.FILL
        }

        // Returning true marks the long press as consumed, so no click is delivered after it.
        setOnLongClickListener {
            XYToastUtil.show("是长按")
            hasLongPressed = true
            true
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //注意这里矩形位置需要收窄，因为线段绘制的时候，会有一半的线段超出矩形外
        val halfStrokeWidth = mStrokeWidth / 2f

        //外围矩形
        mRectF!!.left = paddingLeft + halfStrokeWidth // 左上角x
        mRectF!!.top = paddingTop + halfStrokeWidth // 左上角y
        mRectF!!.right = w - paddingRight - halfStrokeWidth // 右下角x
        mRectF!!.bottom = h - paddingBottom - halfStrokeWidth // 右下角y

        //内部圆形矩形
        mRectCircle!!.left = paddingLeft + mStrokeWidth.toFloat() // 左上角x
        mRectCircle!!.top = paddingTop + mStrokeWidth.toFloat() // 左上角y
        mRectCircle!!.right = w - paddingRight - mStrokeWidth - 0f// 右下角x
        mRectCircle!!.bottom = h - paddingBottom - mStrokeWidth - 0f // 右下角y

        //里面小点的圆形矩形
        mRectDot!!.left = paddingLeft + halfStrokeWidth + mInside // 左上角x
        mRectDot!!.top = paddingTop + halfStrokeWidth + mInside // 左上角y
        mRectDot!!.right = w - paddingRight - halfStrokeWidth - mInside // 右下角x
        mRectDot!!.bottom = h - paddingBottom - halfStrokeWidth - mInside // 右下角y

        // Reset first so repeated size changes replace the path and do not append another
        // rectangle.
        mClipPath.reset()
        mClipPath.addRoundRect(mRectCircle, mRectCorner.toFloat(), mRectCorner.toFloat(), Path.Direction.CW)//裁剪圆圈路径
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Drawn before super.dispatchDraw, so child views paint over the dashed outline.
        canvas.drawRoundRect(mRectDot, mRectCorner.toFloat(), mRectCorner.toFloat(), mRectDotPaint)
        //先画虚线边框，再画子View
        super.dispatchDraw(canvas)
    }

    fun setLongPress(b: Boolean) {
        hasLongPressed = b
    }

    //开启动画
    fun startAnim() {
        // Re-entry is blocked while running; the animator is built once and reused, so later calls
        // restart it from 0.
        if (mAnimRunning) return
        if (mAnimatorTop == null) {
            mAnimatorTop = ValueAnimator.ofFloat(0f, 1f).apply {
                this.interpolator = NumberDynimcacInterpolator()
                this.duration = 500
                this.addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    // mCircle scales linearly with the interpolated value, reaching
                    // rippleStrokeWidth when the value is 1.
                    mCircle = value * rippleStrokeWidth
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
                        // Pins mCircle to the full diameter once the animation stops, independent
                        // of the last frame value.
                        mCircle = rippleStrokeWidth * 1f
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
