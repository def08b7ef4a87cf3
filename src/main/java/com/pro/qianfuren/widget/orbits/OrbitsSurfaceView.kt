/*
 * Renders a list of orbit objects, a built-in inner orbit first and then any caller-supplied ones,
 * on its own drawing thread, and turns touch gestures into changes applied to every orbit.
 * surfaceCreated starts a thread whose run loop locks the canvas, draws each orbit's rect and oval
 * rotated by innerOrbitConfig.degress about the centre, restores, then draws text and resets
 * paths, until surfaceDestroyed clears isDrawing. Drags change the vertical ratio, the degrees and
 * the horizontal direction on all orbits. A quick tap asks each orbit for a dot at the touch point
 * and reports the first hit. initData must fill orbitDatas first, and centerX/centerY stay 0 until
 * a frame sees a non-zero size.
 */
package com.pro.qianfuren.widget.orbits

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.pro.common.utils.L

class OrbitsSurfaceView : SurfaceView, SurfaceHolder.Callback, Runnable {

    companion object {
        /**
         * Centre fractions of the view size: for 1080x1920 the centre is (540, 768).
         */
        const val HORIZONTAL_RADIUS: Float = 0.5f
        const val VERTICAL_RADIUS: Float = 0.4f

        /**
         * A move counts on an axis only when it passes the previous point by more than 5 px on
         * that axis.
         */
        const val TOUCH_SENSITIVITY = 5f
        const val TOUCH_DEGRESS_MIN = -45f

        const val TOUCH_DEGRESS_MAX = -30.1f
        const val TAG = "OrbitsSurfaceView"
    }

    var lastClickDownTime = 0L
    var lastClickUpTime = 0L
    /**
     * Written by the surface callbacks and read by the drawing thread's loop.
     */
    private var isDrawing: Boolean = false
    private var mSurfaceHolder: SurfaceHolder? = null
    private var mCanvas: Canvas? = null

    var taglistener: OnClickTagListener? = null

    val innerData1: OrbitData = InnerOrbit()
    var orbitDatas: ArrayList<OrbitData> = arrayListOf()

    /**
     * Vertical ratio pushed to every orbit, stepped by touchRadioR between about 0 and 1.
     */
    var touchRadio: Float = 1f
    var touchRadioR: Float = 0.1f

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    init {
        mSurfaceHolder = holder
        mSurfaceHolder?.addCallback(this)
        isFocusableInTouchMode = true
        keepScreenOn = true
    }

    /**
     * Keeps the previous direction for points that match none of isCCW's quadrant cases.
     */
    private var lastIsOvalOrbit = false

    val lastPoint: PointF = PointF()
    val downPoint: PointF = PointF()
    var noRotate = false
    var noMove = false

    var resetPath = false

    /**
     * A step past a bound snaps touchRadio to that bound and returns early, so the orbits are not
     * told and resetPath stays unchanged. For example, at 1f a further "up" step just sets 1f
     * again.
     */
    private fun changeVerticalR(up: Boolean) {
        if (up) {
            if (touchRadio < 1) {
                touchRadio += touchRadioR

            } else {
                touchRadio = 1f
                return
            }
        } else {
            if (touchRadio > 0) {
                touchRadio -= touchRadioR
            } else {
                touchRadio = 0f
                return
            }
        }

        Log.d(TAG, "changeVerticalR::up = $up, touchRadio = $touchRadio")
        for (mTagData in orbitDatas.withIndex()) {
            mTagData.value.changeVerticalR(touchRadio)
        }

        resetPath = true
    }

    /**
     * Canvas save count for the current frame, or null when no canvas was locked.
     */
    private var save : Int? =  0

    /**
     * Initialises innerData1, and its degress sets the canvas rotation for every orbit.
     */
    private val innerOrbitConfig: OrbitData.OvalConfig = OrbitData.OvalConfig(
        190,
        170,
        190,
        90,
        120,
        90,
        -45f,
        "#DDDDDD", arrayListOf(),
        1
    )

    /**
     * Clearing first keeps repeated calls from duplicating entries, and the inner orbit always
     * sits at index 0.
     */
    fun initData(mOrbitDatas: ArrayList<OrbitData>) {
        innerData1.init(innerOrbitConfig)
        orbitDatas.clear()
        orbitDatas.add(innerData1)
        orbitDatas.addAll(mOrbitDatas)
    }

    /**
     * Lets the orbits step again after a press locked them.
     */
    fun startAnim() {
        lockMove(false)
        postInvalidateDelayed(500)
        L.d("OrbitsSurfaceView", "YoungUserMatchMainFragment::startAnim::")
    }

    var centerY = 0f
    var centerX = 0f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log.d(TAG, "onTouchEvent :: event = $event")

        // Both points are recorded: lastPoint moves with the finger, downPoint keeps the press
        // position. Stepping locks while pressed, and returning true keeps MOVE and UP events
        // coming.
        if (event.action == MotionEvent.ACTION_DOWN) {
            lastClickDownTime = System.currentTimeMillis()
            lastPoint.x = event.x
            lastPoint.y = event.y

            downPoint.x = event.x
            downPoint.y = event.y

            lockMove(true)

            taglistener?.onPressed(true)

            return true
        }

        if (event.action == MotionEvent.ACTION_MOVE) {
            noMove = false
            noRotate = false
            // Screen y grows downward. With last y 100, y 106 raises the ratio, y 94 lowers it,
            // and y 104 sets noMove.
            if (event.y > lastPoint.y + TOUCH_SENSITIVITY) {
                //down
                changeVerticalR(true)
            } else if (event.y < lastPoint.y - TOUCH_SENSITIVITY) {
                //up
                changeVerticalR(false)
            } else {
                noMove = true
            }
            if (event.x > lastPoint.x + TOUCH_SENSITIVITY) {
                //right
                changeDegress(true)
            } else if (event.x < lastPoint.x - TOUCH_SENSITIVITY) {
                //left
                changeDegress(false)
            } else {
                noRotate = true
            }
            // A move under the threshold on both axes freezes stepping rather than keeping the
            // last direction.
            if (noRotate && noMove) {
                // 上下左右都没有动，那么还是停止转动比较好
                lockMove(true)
            } else {
                // The centre is only known after a frame has drawn at a non-zero size, so earlier
                // drags pick no direction.
                if (centerX > 0 && centerY > 0) {
                    // 根据点击点与中心点形成的斜率大小对比判断是顺时针还是逆时针
                    if (!isCCW(event)) {
                        lockMove(false)
                        for (mTagData in orbitDatas) {
                            mTagData.changeHorizontal(true)
                        }
                    } else {
                        lockMove(false)
                        for (mTagData in orbitDatas) {
                            mTagData.changeHorizontal(false)
                        }
                    }
                }
            }
            // Updated on every move, so thresholds compare consecutive events, not the distance
            // from the press.
            lastPoint.x = event.x
            lastPoint.y = event.y
        }

        if (event.action == MotionEvent.ACTION_UP) {
            // 交互上是单击弹框，那么要判断这个抬起与按下的时间是否达到单击的条件
            lockMove(false)

            // A tap is an UP within 200 ms of DOWN and more than 1000 ms after the last accepted
            // tap. lastClickUpTime is set before the hit test, so a tap that hits nothing still
            // starts the 1000 ms wait.
            if (System.currentTimeMillis() - lastClickDownTime <= 200) {
                if (System.currentTimeMillis() - lastClickUpTime > 1000) {
                    lastClickUpTime = System.currentTimeMillis()
                    for (mTagData in orbitDatas) {
                        val data = mTagData.clickDot(PointF(event.x, event.y))
                        Log.d(TAG, "data = ${data?.tagName}, ${data?.count}")
                        // The first orbit that returns a dot wins. This path returns before
                        // onPressed(false) is sent.
                        data?.let {
                            taglistener?.onClick(data)
                            return super.onTouchEvent(event)
                        }
                    }
                }
            }

            taglistener?.onPressed(false)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Compares the current point with the previous one relative to the centre. In the lower-right
     * quadrant moving right gives true, and in the upper-left moving left gives true. The other
     * two quadrants compare slopes. With centre (540,768), last (700,600) and event (700,500), the
     * event slope is 268/160=1.675 against the last slope 168/160=1.05, so the result is true.
     */
    private fun isCCW(event: MotionEvent): Boolean {
        val x: Float = lastPoint.x
        val y: Float = lastPoint.y
        var isOvalOrbit = lastIsOvalOrbit
        Log.d(TAG, "isOvalOrbit::lastIsOvalOrbit = $lastIsOvalOrbit")
        if (event.x >= centerX && event.y >= centerY) {
            isOvalOrbit = event.x > x
        } else if (event.x <= centerX && event.y <= centerY) {
            isOvalOrbit = event.x < x
        } else if (event.x > centerX && event.y < centerY) {
            val tagetKey = (centerY - event.y) / (event.x - centerX)
            val originKey = (centerY - y) / (x - centerX)
            isOvalOrbit = tagetKey > originKey
        } else if (centerX > event.x && event.y > centerY) {
            val tagetKey = (event.y - centerY) / (centerX - event.x)
            val originKey = (y - centerY) / (centerX - x)
            isOvalOrbit = tagetKey > originKey
        }
        lastIsOvalOrbit = isOvalOrbit
        Log.d(TAG, "isOvalOrbit::retVal = $isOvalOrbit")
        return isOvalOrbit
    }

    private fun changeDegress(up: Boolean) {
        Log.d(TAG, "changeDegress::up = $up")
        for (mTagData in orbitDatas) {
            mTagData.changeDegress(up)
        }
    }

    /**
     * Sets the step lock on every orbit: true freezes stepping while pressed or idle, false
     * resumes it.
     */
    private fun lockMove(lock: Boolean) {
        for (mTagData in orbitDatas) {
            mTagData.setStepLock(lock)
        }
    }

    /**
     * Each creation starts a new drawing thread.
     */
    override fun surfaceCreated(holder: SurfaceHolder?) {
        isDrawing = true
        Thread(this).start()
        L.i(TAG, "surfaceCreated")
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        L.i(TAG, "surfaceChanged")
    }

    /**
     * The loop ends after its current frame, not immediately.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        isDrawing = false
        L.i(TAG, "surfaceDestroyed")
    }

    /**
     * Draws frame after frame with no delay between them.
     */
    override fun run() {
        while (isDrawing) {
            L.i(TAG, "run")
            drawSurface()
        }
    }

    private fun drawSurface() {
        L.d(TAG, "drawSurface")
        try {
            // lockCanvas can give null. onSurfaceDraw then only schedules an invalidate, and
            // finally skips the unlock.
            mCanvas = mSurfaceHolder?.lockCanvas()
            onSurfaceDraw(mCanvas)
            L.i(TAG, "drawSurface success")
        } catch (e: Exception) {
            e.printStackTrace()
            L.i(TAG, "drawSurface exception，$e")
        } finally {
            // Unlocks only a canvas this frame actually locked, keeping lock and unlock paired.
            if (mCanvas != null && mSurfaceHolder != null) {
                // 每次绘制完成后通过这个方法提交绘制内容到显示窗口，最后使其进入下一次循环
                mSurfaceHolder?.unlockCanvasAndPost(mCanvas!!)
            }
        }
    }

    private fun onSurfaceDraw(canvas: Canvas?) {
        save = canvas?.save()
        if (save == null) {
            postInvalidateDelayed(300);
            return
        }
        L.i(TAG, "OrbitSurfaceView::YoungUserMatchMainFragment::onDraw::")

        // Centre and parent size are refreshed every frame once laid out, so size changes are
        // picked up.
        if (width != 0 && height != 0) {
            centerX = width * HORIZONTAL_RADIUS
            centerY = height * VERTICAL_RADIUS

            orbitDatas.size.let { dataSize ->
                for (data in orbitDatas.withIndex()) {
                    data.value.setParentSize(width, height)
                }
            }
        }
        // The rotation applies only to rects and ovals. Text is drawn after the restore, so it
        // stays upright.
        canvas?.rotate(innerOrbitConfig.degress, centerX, centerY)
        orbitDatas.size.let { dataSize ->
            for (data in orbitDatas.withIndex()) {
                data.value.drawRectF(canvas)
                data.value.setPathMeasure1()
                data.value.drawOval1(canvas)
            }
        }
        // Undoes the rotation before drawing text.
        canvas?.restoreToCount(save!!)
        orbitDatas.size.let { dataSize ->
            for (data in orbitDatas.withIndex()) {
                data.value.drawText(canvas)
                data.value.resetPath()
            }
        }
    }

    /**
     * onPressed(true) is sent on every press. onPressed(false) is sent on release unless a tap hit
     * a dot, in which case onClick gets that dot instead.
     */
    interface OnClickTagListener {
        fun onClick(data: OvalTagDot.Data)
        fun onPressed(press: Boolean)
    }

}
