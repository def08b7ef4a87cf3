package com.pro.common.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

/**
 * Builds a TextView's text from pieces, each with its own colour, weight and click action; show()
 * puts the result into the view.
 */
class MagicTextViewUtil private constructor(private val mTextView: TextView?) {

    interface OnTextClickListener {
        fun onClick(text: String)
    }

    private val mBuilder = SpannableStringBuilder()
    private var mHasClick = false

    companion object {
        @JvmStatic
        fun getInstance(tv: TextView?): MagicTextViewUtil = MagicTextViewUtil(tv)
    }

    /**
     * Plain text with no span.
     */
    fun append(text: String): MagicTextViewUtil = append(text, null, false, null)

    fun append(text: String, color: Int): MagicTextViewUtil = append(text, color, false, null)

    fun append(text: String, color: Int?, bold: Boolean, listener: OnTextClickListener?): MagicTextViewUtil {
        // The span bounds cover only this piece. For example, "ab" then "cde" give spans 0..2 and
        // 2..5.
        val start = mBuilder.length
        mBuilder.append(text)
        val end = mBuilder.length
        if (listener != null) {
            mHasClick = true
            mBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Reports this piece's own text, not the whole string.
                    listener.onClick(text)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Skipping super leaves out the link colour and underline, so only a
                    // ForegroundColorSpan colours the piece.
                    ds.isUnderlineText = false
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (color != null) {
            mBuilder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (bold) {
            mBuilder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    fun show() {
        val tv = mTextView ?: return
        if (mHasClick) {
            // ClickableSpan gets clicks only with a LinkMovementMethod. A transparent highlight
            // hides the tap flash.
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.highlightColor = android.graphics.Color.TRANSPARENT
        }
        tv.text = mBuilder
    }
}
