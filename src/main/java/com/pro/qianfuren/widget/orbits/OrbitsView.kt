/*
 * Draws a set of orbits in a view that redraws itself every frame, and turns touch gestures into
 * changes of their shape, rotation and dot positions. initData must run before drawing: it puts
 * the inner orbit at index 0, ahead of the caller's orbits. Each frame, onDraw rotates the canvas,
 * has every orbit draw its rect, path and dots, restores the canvas, then draws the tags upright.
 * Touch handling pauses the dots on press, maps vertical drags to a radius ratio, horizontal drags
 * to a degree change and circular drags to a shift along the path, and reports short taps on a dot
 * through taglistener.
 */
package com.pro.qianfuren.widget.orbits

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.pro.common.utils.L

/**
 * OrbitsView
 * 多轨道 View
 */
class OrbitsView : View {

    companion object {
        const val TAG = "OrbitsView"

        const val TOUCH_DEGRESS_MAX = -30.1f
        const val TOUCH_DEGRESS_MIN = -45.0f

        /**
         * Minimum movement in pixels from the previous ACTION_MOVE point before a drag counts on
         * either axis.
         */
        const val TOUCH_SENSITIVITY = 5.0f

        const val HORIZONTAL_RADIUS = 0.5f
        const val VERTICAL_RADIUS = 0.4f
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    interface OnClickTagListener {
        fun onClick(data: OvalTagDot.Data)
        fun onPressed(press: Boolean)
    }

    /**
     * Ratio passed to each orbit's changeVerticalR; it is kept in 0..1 and stepped by touchRadioR
     * per qualifying vertical move.
     */
    var touchRadio = 1f
    var touchRadioR = .1f

    var centerX: Float = 0f
    var centerY: Float = 0f

    val innerData1: OrbitData = InnerOrbit()
    var orbitDatas: ArrayList<OrbitData> = arrayListOf()

    // 点击 Icon 事件
    var taglistener: OnClickTagListener? = null
    /**
     * Time of the last accepted tap; another tap within 1000 ms of it is ignored.
     */
    var lastClickDownTime: Long = 0L
    var lastClickUpTime: Long = 0L

    /**
     * Result of the previous isCCW call, reused when no quadrant case matches.
     */
    private var lastIsOvalOrbit = false

    /**
     * Updated on every ACTION_MOVE, so each delta is measured against the previous event rather
     * than the press point.
     */
    val lastPoint = PointF()
    val downPoint = PointF()
    var noMove = false
    var noRotate = false

    /**
     * Save count from canvas.save(); it is null only when onDraw receives a null canvas.
     */
    private var save: Int? = 0

    /**
     * Its degress is the canvas rotation applied in onDraw to every orbit's shape, not only to the
     * inner one.
     */
    private val innerOrbitConfig = OrbitData.OvalConfig(
        190,
        170,
        190,
        90,
        120,
        90,
        -45.0f,
        "#DDDDDD",
        arrayListOf(),
        1,
    )

    /**
     * At a bound the ratio is snapped and the method returns without notifying the orbits. For
     * example, at 1 a move with up false gives 0.9, and each orbit then gets changeVerticalR(0.9).
     */
    private fun changeVerticalR(up: Boolean) {
        if (up) {
            if (touchRadio >= 1) {
                touchRadio = 1f
                return
            }
            touchRadio += touchRadioR
        } else {
            if (touchRadio <= 0) {
                touchRadio = 0f
                return
            }
            touchRadio -= touchRadioR
        }
        Log.d(TAG, "changeVerticalR::up = $up, touchRadio = $touchRadio")
        orbitDatas.forEach {
            it.changeVerticalR(touchRadio)
        }
        resetPath = true
    }

    var resetPath = false

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        this@OrbitsView.save = canvas?.save()

        // A null canvas yields a null save count, so drawing is retried in 300 ms instead.
        if (save == null) {
            postInvalidateDelayed(300)
            return
        }

        // The center sits at half the width and 40% of the height, so 1080x1920 gives (540, 768);
        // every orbit receives the size on each frame.
        if (width != 0 && height != 0) {
            centerX = width * 0.5f
            centerY = height * 0.4f

            if (orbitDatas.isNotEmpty()) {
                orbitDatas.forEach {
                    it.setParentSize(width, height)
                }
            }
        }

        // The rotation covers only the orbit shapes and dots; tags are drawn after restoreToCount,
        // so their text stays upright.
        canvas?.rotate(innerOrbitConfig.degress, centerX, centerY)

        // single
        if (orbitDatas.isNotEmpty()) {
            orbitDatas.forEach {
                it.drawRectF(canvas)
                it.setPathMeasure1()
                it.drawOval1(canvas)
            }
        }

        canvas?.restoreToCount(save!!)

        // tag
        if (orbitDatas.isNotEmpty()) {
            orbitDatas.forEach {
                it.drawText(canvas)
                it.resetPath()
            }
        }

        // Invalidating at the end of every frame keeps the view redrawing continuously, which is
        // what moves unlocked dots.
        invalidate()
    }

    /**
     * Replaces any earlier list. The inner orbit goes first, so it is drawn first and hit-tested
     * first.
     */
    fun initData(mOrbitDatas: ArrayList<OrbitData>) {
        innerData1.init(innerOrbitConfig)

        orbitDatas.clear()

        orbitDatas.add(innerData1)
        orbitDatas.addAll(mOrbitDatas)
    }

    /**
     * Unlocks stepping on every orbit and schedules a redraw after 500 ms.
     */
    fun startAnim() {
        lockMove(false)
        postInvalidateDelayed(500)
        L.d("OrbitsView", "YoungUserMatchMainFragment::startAnim::")
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log.d(TAG, "onTouchEvent :: event = $event")
        when (event.action) {
            // Returning true keeps the gesture's later events coming to this view; the orbits stay
            // locked while the finger is down.
            MotionEvent.ACTION_DOWN -> {
                lastClickDownTime = System.currentTimeMillis()
                lastPoint.x = event.x
                lastPoint.y = event.y
                downPoint.x = event.x
                downPoint.y = event.y
                lockMove(true)
                taglistener?.onPressed(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                noMove = false
                noRotate = false
                when {
                    // A finger moving down the screen (y growing) raises the radius ratio; moving
                    // up lowers it.
                    event.y > lastPoint.y + TOUCH_SENSITIVITY -> changeVerticalR(true)
                    event.y < lastPoint.y - TOUCH_SENSITIVITY -> changeVerticalR(false)
                    else -> noMove = true
                }
                when {
                    event.x > lastPoint.x + TOUCH_SENSITIVITY -> changeDegress(true)
                    event.x < lastPoint.x - TOUCH_SENSITIVITY -> changeDegress(false)
                    else -> noRotate = true
                }
                // Below the threshold on both axes, the dots stay paused. Otherwise, once the
                // center is known, the result of isCCW picks the direction in which every orbit
                // shifts its dots.
                if (noRotate && noMove) {
                    lockMove(true)
                } else if (centerX > 0 && centerY > 0) {
                    if (isCCW(event)) {
                        lockMove(false)
                        orbitDatas.forEach {
                            it.changeHorizontal(false)
                        }
                    } else {
                        lockMove(false)
                        orbitDatas.forEach {
                            it.changeHorizontal(true)
                        }
                    }
                }
                lastPoint.x = event.x
                lastPoint.y = event.y
            }
            MotionEvent.ACTION_UP -> {
                lockMove(false)
                // A tap is a press of at most 200 ms that comes more than 1000 ms after the last
                // accepted tap.
                if (System.currentTimeMillis() - lastClickDownTime <= 200
                    && System.currentTimeMillis() - lastClickUpTime > 1000
                ) {
                    lastClickUpTime = System.currentTimeMillis()
                    var data: OvalTagDot.Data?
                    for (orbitData in orbitDatas) {
                        data = orbitData.clickDot(
                            PointF(
                                event.x, event.y
                            )
                        )
                        Log.d(TAG, "data = ${data?.tagName}, ${data?.count}")
                        // Only the first orbit that reports a hit fires onClick, and returning
                        // here means onPressed(false) is not sent.
                        if (data != null) {
                            taglistener?.onClick(data)
                            return super.onTouchEvent(event)
                        }
                    }
                }
                taglistener?.onPressed(false)
            }
            else -> {}
        }
        return super.onTouchEvent(event)
    }

    /**
     * Classifies the move from lastPoint to the event around the center by screen quadrant, where
     * y grows downward. In the bottom-right it is true when moving right, in the top-left when
     * moving left, and the other two quadrants compare slopes. For example, in the top-right with
     * center (100,100), last point (150,50) has slope 1 and event (140,40) has 60/40 = 1.5, so the
     * result is true.
     */
    private fun isCCW(event: MotionEvent): Boolean {
        Log.d(TAG, "isOvalOrbit::lastIsOvalOrbit = $lastIsOvalOrbit")
        var retVal = false
        // 1
        if (event.x >= centerX && event.y >= centerY) {
            retVal = event.x > lastPoint.x
        }
        // 2
        else if (event.x <= centerX && event.y <= centerY) {
            retVal = event.x < lastPoint.x
        }
        // 3
        else if (event.x > centerX && event.y < centerY) {
            // This is float division, so a last point level with centerX gives Infinity here
            // rather than an exception.
            if ((centerY - event.y) / (event.x - centerX) > (centerY - lastPoint.y) / (lastPoint.x - centerX)) {
                retVal = true
            }
        }
        // 4
        else if (centerX > event.x && event.y > centerY) {
            retVal = if ((event.y - centerY) / (centerX - event.x) > (lastPoint.y - centerY) / (centerX - lastPoint.x)) {
                true
            } else {
                false
            }
        } else {
            retVal = lastIsOvalOrbit
        }
        lastIsOvalOrbit = retVal
        Log.d(TAG, "isOvalOrbit::retVal = $retVal")
        return retVal
    }

    private fun changeDegress(up: Boolean) {
        Log.d(TAG, "changeDegress::up = $up")
        orbitDatas.forEach {
            it.changeDegress(up)
        }
    }

    private fun lockMove(lock: Boolean) {
        orbitDatas.forEach {
            it.setStepLock(lock)
        }
    }
}
