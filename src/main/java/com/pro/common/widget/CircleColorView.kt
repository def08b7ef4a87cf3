/*
 * Draws a filled circle in a chosen colour, optionally with a white check mark on top. The fill
 * colour comes from the circle_color attribute, white by default, and is copied into the fill
 * paint once during construction. Afterwards setFillColor and showRight change the paint or the
 * flag and call invalidate, so onDraw repaints. Only the view's width drives the drawing, so the
 * circle and the mark fit a square of that width.
 */
package com.pro.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.pro.common.R

/**
 * 圆形颜色选择
 */

@SuppressLint("CustomViewStyleable")
open class CircleColorView : View {

    /**
     * Only read while constructing; setFillColor changes the paint directly and leaves this field
     * untouched.
     */
    @ColorInt
    private var mColor = Color.WHITE
    private var mWidth = 0
    private var mHeight = 0
    private lateinit var mPaint: Paint
    private lateinit var mPaintRight: Paint
    private var mRadius = 0f
    private var mOkWidth = 78
    private var mOkShowLine = 1
    private var mOkLongLine = 2
    private var mShowRight = false


    constructor(context: Context) : super(context) {
        initFromAttributes(context, null, 0, 0)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFromAttributes(context, attrs, 0, 0)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr) {
        initFromAttributes(context, attrs, defStyleAttr, 0)
        init()
    }

    /**
     * Reads circle_color from XML; with no attrs, mColor stays white. This must run before init,
     * because init copies mColor into mPaint.
     */
    private fun initFromAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int,
                                   defStyleRes: Int) {
        if (null != attrs) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.CircleColorView,
                defStyleAttr, defStyleRes)
            mColor = typedArray.getColor(R.styleable.CircleColorView_circle_color, Color.WHITE)
            typedArray.recycle()
        }
    }

    private fun init() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.color = mColor
        mPaint.style = Paint.Style.FILL
        mPaintRight = Paint()
        mPaintRight.color = Color.WHITE
        // The check mark stroke is a fixed 10px whatever the view size, with round caps at both
        // ends.
        mPaintRight.strokeWidth = 10f
        mPaintRight.style = Paint.Style.STROKE
        mPaintRight.isAntiAlias = true
        mPaintRight.strokeCap = Paint.Cap.ROUND
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        // Height is also taken from the width, so the circle is centred in a square of the view's
        // width; any extra height stays empty below it.
        mHeight = w
        mRadius = w / 2.toFloat()

    }

    override fun onDraw(canvas: Canvas) {
        //画圆
        canvas.drawCircle((mWidth / 2).toFloat(), (mHeight / 2).toFloat(),
            (mWidth / 2).toFloat(), mPaint)
        if (mShowRight) {
            drawRight(canvas)
        }

    }

    private fun drawRight(canvas: Canvas) {

        val path = Path()
        // Points lie on a 78-unit grid scaled to the width. At width 156 the mark runs from
        // (40,72) to (68,98) and then up to (116,50).
        path.moveTo(mWidth * (20 / 78f), mWidth * (36 / 78f))
        path.lineTo(mWidth * (34 / 78f), mWidth * (49 / 78f))
        path.moveTo(mWidth * (34 / 78f), mWidth * (49 / 78f))
        path.lineTo(mWidth * (58 / 78f), mWidth * (25 / 78f))
        canvas.drawPath(path, mPaintRight)
        invalidate()

    }


    /**
     * A null colour is ignored and keeps the current fill.
     */
    fun setFillColor(@ColorInt color: Int?) {
        if (color != null) {
            mPaint.color = color
            invalidate()
        }
    }


    fun showRight(show: Boolean) {
        mShowRight = show
        invalidate()
    }


}
