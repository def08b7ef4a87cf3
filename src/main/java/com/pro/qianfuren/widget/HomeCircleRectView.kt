/*
 * Paints one shape in mPaintTop: a rectangle from the top whose bottom edge meets the middle of a
 * full-width oval at the bottom, giving a block with an elliptical lower edge. onSizeChanged
 * builds both shapes from the view size and mTopLength, and onDraw only reads them.
 */
package com.pro.qianfuren.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.pro.common.utils.XYDisplayUtil

class HomeCircleRectView : View {
    private lateinit var mContext: Context
    private var mWidth = 0
    private var mHeight = 0
    private var mCenterX = 0F
    private var mCenterY = 0F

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

    private lateinit var mPaintBg: Paint

    private lateinit var mPaintTop: Paint

    private lateinit var mPaintBottom: Paint
    private fun initPaint() {
        mPaintBg = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintBg.color = Color.parseColor("#ff00ff")
        mPaintBg.style = Paint.Style.FILL


        mPaintBottom = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintBottom.color = Color.parseColor("#8dc4fa")
        mPaintBottom.style = Paint.Style.FILL

        mPaintTop = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintTop.color = Color.parseColor("#58c2b3")
        mPaintTop.style = Paint.Style.FILL
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        mCenterX = w * 1.0f / 2
        mCenterY = h * 1.0f / 2
        // The rect stops at the oval's vertical centre. For example, height 600 and mTopLength 360
        // give a rect down to y 420 and an oval from 240 to 600, centred at 420.
        mRectBg = Rect(0, 0, mWidth, mHeight - mTopLengthHalf)
        mRectCircle = RectF(0F, (mHeight - mTopLength).toFloat(), mWidth.toFloat(), mHeight.toFloat())
    }

    /**
     * Relies on onSizeChanged having set the lateinit rects first.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(mRectBg, mPaintTop)
        canvas.drawOval(mRectCircle, mPaintTop)
    }

    /**
     * Set with the other property initialisers before any constructor body runs, so it is ready
     * for onSizeChanged.
     */
    private var mTopLength = XYDisplayUtil.dp2px(120)
    private var mTopLengthHalf = mTopLength / 2
    private lateinit var mRectBg: Rect
    private lateinit var mRectCircle: RectF

}
