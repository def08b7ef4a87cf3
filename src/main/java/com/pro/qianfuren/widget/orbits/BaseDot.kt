/*
 * Abstract dot that moves along an orbit path, while subclasses build the path and move the dot.
 * calcStep turns elapsed time into a step length proportional to mOrbitPathLength. The first
 * drawOval1 places the dot at mInitDistanceRadio of that length, so initDistance and the path
 * should be set before drawing.
 */
package com.pro.qianfuren.widget.orbits

import android.graphics.Canvas
import android.graphics.RectF

abstract class BaseDot {

    companion object {
        const val TAG = "BaseDot"
        const val ONE_ORBIT_TIME = 90000        //绕椭圆完整一圈的时间
    }

    var mStep1 = 0f          //第一个小点左右移动步长
    var mOrbitPathLength = 0f   //环绕总距离
    var mInitDistanceRadio = 0f
    open var mDistance1 = 0f   //第一个小点距离
    var mPos: FloatArray = FloatArray(2)
    var mTan: FloatArray = FloatArray(2)
    var lastTimestamp = 0L
    var firstDrawOval = true
    var lock: Boolean = false

    abstract fun init(direction: Boolean)  //顺时针还是逆时针

    abstract fun setPath(re21: RectF?, resetPath: Boolean)

    fun initDistance(radio: Float) {
        mInitDistanceRadio = radio
    }


    fun calcStep() {
        val time: Long
        val total: Int
        if (lastTimestamp > 0) {
            time = System.currentTimeMillis() - lastTimestamp
            total = ONE_ORBIT_TIME
        } else {
            time = 1L
            total = OrbitData.INVALIDATE_TIMES1      //第一次按固定比例计算步长
        }
        // On a path of 900, a later call 30 ms after the last gives 30*900/90000 = 0.3; the first
        // call gives 900/5000 = 0.18.
        mStep1 = time * mOrbitPathLength * 1.0f / total
        lastTimestamp = System.currentTimeMillis()
    }

    abstract fun changeHorizontal(moveLeft: Boolean)

    open fun drawOval1(canvas: Canvas?) {
        if (firstDrawOval) {
            mDistance1 = mOrbitPathLength * mInitDistanceRadio
            firstDrawOval = false
        }
    }
}
