/*
 * Base for one elliptical orbit: it holds an OvalConfig, a stroke Paint and the RectF of the
 * ellipse, while subclasses move dots along it. setParentSize centres the orbit and lets the
 * subclass resize it. drawRectF turns the center and radii into re21 and draws the outline, and
 * subclasses then build their paths from re21. changeVerticalR sets resetPath so paths are
 * rebuilt, and resetPath() clears it. init should run first, because config-based methods skip
 * their work or fall back to 0 while mOvalCofig is null.
 */
package com.pro.qianfuren.widget.orbits

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import java.util.ArrayList

/**
 *
 *
 * 轨道单元
 *
 * 实际数据抽象
 *
 */
abstract class OrbitData {

    companion object {
        const val ALPHA_MAX = 255
        const val ALPHA_MIN = 60
        const val ALPHA_HALF = 128
        const val INVALIDATE_TIMES1 = 5000        //刷新间隔时间
    }

    class OvalConfig(
        var horizontal_r: Int = 190,        //当前水平方向半径
        var horizontal_r_min: Int = 170,                            // 水平最小半径
        var horizontal_r_max: Int = 190,
        var vertical_r: Int = 90,           //当前垂直方向半径
        var vertical_r_max: Int = 120,      //垂直最大值和最小值
        var vertical_r_min: Int = 90,
        var degress: Float = -45f,        //偏移角度
        var orbitColor: String = "#FFFFFF",
        var tags: ArrayList<OvalTagDot.Data> = ArrayList(),
        var circle: Int = 1,
        var direction: Boolean = true   //轨道方向
    ) {
        var mParentWidth: Int = 0
        var mParentHeight: Int = 0
        var centerX: Float = 0f
        var centerY: Float = 0f
        fun changeVertical(touchRadio: Float) {
            // The result is (max - min) * touchRadio + min; with max 120, min 90
            // and touchRadio 0.5 it gives 105. The current value does not feed back in, so repeated
            // calls map one touchRadio to one fixed radius.
            this.vertical_r = ((vertical_r_max - vertical_r_min) * touchRadio + vertical_r_min).toInt()
        }
    }

    var perspectiveDiff = 0f            //透视数据

    var mOvalCofig: OvalConfig? = null
    var resetPath = false           //路线是否重置
    var re21 = RectF()
    private val degressRadio = 1f
    var orbitOvalPaint: Paint? = null

    open fun init(ovalConfig: OvalConfig) {
        mOvalCofig = ovalConfig
        // The paint is created only once, so a later init with a different orbitColor keeps the
        // first color.
        if (orbitOvalPaint == null) {
            orbitOvalPaint = Paint()
            orbitOvalPaint?.isAntiAlias = true
            orbitOvalPaint?.color = Color.parseColor(ovalConfig.orbitColor)
            orbitOvalPaint?.style = Paint.Style.STROKE
            orbitOvalPaint?.strokeWidth = 0.8f
        }
    }

    val degress: Float?
        get() = mOvalCofig?.degress

    fun changeDegress(up: Boolean) {
        if (mOvalCofig?.degress == null) {
            return
        }
        // Each call moves the tilt by one degree, so -45 going up becomes -44. Once the tilt is at
        // or above -30.1, going up sets it to -30.1, and going down uses -45 as its floor.
        if (up) {
            if (mOvalCofig!!.degress < -30.1f) {
                mOvalCofig!!.degress = mOvalCofig!!.degress + degressRadio
            } else {
                mOvalCofig!!.degress = -30.1f
            }
        } else {
            if (mOvalCofig!!.degress > -45f) {
                mOvalCofig!!.degress = mOvalCofig!!.degress - degressRadio
            } else {
                mOvalCofig!!.degress = -45f
            }
        }
    }

    fun changeVerticalR(touchRadio: Float) {
        mOvalCofig?.changeVertical(touchRadio)
        // resetPath stays true until resetPath() is called, telling subclasses to rebuild dot
        // paths for the new radius.
        resetPath = true
    }


    fun resetPath() {
        resetPath = false
    }

    fun setParentSize(width: Int, height: Int) {
        // change compares before the values are overwritten, so a repeat call with the same size
        // only re-centres while a center is still 0 or below.
        val change = mOvalCofig?.mParentWidth != width || mOvalCofig?.mParentHeight != height

        mOvalCofig?.mParentWidth = width
        mOvalCofig?.mParentHeight = height

        //判断数据是否要初始化
        if (((mOvalCofig?.centerX ?: 0f) <= 0) || ((mOvalCofig?.centerY ?: 0f) <= 0) || change) {

            mOvalCofig?.centerX = width * 0.5f
            // The center sits at half the width and 40% of the height, so 1080x1920 gives (540,
            // 768).
            mOvalCofig?.centerY = height * 0.4f

            optimazeConfig()
        }
    }

    abstract fun drawText(canvas: Canvas?)

    abstract fun optimazeConfig()

    fun drawRectF(canvas: Canvas?) {
        re21.left = (mOvalCofig?.centerX ?: 0f) - (mOvalCofig?.horizontal_r ?: 0)
        re21.right = (mOvalCofig?.centerX ?: 0f) + (mOvalCofig?.horizontal_r ?: 0)
        // perspectiveDiff shifts the whole ellipse down by twice its value without changing its
        // height. With center y 768, vertical_r 90 and a diff of 10, the rect spans 698 to 878.
        re21.top = (mOvalCofig?.centerY ?: 0f) - (mOvalCofig?.vertical_r ?: 0) + perspectiveDiff * 2
        re21.bottom = (mOvalCofig?.centerY ?: 0f) + (mOvalCofig?.vertical_r ?: 0) + perspectiveDiff * 2

        orbitOvalPaint?.let {
            canvas?.drawOval(re21, it)
        }
    }

    abstract fun changeHorizontal(moveLeft: Boolean)

    abstract fun drawOval1(canvas: Canvas?)

    abstract fun setStepLock(lock: Boolean)

    abstract fun setPathMeasure1()

    abstract fun clickDot(point: PointF): OvalTagDot.Data?
}
