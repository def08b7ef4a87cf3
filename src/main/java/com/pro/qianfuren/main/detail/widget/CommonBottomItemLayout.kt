/*
 * A RelativeLayout row that inflates item_common_bottom_item into itself and shows an icon, a
 * title, a title description, a right text, a right description and a trailing more image. When
 * the row is built from XML, init reads these values from styled attributes once and pushes them
 * into the child views; a row built in code skips that step and keeps the layout's own defaults.
 * The public setters then overwrite single child views at any time, so XML gives the starting
 * state and callers adjust it. Description views collapse with GONE when empty, while the title
 * and right text stay visible and are only cleared.
 */
package com.pro.qianfuren.main.detail.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pro.common.utils.TextCheckUtil
import com.pro.qianfuren.R

class CommonBottomItemLayout : RelativeLayout {

    /**
     * Every constructor sets this before calling init, because init inflates through it.
     */
    private lateinit var mContext: Context
    /**
     * These fields keep the XML attribute values for use inside init only; the setters write
     * straight to the views and never update them.
     */
    private var mImageIcon: Drawable? = null
    private var mTitle: String? = ""
    private var mTitleColor: Int? = 0
    private var mTitleDesc: String? = ""
    private var mTitleDescColor: Int? = 0
    private var mRightText: String? = ""
    private var mRightTextColor: Int? = 0
    private var mRightDescText: String? = ""
    private var mRightDescTextColor: Int? = 0
    private var mShowImageMore: Boolean? = false
    /**
     * Root returned by inflate with attachToRoot true, which is this layout itself, so
     * findViewById searches the inflated children.
     */
    private var mView: View? = null

    /**
     * Built in code with no attributes, so init only inflates the layout.
     */
    constructor(context: Context) : super(context) {
        this.mContext = context
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.mContext = context
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        mView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_common_bottom_item, this, true)
        // Without attributes nothing below runs, so the child views keep whatever
        // item_common_bottom_item declares.
        if (attrs != null) {
            // attribute indices within R.styleable.CommonContentItemLayout
            val ta = mContext?.obtainStyledAttributes(attrs, R.styleable.CommonContentItemLayout)
            mImageIcon = ta?.getDrawable(0)
            mTitle = ta?.getString(6)
            // Each color falls back to the same #333333 default when its attribute is not set.
            mTitleColor = ta?.getColor(7, Color.parseColor("#333333"))
            mTitleDesc = ta?.getString(8)
            mTitleDescColor = ta?.getColor(9, Color.parseColor("#333333"))
            mRightText = ta?.getString(4)
            mRightTextColor = ta?.getColor(5, Color.parseColor("#333333"))
            mRightDescText = ta?.getString(2)
            mRightDescTextColor = ta?.getColor(3, Color.parseColor("#333333"))
            mShowImageMore = ta?.getBoolean(1, false)
            // Recycled right after the last read, because a TypedArray must not be used after
            // recycle; every value has already been copied into a field.
            ta?.recycle()

            // A missing drawable hides the icon completely instead of leaving an empty slot.
            if (mImageIcon != null) {
                mView?.findViewById<ImageView>(R.id.image_icon)?.visibility = View.VISIBLE
                mView?.findViewById<ImageView>(R.id.image_icon)?.setImageDrawable(mImageIcon!!)
            } else {
                mView?.findViewById<ImageView>(R.id.image_icon)?.visibility = View.GONE
            }
            // The title view stays visible either way; an empty title only clears its text.
            if (!TextCheckUtil.isEmpty(mTitle)) {
                mView?.findViewById<TextView>(R.id.tv_title)?.text = mTitle
            } else {
                mView?.findViewById<TextView>(R.id.tv_title)?.text = ""
            }
            // The color is applied whether or not there is text, so a later setTitle keeps the XML
            // color.
            mView?.findViewById<TextView>(R.id.tv_title)?.setTextColor(mTitleColor!!)
            // Unlike the title, an empty description also goes GONE, so it takes no space in the
            // row.
            if (!TextCheckUtil.isEmpty(mTitleDesc)) {
                mView?.findViewById<TextView>(R.id.tv_title_desc)?.visibility = View.VISIBLE
                mView?.findViewById<TextView>(R.id.tv_title_desc)?.text = mTitleDesc
            } else {
                mView?.findViewById<TextView>(R.id.tv_title_desc)?.text = ""
                mView?.findViewById<TextView>(R.id.tv_title_desc)?.visibility = View.GONE
            }
            mView?.findViewById<TextView>(R.id.tv_title_desc)?.setTextColor(mTitleDescColor!!)
            if (!TextCheckUtil.isEmpty(mRightText)) {
                mView?.findViewById<TextView>(R.id.tv_right)?.text = mRightText
            } else {
                mView?.findViewById<TextView>(R.id.tv_right)?.text = ""
            }
            mView?.findViewById<TextView>(R.id.tv_right)?.setTextColor(mRightTextColor!!)
            if (!TextCheckUtil.isEmpty(mRightDescText)) {
                mView?.findViewById<TextView>(R.id.tv_right_desc)?.visibility = View.VISIBLE
                mView?.findViewById<TextView>(R.id.tv_right_desc)?.text = mRightDescText
            } else {
                mView?.findViewById<TextView>(R.id.tv_right_desc)?.text = ""
                mView?.findViewById<TextView>(R.id.tv_right_desc)?.visibility = View.GONE
            }
            mView?.findViewById<TextView>(R.id.tv_right_desc)?.setTextColor(mRightDescTextColor!!)
            // A null or false value hides the more image; only an explicit true shows it.
            if (mShowImageMore == true) {
                mView?.findViewById<ImageView>(R.id.image_more)?.visibility = View.VISIBLE
            } else {
                mView?.findViewById<ImageView>(R.id.image_more)?.visibility = View.GONE
            }
        }
    }

    /**
     * Takes a drawable resource id. Null hides the icon, and a non-null id makes it visible again
     * even if XML hid it.
     */
    fun setIcon(icon: Int?) {
        if (icon != null) {
            mView?.findViewById<ImageView>(R.id.image_icon)?.visibility = View.VISIBLE
            mView?.findViewById<ImageView>(R.id.image_icon)?.setImageResource(icon)
        } else {
            mView?.findViewById<ImageView>(R.id.image_icon)?.visibility = View.GONE
        }
    }

    fun setTitle(title: String?) {
        if (!TextCheckUtil.isEmpty(title)) {
            mView?.findViewById<TextView>(R.id.tv_title)?.text = title
        } else {
            mView?.findViewById<TextView>(R.id.tv_title)?.text = ""
        }
    }

    /**
     * Follows the same rule as init: non-empty text shows the description, and empty text clears
     * and hides it, so callers can toggle it back and forth.
     */
    fun setTitleDesc(title: String?) {
        if (!TextCheckUtil.isEmpty(title)) {
            mView?.findViewById<TextView>(R.id.tv_title_desc)?.visibility = View.VISIBLE
            mView?.findViewById<TextView>(R.id.tv_title_desc)?.text = title
        } else {
            mView?.findViewById<TextView>(R.id.tv_title_desc)?.text = ""
            mView?.findViewById<TextView>(R.id.tv_title_desc)?.visibility = View.GONE
        }
    }

    fun setRightText(text: String?) {
        if (!TextCheckUtil.isEmpty(text)) {
            mView?.findViewById<TextView>(R.id.tv_right)?.text = text
        } else {
            mView?.findViewById<TextView>(R.id.tv_right)?.text = ""
        }
    }

    fun setRightTextDesc(text: String?) {
        if (!TextCheckUtil.isEmpty(text)) {
            mView?.findViewById<TextView>(R.id.tv_right_desc)?.visibility = View.VISIBLE
            mView?.findViewById<TextView>(R.id.tv_right_desc)?.text = text
        } else {
            mView?.findViewById<TextView>(R.id.tv_right_desc)?.text = ""
            mView?.findViewById<TextView>(R.id.tv_right_desc)?.visibility = View.GONE
        }
    }

    /**
     * A null color is ignored and the previous color stays. This class has no setter for title
     * colors, so those come only from XML.
     */
    fun setRightTextColor(color: Int?) {
        if (color != null) {
            mView?.findViewById<TextView>(R.id.tv_right)?.setTextColor(color)
        }
    }

    fun setRightTextDescColor(color: Int?) {
        if (color != null) {
            mView?.findViewById<TextView>(R.id.tv_right_desc)?.setTextColor(color)
        }
    }

    /**
     * Same visibility rule as mShowImageMore in init, but driven by a plain Boolean.
     */
    fun setMoreIcon(visiable: Boolean) {
        if (visiable) {
            mView?.findViewById<ImageView>(R.id.image_more)?.visibility = View.VISIBLE
        } else {
            mView?.findViewById<ImageView>(R.id.image_more)?.visibility = View.GONE
        }
    }
}
