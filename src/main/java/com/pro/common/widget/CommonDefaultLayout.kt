/*
 * Shows a placeholder made of an icon, a title, a description and a button, inflated from
 * item_common_default_layout into this LinearLayout. Callers chain setIcon, setTitle and setDesc,
 * which each return this. Each setter looks up its child by id on every call and does nothing if
 * that child is missing. Empty text hides its view with GONE, so only the parts that were set take
 * up space.
 */
package com.pro.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pro.common.R
import com.pro.common.utils.TextCheckUtil

/**
 * 公用的 默认 界面，包含 图标、标题、描述
 */

class CommonDefaultLayout : LinearLayout {

    private var mView: View? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        // With this as the root, inflate attaches the layout's children and returns this layout,
        // so lookups through mView search those children.
        mView = inflate(context, R.layout.item_common_default_layout, this)
    }

    /**
     * Also makes the icon visible, so an icon hidden by the layout appears once any resource is
     * set.
     */
    fun setIcon(resid: Int): CommonDefaultLayout {
        mView?.let {
            val tipsImage = it.findViewById<ImageView>(R.id.image_tips)
            tipsImage?.setImageResource(resid)
        }
        mView?.let {
            val tipsImage = it.findViewById<ImageView>(R.id.image_tips)
            tipsImage?.visibility = View.VISIBLE
        }
        return this
    }

    fun setTitle(title: String?): CommonDefaultLayout {
        // An empty title is both cleared and hidden, so making the view visible again later shows
        // no stale text.
        if (TextCheckUtil.isEmpty(title)) {
            mView?.let {
                val tipsView = it.findViewById<TextView>(R.id.tv_title)
                tipsView?.text = ""
            }
            mView?.let {
                val tipsView = it.findViewById<TextView>(R.id.tv_title)
                tipsView?.visibility = View.GONE
            }
        } else {
            mView?.let {
                val tipsView = it.findViewById<TextView>(R.id.tv_title)
                tipsView?.text = title
            }
            mView?.let {
                val tipsView = it.findViewById<TextView>(R.id.tv_title)
                tipsView?.visibility = View.VISIBLE
            }
        }

        return this
    }

    fun setDesc(desc: String?): CommonDefaultLayout {
        if (TextCheckUtil.isEmpty(desc)) {
            mView?.let {
                val descView = it.findViewById<TextView>(R.id.tv_desc)
                descView?.text = ""
            }
            mView?.let {
                val descView = it.findViewById<TextView>(R.id.tv_desc)
                descView?.visibility = View.GONE
            }
        } else {
            mView?.let {
                val descView = it.findViewById<TextView>(R.id.tv_desc)
                descView?.text = desc
            }
            mView?.let {
                val descView = it.findViewById<TextView>(R.id.tv_desc)
                descView?.visibility = View.VISIBLE
            }
        }

        return this
    }
    /**
     * Lets callers set the button's text or click listener; returns null if the layout has no
     * tv_button.
     */
    fun getButton(): TextView? {
        return mView?.findViewById(R.id.tv_button)
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun showButton(show: Int) {
        val tvButton = mView?.findViewById<TextView>(R.id.tv_button)
        tvButton?.visibility = show
    }

    companion object {
        const val RECORD_CONTENT_EMPTY = 0

        const val RECORD_PHOTOS_EMPTY = 1
    }

}
