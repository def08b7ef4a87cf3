package com.pro.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pro.common.utils.XYDisplayUtil

/**
 * Text view whose text is drawn over a white outline.
 */
class StrokeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val mStrokeWidth = XYDisplayUtil.dp2pxF(2f)
    private val mStrokeColor = Color.WHITE

    override fun onDraw(canvas: Canvas) {
        // layout is null before the first measure, and then only the normal text is drawn.
        val textLayout = layout
        if (textLayout != null) {
            val p = paint
            p.style = Paint.Style.STROKE
            p.strokeWidth = mStrokeWidth
            p.color = mStrokeColor
            canvas.save()
            // Layout coordinates start inside the padding, so this translation lines the outline
            // up with the text that super draws.
            canvas.translate(totalPaddingLeft.toFloat(), totalPaddingTop.toFloat())
            textLayout.draw(canvas)
            canvas.restore()
            // Puts the shared paint back to FILL so super.onDraw fills the text over the outline.
            // super also sets the text colour again.
            p.style = Paint.Style.FILL
            p.strokeWidth = 0f
        }
        super.onDraw(canvas)
    }
}
