package com.pro.qianfuren.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Draws a quadratic bezier curve across the view; dragging moves its control point.
 */
class BezierView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val start = PointF()
    private val end = PointF()
    private val control = PointF()
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The ends sit at 10% and 90% of the width on the middle line. For example, at 1000x400
        // start is (100,200), end is (900,200) and control is (500,0).
        start.set(w * 0.1f, h / 2f)
        end.set(w * 0.9f, h / 2f)
        // The control point starts at the top middle, so the curve bows upward until the first
        // touch.
        control.set(w / 2f, 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The path is rebuilt on every frame; without the reset, each frame's curve would pile
        // onto the last.
        path.reset()
        path.moveTo(start.x, start.y)
        path.quadTo(control.x, control.y, end.x, end.y)
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                control.set(event.x, event.y)
                invalidate()
            }
        }
        // Every event is consumed, including ACTION_DOWN; a view that refuses the DOWN gets no
        // MOVE events, so dragging would stop working.
        return true
    }
}
