/*
 * Draws a coloured dot that travels along an oval orbit, shrinking and fading over half of each
 * loop, with a name and a count label under it, and tests whether a touch hits that label area.
 * init creates the paints and sets the direction, setPath builds the oval path and its
 * PathMeasure, drawOval1 wraps the travel distance, places and sizes the dot and then advances it,
 * and drawText reuses the position and scale that drawOval1 left. getClickRect reads the point and
 * offsets stored by drawText, so it reflects only the most recent frame. The inherited mPos,
 * mStep1, lock, firstDrawOval and mOrbitPathLength carry state between these calls.
 */
package com.pro.qianfuren.widget.orbits

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils

import com.pro.common.utils.XYDisplayUtil

import kotlin.math.abs
import kotlin.math.pow

class OvalTagDot(val tagData: Data) : BaseDot() {

    /**
     * Both bounds are fixed once in the init block from the starting tagData.radius, with the
     * minimum at one third of it, because drawOval1 overwrites tagData.radius every frame.
     */
    var max_radius = 0f
    var min_radius = 0f
    var ovalR2 = 24f
    var ovalPaint2: Paint? = null
    var textPaint: Paint? = null
    var numPaint: Paint? = null
    var ovalPath2: Path? = null
    var mPathMeasure2: PathMeasure? = null
    override var mDistance1 = 120f
    /**
     * Holds the dot centre from drawOval1; drawText then overwrites it in place with the rotated
     * point.
     */
    private val tagPointF1 = FloatArray(2)
    /**
     * Rotated label anchor kept for getClickRect.
     */
    val realPointF = FloatArray(2)

    var tagMatrix1 = Matrix()

    /**
     * 1 on the near half of the orbit, falling to 0 at the far quarter point; it drives radius,
     * alphas and text scale.
     */
    var scaleRadio = 1f

    var offsetBottom = OFFSET_BOTTOM

    private var ovalRed = 0
    private var ovalGreen = 0
    private var ovalBlue = 0
    private var ovalAlpha = 0

    var numAlpha = 128
    var txtAlpha = 255

    val colors = arrayListOf("#70E8BE", "#B97422", "#3706C5")

    var horizontalOffset = 0f
    private var bottomOffset = 0f

    private var reverseDirection = false

    companion object {
        const val TAG = "OvalTagDot"
        var OFFSET_BOTTOM = XYDisplayUtil.dp2px(16f)
        var MIN_OFFSET_BOTTOM = XYDisplayUtil.dp2px(12f)

        var MAX_TEXT_SIZE = XYDisplayUtil.dp2px(14f)

        var MAX_TEXT_NUM_SIZE = XYDisplayUtil.dp2px(10f)

        const val TEXT_STROKE_WIDTH = 10f
        const val MIN_TEXT_STROKE_WIDTH = 5f

        const val MAX_TEXT_SCALE = 1f
        const val MIN_TEXT_SCALE = 0.35f
    }

    var colorIndex = 0

    fun dp2pxF(context: Context, dpValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    init {
        max_radius = tagData.radius
        min_radius = max_radius * 1f / 3f
    }

    /**
     * Shifts the dot by 1% of the orbit length, truncated to Int (length 1000 gives 10); the sign
     * flips when reverseDirection is set because the path then runs counter-clockwise. The result
     * may leave the 0..length range; drawOval1 wraps it.
     */
    override fun changeHorizontal(moveLeft: Boolean) {
        if (reverseDirection) {
            if (moveLeft) {
                mDistance1 -= (mOrbitPathLength * 0.01).toInt()
            } else {
                mDistance1 += (mOrbitPathLength * 0.01).toInt()
            }
        } else {
            if (moveLeft) {
                mDistance1 += (mOrbitPathLength * 0.01).toInt()
            } else {
                mDistance1 -= (mOrbitPathLength * 0.01).toInt()
            }
        }


    }

    override fun init(direction: Boolean) {
        // A colour is drawn at random on each call, but it is used only when the oval paint is
        // still null and tagData.color is null.
        colorIndex = (Math.random() * 3).toInt()
        if (ovalPaint2 == null) {
            ovalPaint2 = Paint()
            ovalPaint2?.isAntiAlias = true
            val color = Color.parseColor(tagData.color ?: colors[colorIndex])
            ovalPaint2?.color = color
            // The RGB parts are kept apart so drawOval1 and drawText can reapply them with a
            // changing alpha.
            ovalRed = Color.red(color)
            ovalGreen = Color.green(color)
            ovalBlue = Color.blue(color)
            ovalPaint2?.style = Paint.Style.FILL
            ovalPaint2?.strokeWidth = 1f
        }

        if (textPaint == null) {
            textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            textPaint?.isAntiAlias = true
            textPaint?.color = Color.parseColor("#AAAAAA")
            textPaint?.style = Paint.Style.FILL
            textPaint?.strokeWidth = TEXT_STROKE_WIDTH
            textPaint?.textSize = MAX_TEXT_SIZE.toFloat()
            textPaint?.isDither = true
            textPaint?.isFilterBitmap = true
            textPaint?.isAntiAlias = true
        }

        if (numPaint == null) {
            numPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            numPaint?.isAntiAlias = true
            numPaint?.color = Color.parseColor("#AAAAAA")
            numPaint?.style = Paint.Style.FILL
            numPaint?.strokeWidth = TEXT_STROKE_WIDTH
            numPaint?.textSize = MAX_TEXT_NUM_SIZE.toFloat()
            numPaint?.isDither = true
            numPaint?.isFilterBitmap = true
            numPaint?.isAntiAlias = true
        }

        // Must be set before the first setPath, since the oval's winding direction is chosen from
        // it there.
        reverseDirection = direction
    }

    override fun setPath(re21: RectF?, resetPath: Boolean) {

        if (re21 == null) return

        // The path is rebuilt on the first call or when resetPath is true; an existing measure is
        // rebound to the new path.
        if (ovalPath2 == null || resetPath) {
            ovalPath2 = Path()
            if (reverseDirection) {
                ovalPath2?.addOval(re21, Path.Direction.CCW)
            } else {
                ovalPath2?.addOval(re21, Path.Direction.CW)
            }

            mPathMeasure2?.setPath(ovalPath2, false)
        }

        if (mPathMeasure2 == null) {
            mPathMeasure2 = PathMeasure(ovalPath2, false)
            mOrbitPathLength = mPathMeasure2?.length ?: 0f
        }
        // Refreshes the length after a rebuild, or retries if an earlier measure gave zero.
        if (resetPath || mOrbitPathLength <= 0) {
            mOrbitPathLength = mPathMeasure2?.length ?: 0f
        }

        calcStep()
    }

    override fun drawOval1(canvas: Canvas?) {
        // On the first frame the dot starts at a fraction of the loop, e.g. 0.25 of 800 gives
        // distance 200.
        if (firstDrawOval) {
            mDistance1 = mOrbitPathLength * tagData.initDistanceRadio
            firstDrawOval = false
        }

        // Wraps the distance into 0..length; both loops are skipped when the length is zero, which
        // would otherwise never end.
        while (mOrbitPathLength > 0 && mDistance1 >= mOrbitPathLength) {
            mDistance1 -= mOrbitPathLength
        }

        while (mOrbitPathLength > 0 && mDistance1 < 0) {
            mDistance1 += mOrbitPathLength
        }

        mPathMeasure2?.getPosTan(mDistance1, mPos, mTan)

        if (!reverseDirection) {
            // Worked example with length 800: at distance 600 the ratio is |600-600|/200 = 0, so
            // radius is the minimum; at 400 or 800 it is 1. The reverse branch does the same on
            // the first half, bottoming out at 200.
            if (mDistance1 > mOrbitPathLength * 1f / 2) {
                scaleRadio =
                    abs(mDistance1 - mOrbitPathLength * 3f / 4) / (mOrbitPathLength * 1f / 4)
                tagData.radius =
                    min_radius + (max_radius - min_radius) * scaleRadio
            } else {
                tagData.radius = max_radius
                scaleRadio = 1f
            }
        } else {
            if (mDistance1 < mOrbitPathLength * 1f / 2) {
                scaleRadio =
                    abs(mDistance1 - mOrbitPathLength * 1f / 4) / (mOrbitPathLength * 1f / 4)
                tagData.radius =
                    min_radius + (max_radius - min_radius) * scaleRadio
            } else {
                tagData.radius = max_radius
                scaleRadio = 1f
            }
        }

        // Alpha runs from 60 at scale 0 to 255 at scale 1.
        ovalAlpha = (195 * scaleRadio + 60).toInt()
        ovalPaint2?.setARGB(ovalAlpha, ovalRed, ovalGreen, ovalBlue)
        txtAlpha = ovalPaint2?.alpha ?: 255
        numAlpha = if (scaleRadio >= 1f) {
            128
        } else {
            // The fourth power fades the count quickly: scale 0.5 gives 0.0625*128 = 8, which is
            // at most 10 and so becomes 0.
            val alpha = (scaleRadio.toDouble().pow(4.0) * 128).toInt()
            if (alpha <= 10) 0 else alpha
        }
        val left = mPos[0] - tagData.radius
        val right = mPos[0] + tagData.radius

        val top = mPos[1] - tagData.radius
        val bottom = mPos[1] + tagData.radius

        tagPointF1[0] = mPos[0]
        tagPointF1[1] = mPos[1]

        // Requires init to have run first, or the forced unwrap throws.
        canvas?.drawOval(left, top, right, bottom, ovalPaint2!!)

        // Advancing after drawing means the next frame moves on; lock freezes the dot in place.
        if (!lock) {
            mDistance1 += mStep1
        }
    }

    fun drawText(
        config: OrbitData.OvalConfig?,
        canvas: Canvas?
    ) {
        if (config == null) return
        if (canvas == null) return
        if (textPaint == null) return

        if (TextUtils.isEmpty(tagData.tagName)) {
            return
        }

        tagMatrix1.reset()

        // setRotate replaces the whole matrix, so the point is mapped only by the rotation about
        // the config centre.
        tagMatrix1.setTranslate(tagPointF1[0], tagPointF1[1])
        tagMatrix1.setRotate(
            config.degress,
            config.centerX,
            config.centerY
        )

        tagMatrix1.mapPoints(tagPointF1)

        val nameTxtWidth = (textPaint?.measureText(tagData.tagName) ?: 0f)
        // The hit half-width starts from the name width and is widened below if the count text is
        // wider.
        horizontalOffset = nameTxtWidth / 2f

        realPointF[0] = tagPointF1[0]
        realPointF[1] = tagPointF1[1]
        canvas.save()

        // Text scale goes from 0.35 to 1; at scaleRadio 0.5 it is 0.675, pivoting just below the
        // dot.
        val maxScale =
            (MIN_TEXT_SCALE + (MAX_TEXT_SCALE - MIN_TEXT_SCALE) * scaleRadio) / MAX_TEXT_SCALE
        canvas.scale(maxScale, maxScale, tagPointF1[0], tagPointF1[1] + offsetBottom / 2)


        textPaint?.setARGB(txtAlpha, ovalRed, ovalGreen, ovalBlue)
        canvas.drawText(
            tagData.tagName,
            tagPointF1[0] - nameTxtWidth / 2f,
            tagPointF1[1] + tagData.radius + offsetBottom,
            textPaint!!
        )
        val lineSpacing = getFontHeight(textPaint)
        // The count baseline sits the radius, 12dp and one line height below the centre; this
        // local shadows the field and is copied into it at the end.
        val bottomOffset = tagData.radius + MIN_OFFSET_BOTTOM + lineSpacing

        val messageNum = numPaint?.measureText(tagData.count) ?: 0f

        if (messageNum > nameTxtWidth) {
            horizontalOffset = messageNum / 2f
        }

        numPaint?.setARGB(numAlpha, ovalRed, ovalGreen, ovalBlue)

        canvas.drawText(
            tagData.count,
            tagPointF1[0] - messageNum / 2f,
            tagPointF1[1] + bottomOffset,
            numPaint!!
        )

        this.bottomOffset = bottomOffset

        canvas.restore()
    }

    /**
     * Cached from the first paint passed in; textPaint's size is not changed after init, so the
     * value stays valid.
     */
    private var fontHeight = -1f
    private fun getFontHeight(paint: Paint?): Float {
        if (fontHeight <= 0f) {
            val fm = paint?.fontMetrics
            fontHeight = (fm?.descent ?: 0f) - (fm?.ascent ?: 0f)
        }
        return fontHeight
    }

    /**
     * The hit box spans the label half-width either side and from one radius above the centre to
     * bottomOffset below, without the canvas scale applied.
     */
    fun getClickRect(point: PointF): Boolean {
        val top = realPointF[1] - tagData.radius
        val left = realPointF[0] - horizontalOffset
        val right = realPointF[0] + horizontalOffset
        val bottom = realPointF[1] + bottomOffset
        if (point.x in left..right && point.y in top..bottom) {
            return true
        }
        return false
    }

    /**
     * radius is rewritten by drawOval1 each frame; initDistanceRadio is read only on the first
     * draw.
     */
    class Data(
        val id: String,
        val tagName: String,
        val count: String,
        val desc: String,
        val color: String? = "#FFFFFF",
        var radius: Float = 24f,
        var initDistanceRadio: Float = 0.25f
    )
}
