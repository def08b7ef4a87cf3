/*
 * Builds a row from layout_line_tips with an optional left icon, a title, right-hand text, an
 * unread tag and an arrow. When created from XML, it reads five custom attributes once in init and
 * applies them. When created from code, the inflated layout keeps its own defaults. Afterwards the
 * setters change the title, the right text, the icon, and the tag and arrow visibility, each
 * looking up its child by id.
 */
package com.pro.common.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pro.common.R

class CommonLine : RelativeLayout {


    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    /**
     * Each attribute is fetched with its own one-element array, so every value sits at index 0.
     */
    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.layout_line_tips, this)
        // Without attributes only inflation happens, and height, typeface, icon and texts stay as
        // the layout defines them.
        if (attrs == null) {
            return
        }
        val aHeight = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.common_line_height))
        // Defaults to -1 when the attribute is absent, so the positive check below skips it and
        // keeps the layout's height.
        val height = aHeight.getDimensionPixelSize(0, -1)
        aHeight.recycle()

        val aDrawable = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.common_line_image))
        val icon = aDrawable.getDrawable(0)
        aDrawable.recycle()

        val aContent = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.common_line_title))
        val content = aContent.getString(0)
        aContent.recycle()

        val aBold = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.common_line_title_bold))
        val isBold = aBold.getBoolean(0, false)
        aBold.recycle()

        val aRightText = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.common_line_right_text))
        val rightText = aRightText.getString(0)
        aRightText.recycle()

        // Only a positive pixel height replaces the root's layout height; zero is ignored as well.
        height.takeIf { it > 0 }?.let {
            findViewById<RelativeLayout>(R.id.rl_root)?.layoutParams?.let { layoutParams ->
                layoutParams.height = height
            }
        }

        if (isBold) {
            findViewById<TextView>(R.id.tv_content)?.setTypeface(null, Typeface.BOLD)
        } else {
            findViewById<TextView>(R.id.tv_content)?.setTypeface(null, Typeface.NORMAL)
        }

        // When no icon attribute is given, the icon view is hidden with GONE.
        if (icon != null) {
            findViewById<ImageView>(R.id.image_icon)?.setImageDrawable(icon)
            findViewById<ImageView>(R.id.image_icon).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.image_icon).visibility = View.GONE
        }

        // A missing title or right text becomes an empty string, not null.
        findViewById<TextView>(R.id.tv_content)!!.text = if(TextUtils.isEmpty(content)) "" else content
        findViewById<TextView>(R.id.tv_desc)!!.text = if(TextUtils.isEmpty(rightText)) "" else rightText
    }

    fun setContent(s: String?) {
        findViewById<TextView>(R.id.tv_content)?.text = s ?: ""
    }

    fun setDesc(s: String?) {
        findViewById<TextView>(R.id.tv_desc)?.text = s ?: ""
    }

    /**
     * Reads back the right-hand text as currently shown, including any text set by setDesc.
     */
    val desc: String get() {
        return findViewById<TextView>(R.id.tv_desc).text.toString() ?: ""
    }

    fun setIcon(res: Int) {
        findViewById<ImageView>(R.id.image_icon)?.setImageResource(res)
    }

    /**
     * Takes a View visibility constant; the unread tag is looked up as an ImageView.
     */
    fun showUnread(show: Int) {
        findViewById<ImageView>(R.id.tv_unread_tag).visibility = show
    }

    /**
     * Takes a View visibility constant for the right arrow image.
     */
    fun showArrow(show: Int) {
        findViewById<ImageView>(R.id.image_right_arraw).visibility = show
    }
}
