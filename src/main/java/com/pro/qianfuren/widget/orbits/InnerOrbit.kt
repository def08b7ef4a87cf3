/*
 * Orbit that drives two OvalDot instances on one ellipse, passing init, path, lock, horizontal and
 * draw calls to both. Both dots take the orbit's direction, and the second starts halfway along
 * the path through initDistance(0.5f). Text and clicks are not handled: drawText draws nothing and
 * clickDot returns null.
 */
package com.pro.qianfuren.widget.orbits

import android.graphics.Canvas
import android.graphics.PointF

/**
 *
 *
 * 内层轨道管理类，能够管理两个点的轨道
 *
 */
class InnerOrbit : OrbitData() {

    private val degressRadio = 1f
    var ovalDot: OvalDot = OvalDot()
    var ovalDot2: OvalDot = OvalDot()

    override fun init(ovalConfig: OvalConfig) {
        super.init(ovalConfig)

        ovalDot.init(ovalConfig.direction)
        ovalDot2.init(ovalConfig.direction)
        ovalDot2.initDistance(0.5f)
    }


    override fun drawText(canvas: Canvas?) {
    }

    override fun optimazeConfig() {
        //优化宽高
        if (mOvalCofig?.circle == 1) {
            mOvalCofig?.horizontal_r_max = ((mOvalCofig?.mParentWidth ?: 0) * (160 * 1f / 450) * 0.5f).toInt()
            mOvalCofig?.horizontal_r_min = ((mOvalCofig?.mParentWidth ?: 0) * (295 * 1f / 650) * 0.5f).toInt()
            mOvalCofig?.horizontal_r = mOvalCofig?.horizontal_r_max ?: 0
            mOvalCofig?.vertical_r_max = ((mOvalCofig?.mParentWidth ?: 0) * (105 * 1f / 450) * 0.5f).toInt()
            mOvalCofig?.vertical_r_min = ((mOvalCofig?.mParentWidth ?: 0) * (80 * 1f / 450) * 0.5f).toInt()
            mOvalCofig?.vertical_r = mOvalCofig?.vertical_r_min ?: 0
        }
    }

    override fun changeHorizontal(moveLeft: Boolean) {
        ovalDot.changeHorizontal(moveLeft)
        ovalDot2.changeHorizontal(moveLeft)
    }

    override fun drawOval1(canvas: Canvas?) {
        ovalDot.drawOval1(canvas)
        ovalDot2.drawOval1(canvas)
    }

    override fun setStepLock(lock: Boolean) {
        ovalDot.lock = lock
        ovalDot2.lock = lock
    }

    override fun setPathMeasure1() {
        // Both dots read the rect last filled by drawRectF and the shared resetPath flag.
        ovalDot.setPath(re21, resetPath)
        ovalDot2.setPath(re21, resetPath)
    }

    override fun clickDot(point: PointF): OvalTagDot.Data? {
        return null     //暂时不支持
    }
}
