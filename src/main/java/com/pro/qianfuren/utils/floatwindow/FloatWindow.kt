package com.pro.qianfuren.utils.floatwindow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * 悬浮窗：把一个 View 放到系统悬浮窗中，可拖动，松手后可贴边
 */
class FloatWindow private constructor(private val builder: With) {

    private val windowManager = builder.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val container = DragLayout(builder.context)
    private var added = false

    var isShowing = false
        private set

    @Suppress("DEPRECATION")
    private val params = WindowManager.LayoutParams().apply {
        // TYPE_APPLICATION_OVERLAY is required from Android O; older versions use TYPE_PHONE.
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE
        // Translucent, so the transparent parts of the view show what is behind.
        format = PixelFormat.TRANSLUCENT
        gravity = Gravity.TOP or Gravity.START
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        x = builder.startX
        y = builder.startY
        // A modal window takes the touches outside it too; otherwise they reach the windows behind.
        flags = if (builder.modality) 0
        else WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
    }

    init {
        (builder.view.parent as? ViewGroup)?.removeView(builder.view)
        container.addView(builder.view)
    }

    fun show() {
        // The window is added once; later calls only make it visible again.
        if (!added) {
            windowManager.addView(container, params)
            added = true
        }
        container.visibility = View.VISIBLE
        isShowing = true
    }

    fun hidden() {
        // Hiding keeps the window added; only remove() takes it off the screen.
        container.visibility = View.GONE
        isShowing = false
    }

    fun remove() {
        // Removes only when added, so repeated calls do nothing more.
        if (added) windowManager.removeView(container)
        added = false
        isShowing = false
    }

    /** Takes a drag away from the children once the finger moves past the touch slop. */
    private inner class DragLayout(context: Context) : FrameLayout(context) {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var startX = 0
        private var startY = 0

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            if (!builder.moveAble) return false
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw coordinates are screen-based, so they stay valid while the window itself
                    // moves.
                    downX = ev.rawX
                    downY = ev.rawY
                    startX = params.x
                    startY = params.y
                }
                // Past the slop the drag is taken from the child; smaller moves stay taps for it.
                MotionEvent.ACTION_MOVE -> return Math.abs(ev.rawX - downX) > touchSlop || Math.abs(ev.rawY - downY) > touchSlop
            }
            return false
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(ev: MotionEvent): Boolean {
            if (!builder.moveAble) return super.onTouchEvent(ev)
            when (ev.actionMasked) {
                // Recorded here too, for touches that no child takes and so reach this view
                // directly.
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.rawX
                    downY = ev.rawY
                    startX = params.x
                    startY = params.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moves by the finger's offset since down; for example, start 100 and a 30 px
                    // move give 130.
                    params.x = startX + (ev.rawX - downX).toInt()
                    params.y = startY + (ev.rawY - downY).toInt()
                    if (added) windowManager.updateViewLayout(this, params)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (builder.autoAlign) {
                        val screenWidth = resources.displayMetrics.widthPixels
                        // Snaps to the nearer edge by the window's centre; screen 1080, width 200,
                        // x 500 gives centre 600 > 540, so x = 880.
                        params.x = if (params.x + width / 2 < screenWidth / 2) 0 else screenWidth - width
                        if (added) windowManager.updateViewLayout(this, params)
                    }
                }
            }
            // Consumes every event, so the rest of the gesture keeps coming here.
            return true
        }
    }

    class With(val context: Context, val view: View) {
        internal var startX = 0
        internal var startY = 0
        internal var moveAble = true
        internal var autoAlign = false
        internal var modality = true

        fun setStartLocation(x: Int, y: Int) = apply {
            startX = x
            startY = y
        }

        fun setMoveAble(moveAble: Boolean) = apply { this.moveAble = moveAble }

        fun setAutoAlign(autoAlign: Boolean) = apply { this.autoAlign = autoAlign }

        fun setModality(modality: Boolean) = apply { this.modality = modality }

        fun create(): FloatWindow = FloatWindow(this)
    }
}
