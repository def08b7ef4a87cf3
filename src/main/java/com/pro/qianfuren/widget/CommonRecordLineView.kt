/*
 * Draws a line chart on a grid. onDraw paints horizontal grid lines with "8-i" labels, then the y
 * axis with "i 点" labels and vertical grid lines, then a polyline of fixed sample values with
 * circle markers and a gradient fill clipped beneath it. All three layers take their positions
 * from the view height, the RecordUtil margins and the HORIZONTAL_LINE_PER_WIDTH spacing, so
 * points, labels and grid lines share the same x slots. onSizeChanged stores the size that every
 * drawing step reads.
 */
package com.pro.qianfuren.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYTextFontUtils
import com.pro.qianfuren.R
import java.util.Date

class CommonRecordLineView : View {

    private lateinit var mContext: Context
    /**
     * Set only in onSizeChanged; both stay 0 until the first size change, and all drawing reads
     * them.
     */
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

    private lateinit var mPaintCoordinateText: Paint
    private lateinit var mPaintCoordinateLine: Paint
    private lateinit var mPaintLine: Paint
    private lateinit var mPaintLineCircleStroke: Paint
    private lateinit var mPaintLineCircleFill: Paint
    private fun initPaint() {
        mPaintCoordinateLine = RecordUtil.getPaint(Color.parseColor("#65a0f8"))
        mPaintCoordinateText = RecordUtil.getPaint(
            Color.parseColor("#000000"), XYDisplayUtil.dp2pxF(2f), XYDisplayUtil.dp2pxF(12f)
        )
        mPaintLine = RecordUtil.getPaint(
            Color.parseColor("#000000"), XYDisplayUtil.dp2pxF(2f), XYDisplayUtil.dp2pxF(12f), false
        )
        mPaintLineCircleStroke = RecordUtil.getPaint(
            Color.parseColor("#000000"), XYDisplayUtil.dp2pxF(2f), XYDisplayUtil.dp2pxF(12f), false
        )
        mPaintLineCircleFill = RecordUtil.getPaint(Color.parseColor("#FF0249"))
    }


    fun setType(type: Int, data: ArrayList<Int>?, date: Date?) {
        resize()
        requestLayout()
        invalidate()

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        mCenterX = w * 1.0f / 2
        mCenterY = h * 1.0f / 2
        resize()
    }

    /**
     * The call order sets the stacking: grid and axis go down first, so the data line, markers and
     * fill land on top of them.
     */
    override fun onDraw(canvas: Canvas) {
        drawHorizontalLine(canvas)
        drawVerticalLine(canvas)
        drawShaderRect(canvas)
    }

    /**
     * Reused on each frame: drawShaderRect clears mDatas and resets the paths before refilling
     * them, so nothing carries over between draws.
     */
    private val mDatas = ArrayList<Int>()
    private val mPath = Path()
    private val mPathOk = Path()
    private val mFillPath = Path()
    private fun drawShaderRect(canvas: Canvas) {
        // fixed sample values plotted on the chart
        mDatas.clear()
        mDatas.add(4)
        mDatas.add(10)
        mDatas.add(1)
        mDatas.add(38)
        mDatas.add(2)
        mDatas.add(35)
        mDatas.add(8)
        mDatas.add(16)
        mDatas.add(1)
        mDatas.add(40)
        mDatas.add(6)
        mDatas.add(10)
        mDatas.add(1)

        mPath.reset();
        mFillPath.reset();
        mPathOk.reset();
        // The plot runs from KEEP_TOP down to the baseline end_y. per turns one data unit into
        // pixels so that a value of 40 reaches KEEP_TOP; a 400 px plot height gives per 10, so
        // value 4 sits 40 px above the baseline.
        val start_x: Float = RecordUtil.KEEP_LEFT
        val start_y: Float = RecordUtil.KEEP_TOP
        val end_y: Float = (mHeight - RecordUtil.KEEP_BOTTOM).toFloat()
        val per = (end_y - start_y) / 40.toFloat()
        val value = mDatas[0]
        val firstX = start_x + RecordUtil.HORIZONTAL_LINE_PER_WIDTH * 0
        val firstY = end_y - value * 1f * per

        mPath.moveTo(firstX, firstY)
        L.v(
            "book_tag",
            "x=" + firstX + "  y=" + firstY + "  value=" + value
        )

        // The marker is a 10 px filled dot plus a ring whose radius adds half of
        // XYDisplayUtil.dp2pxF(2F).
        val r = 10 + XYDisplayUtil.dp2pxF(2F) / 2
        canvas.drawCircle(firstX, firstY, 10F, mPaintLineCircleFill)
        canvas.drawCircle(firstX, firstY, r.toFloat(), mPaintLineCircleStroke)

        // nextX keeps the last plotted x for closing the fill; it stays 0F if no point after index
        // 0 gets plotted.
        var nextX = 0F
        var nextY: Float
        for ((i, nextValue) in mDatas.withIndex()) {
            // Index 0 was placed by moveTo above. The condition plots indexes 1 through size - 2,
            // so with the 13 sample values the line ends at slot 11.
            if (i != 0 && i < (mDatas.size - 1)) {
                nextX = start_x + RecordUtil.HORIZONTAL_LINE_PER_WIDTH * i
                nextY = end_y - nextValue * 1f * per
                L.v(
                    "book_tag",
                    "per=" + per +
                            "  nextValue*per=" + nextValue * 1f * per +
                            "  nextX=" + nextX +
                            "   nextY=" + nextY +
                            "   nextValue=" + nextValue + " "
                )
                mPath.lineTo(nextX, nextY)
                canvas.drawCircle(nextX, nextY, 10F, mPaintLineCircleFill)
                canvas.drawCircle(nextX, nextY, r.toFloat(), mPaintLineCircleStroke)
            }
        }
        // Because this runs after the loop, the line is painted over the marker circles.
        canvas.drawPath(mPath, mPaintLine)
        //填充
        mFillPath.addPath(mPath)
        mFillPath.lineTo(nextX, end_y)
        mFillPath.lineTo(firstX, end_y)
        mFillPath.lineTo(firstX, firstY)
        mFillPath.close()
        // save/restoreToCount confines the clip to the fill, so later drawing is not limited to
        // it. The drawable shows only inside the clipped area, with bounds from the plot's
        // top-left to the right edge and a fixed y of 600 px.
        val checkPoint = canvas.save()
        canvas.clipPath(mFillPath)
        val drawable = getFillDrawable()
        drawable?.setBounds(start_x.toInt(), start_y.toInt(), mWidth, 600)
        drawable?.draw(canvas)
        canvas.restoreToCount(checkPoint)
        mFillPath.reset()
    }


    /**绘制横轴线*/
    private fun drawHorizontalLine(canvas: Canvas) {
        val start_y: Float = mHeight - RecordUtil.KEEP_BOTTOM
        val start_x: Float = RecordUtil.KEEP_LEFT
        val end_x: Float = mWidth - RecordUtil.KEEP_RIGHT

        val textHeight = XYTextFontUtils.getDistanceHeight(mPaintCoordinateText)
        // Slots 0 to 30 use the same spacing as the data points, so label i sits under data index
        // i.
        for (i in 0..30) {
            val text = "8-$i"
            val textWidth = mPaintCoordinateText.measureText(text)
            val startX: Float = start_x + RecordUtil.HORIZONTAL_LINE_PER_WIDTH * i
            val startY: Float =
                XYTextFontUtils.getRealHeightY(
                    textHeight + start_y,
                    mPaintCoordinateText
                )
            // Slot 0 gets no label and no line.
            if (i > 0) {
                canvas.drawText(text, startX - textWidth / 2, startY, mPaintCoordinateText)
                //横线
                val startLinePerY =
                    (mHeight - RecordUtil.KEEP_BOTTOM - RecordUtil.KEEP_TOP) / 4.toFloat()
                canvas.drawLine(
                    start_x, start_y - startLinePerY * i,
                    end_x, start_y - startLinePerY * i, mPaintCoordinateLine
                )
            }
        }
    }

    /**绘制纵轴线*/
    private fun drawVerticalLine(canvas: Canvas) {
        val start_y: Float = RecordUtil.KEEP_TOP
        val end_y: Float = mHeight - RecordUtil.KEEP_BOTTOM
        val start_x: Float = RecordUtil.KEEP_LEFT
        val end_x: Float = start_x
        // Each step is a quarter of the plot height. With drawShaderRect's 40-unit scale, each
        // step equals 10 data units, so "1 点" lines up with value 10.
        val perHeight = (end_y - start_y) / 4

        canvas.drawLine(start_x, end_y, end_x, start_y, mPaintCoordinateLine)
        for (i in 0..4) {
            val text = "$i 点"
            val textWidth = mPaintCoordinateText.measureText(text)
            val startX: Float = start_x
            val startY: Float =
                XYTextFontUtils.getRealHeightY(
                    end_y - i * perHeight,
                    mPaintCoordinateText
                )
            // Subtracting textWidth right-aligns each label so it ends at the axis.
            canvas.drawText(text, startX - textWidth, startY, mPaintCoordinateText)
            if (i > 0) {
                // endLineY holds an x position, data slot i, so vertical grid lines mark slots 1
                // to 4.
                val startLineY: Float = (mHeight - RecordUtil.KEEP_BOTTOM).toFloat()
                val endLineY: Float =
                    RecordUtil.KEEP_LEFT.toFloat() + RecordUtil.HORIZONTAL_LINE_PER_WIDTH * i
                val startLineX = endLineY
                canvas.drawLine(startLineX, startLineY, startLineX, start_y, mPaintCoordinateLine)
            }
        }

    }


    private fun drawShader(canvas: Canvas) {
        mPath.reset()
        mPath.moveTo(100F, 500F)
        mPath.quadTo(160F, 100F, 200F, 500F)
        mPath.moveTo(200F, 500F)
        mPath.quadTo(240F, 100F, 300F, 400F)
        canvas.drawPath(mPath, mPaintLine)

        mFillPath.reset()
        mFillPath.addPath(mPath)
        mFillPath.lineTo(500F, 600F)
        mFillPath.lineTo(100F, 600F)
        mFillPath.close()
        val checkPoint = canvas.save()
        canvas.clipPath(mFillPath)
        val drawable = getFillDrawable()
        drawable?.setBounds(100F.toInt(), 100F.toInt(), mWidth, 600)
        drawable?.draw(canvas)
        canvas.restoreToCount(checkPoint)
    }

    /**
     * drawShaderRect calls this on each draw, so the drawable is fetched every frame; callers use
     * ?. on the result.
     */
    private fun getFillDrawable(): Drawable? {
        val drawable = resources.getDrawable(R.drawable.shape_line_gradient_path)
        return drawable
    }

    private fun resize() {

    }
}
