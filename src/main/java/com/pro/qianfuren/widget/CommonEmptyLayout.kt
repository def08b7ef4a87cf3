/*
 * Shows an empty-state placeholder inflated from one layout, with an optional icon, title,
 * description and button. Setters return the layout itself so calls can be chained. Each setter
 * looks its child view up by id on every call, and title or description are hidden when given
 * empty text.
 */
package com.pro.qianfuren.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pro.common.utils.TextCheckUtil
import com.pro.qianfuren.R

class CommonEmptyLayout : LinearLayout {
    private var mView: View? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        // With this as root, inflate attaches the layout's children here and returns this same
        // view, so later lookups search this layout's subtree.
        mView = inflate(context, R.layout.item_common_empty_layout, this)
    }

    fun setIcon(resid: Int): CommonEmptyLayout {
        mView?.findViewById<ImageView?>(R.id.image_tips)?.setImageResource(resid)
        // The icon is only made visible once an image is set.
        mView?.findViewById<ImageView?>(R.id.image_tips)?.visibility = VISIBLE
        return this
    }

    fun setTitle(text: String?): CommonEmptyLayout {
        // Empty text clears and hides the title so it takes no space; any other text shows it.
        if (TextCheckUtil.isEmpty(text)) {
            mView?.findViewById<TextView?>(R.id.tv_title)?.text = ""
            mView?.findViewById<TextView?>(R.id.tv_title)?.visibility = GONE
        } else {
            mView?.findViewById<TextView?>(R.id.tv_title)?.text = text
            mView?.findViewById<TextView?>(R.id.tv_title)?.visibility = VISIBLE
        }
        return this
    }

    fun setDesc(text: String?): CommonEmptyLayout {
        if (TextCheckUtil.isEmpty(text)) {
            mView?.findViewById<TextView?>(R.id.tv_desc)?.text = ""
            mView?.findViewById<TextView?>(R.id.tv_desc)?.visibility = GONE
        } else {
            mView?.findViewById<TextView?>(R.id.tv_desc)?.text = text
            mView?.findViewById<TextView?>(R.id.tv_desc)?.visibility = VISIBLE
        }
        return this
    }

    fun getButton(): TextView? {
        // Asking for the button also makes it visible, so callers wanting it hidden must call
        // showButton afterwards.
        showButton(VISIBLE)
        return mView?.findViewById(R.id.tv_button)
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it as given.
     */
    fun showButton(show: Int) {
        mView?.findViewById<TextView?>(R.id.tv_button)?.visibility = show
    }

    companion object {
        const val RECORD_CONTENT_EMPTY = 0;        // 复述为空
        const val RECORD_PHOTOS_EMPTY = 1;        // 复述图片为空
    }

}
