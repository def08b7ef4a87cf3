package com.pro.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view clipped to the largest circle centred in it (header avatars).
 */
open class FuCircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Reused on every draw so that onDraw does not allocate.
     */
    private val mClip = Path()

    override fun onDraw(canvas: Canvas) {
        // The shorter side sets the radius, so a 100x60 view clips to a 60 px circle in its
        // middle.
        val radius = minOf(width, height) / 2f
        mClip.reset()
        mClip.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
        // save and restore keep the clip from reaching anything drawn after this view.
        canvas.save()
        canvas.clipPath(mClip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
