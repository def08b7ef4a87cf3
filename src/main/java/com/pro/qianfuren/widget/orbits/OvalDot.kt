/*
 * Draws one dot that travels around an oval path and shrinks and fades over half of each lap. init
 * sets up the paint and direction, and setPath builds the oval and its PathMeasure and records the
 * path length. Each drawOval1 wraps the distance into the path, places and sizes the dot there,
 * then advances it by mStep1 unless lock is set. changeHorizontal nudges that distance in response
 * to touch.
 */
package com.pro.qianfuren.widget.orbits

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import kotlin.math.abs

class OvalDot : BaseDot() {
    // 圆点 Paint
    var dotPaint: Paint? = null

    var mPathMeasure1: PathMeasure? = null
    var ovalPath1: Path? = null

    var ovalR1 = 8f  // 当前圆点半径
    var max_radius = 8f // 默认情况时的轨道点大小

    var reverseDirection = false
    /**
     * The path is rebuilt only on first use or when resetPath is true, clockwise unless
     * reverseDirection is set. A PathMeasure is created once and re-pointed on later rebuilds, and
     * the length is re-read on reset or while it is not yet positive.
     */
    override fun setPath(re21: RectF?, resetPath: Boolean) {
        if (re21 == null) {
            return
        }
        if (ovalPath1 == null || resetPath) {
            ovalPath1 = Path()
            if (reverseDirection) ovalPath1?.addOval(re21, Path.Direction.CCW)
            else ovalPath1?.addOval(re21, Path.Direction.CW)
            mPathMeasure1?.setPath(ovalPath1, false)
        }

        if (mPathMeasure1 == null) {
            mPathMeasure1 = PathMeasure(ovalPath1, false)
            mOrbitPathLength = mPathMeasure1?.length ?: 0f
        }
        if (resetPath || mOrbitPathLength <= 0) {
            mOrbitPathLength = mPathMeasure1?.length ?: 0f
        }
        calcStep()
    }

    /**
     * Shifts by 1% of the path length, truncated to whole units: a length of 1000 moves 10, 250
     * moves 2, and anything under 100 moves nothing. reverseDirection flips the sign.
     */
    override fun changeHorizontal(moveLeft: Boolean) {
        if (reverseDirection) {
            if (moveLeft) {
                mDistance1 -= (mOrbitPathLength * .01).toInt()
            } else {
                mDistance1 += (mOrbitPathLength * .01).toInt()
            }
        } else {
            if (moveLeft) {
                mDistance1 += (mOrbitPathLength * .01).toInt()
            } else {
                mDistance1 -= (mOrbitPathLength * .01).toInt()
            }
        }
    }

    /**
     * Must run before drawOval1, which dereferences dotPaint with !!. The paint is created once,
     * while the direction is set on every call.
     */
    override fun init(direction: Boolean) {

        if (dotPaint == null) {
            dotPaint = Paint()
            dotPaint?.isAntiAlias = true
            dotPaint?.color = Color.WHITE
            dotPaint?.style = Paint.Style.FILL
            dotPaint?.strokeWidth = 1f
        }

        reverseDirection = direction
    }

    // 创建小圆点，绘制小圆点
    override fun drawOval1(canvas: Canvas?) {
        super.drawOval1(canvas)

        // 把移动距离折回轨道长度范围内
        while (mDistance1 >= mOrbitPathLength) {
            mDistance1 -= mOrbitPathLength
        }
        while (mDistance1 < 0) {
            mDistance1 = mOrbitPathLength + mDistance1
        }
        mPathMeasure1?.getPosTan(mDistance1, mPos, mTan)
        var alph = 1.0f
        // Forward dots shrink on the second half of the lap and reverse dots on the first,
        // smallest around the 3/4 or 1/4 point. With length 400 going forward, distance 390 gives
        // 90/100 = 0.9 and radius 7.2; distance 300 gives 0, which is clamped to 0.75 for radius
        // 6.
        if (!reverseDirection) {
            // 圆点从首到尾到缩放
            if (mDistance1 > mOrbitPathLength / 2) {
                alph = abs(mDistance1 - 3 * mOrbitPathLength / 4) / (mOrbitPathLength / 4)
                if (alph < .75f) {
                    alph = .75f
                }
                ovalR1 = (max_radius * alph)
            } else {
                ovalR1 = max_radius
            }
        } else {
            // 圆点从尾到首到缩放
            if (mDistance1 < mOrbitPathLength / 2) {
                alph = abs(mDistance1 - 1 * mOrbitPathLength / 4) / (mOrbitPathLength / 4)
                if (alph < .75f) {
                    alph = .75f
                }
                ovalR1 = (max_radius * alph)
            } else {
                ovalR1 = max_radius
            }
        }

        // Alpha follows the same factor, which stays in 0.75..1, so it ranges from 45 to 60 out of
        // 255.
        dotPaint?.setARGB((alph * 60).toInt(), 0xff, 0xff, 0xff)
        val left1 = mPos[0] - ovalR1
        val right1 = mPos[0] + ovalR1
        val top1 = mPos[1] - ovalR1
        val bottom1 = mPos[1] + ovalR1
        canvas?.drawOval(left1, top1, right1, bottom1, dotPaint!!)
        // Advancing after drawing means the new distance is wrapped on the next frame.
        if (!lock) {
            mDistance1 += mStep1
        }
    }
}
