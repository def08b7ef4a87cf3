/*
 * A title bar that inflates item_title_bar into itself and sets its title, right-hand text and
 * right-hand icon from XML attributes. Only the constructor that takes an AttributeSet reads them;
 * the single-argument constructor inflates and stops, leaving the layout's own defaults. Every
 * setter and getter finds its child view by id again on each call, through the inflated root kept
 * in mView.
 */
package com.pro.qianfuren.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pro.common.utils.TextCheckUtil
import com.pro.common.widget.StrokeTextView
import com.pro.qianfuren.R

class TitleBar : RelativeLayout {
    private var mTitle: String? = null
    private var mRightText: String? = null
    private var mRightIcon: Drawable? = null
    private var mContext: Context? = null
    private var mView: View? = null

    constructor(context: Context) : super(context) {
        mContext = context
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        mView = View.inflate(mContext, R.layout.item_title_bar, this)
        attrs ?: return
        // All three values are read before recycle, because the TypedArray must not be used
        // afterwards.
        val array = mContext?.obtainStyledAttributes(attrs, R.styleable.BookTitleBarStyle)
        mTitle = array?.getString(R.styleable.BookTitleBarStyle_title_text)
        mRightText = array?.getString(R.styleable.BookTitleBarStyle_right_text)
        mRightIcon = array?.getDrawable(R.styleable.BookTitleBarStyle_right_icon)
        array?.recycle()

        // An empty or missing title_text falls back to the fixed name "钱夫人".
        if (!TextCheckUtil.isEmpty(mTitle)) {
            val titleBarTitle: StrokeTextView? = mView?.findViewById(R.id.title_bar_title)
            titleBarTitle?.text = mTitle
        } else {
            val titleBarTitle: StrokeTextView? = mView?.findViewById(R.id.title_bar_title)
            titleBarTitle?.text = "钱夫人"
        }

        // The right text view is shown only when right_text is non-empty; otherwise it is GONE and
        // takes no space.
        if (!TextCheckUtil.isEmpty(mRightText)) {
            val titleBarRightText: TextView? = mView?.findViewById(R.id.title_bar_right_text)
            titleBarRightText?.visibility = View.VISIBLE

            val title_bar_right_text: TextView? = mView?.findViewById(R.id.title_bar_right_text)
            title_bar_right_text?.text = mRightText
        } else {
            val titleBarRightText: TextView? = mView?.findViewById(R.id.title_bar_right_text)
            titleBarRightText?.visibility = View.GONE
        }

        // The icon container rl_right_button is shown with the drawable when right_icon is set,
        // and is hidden entirely otherwise.
        if (mRightIcon != null) {
            val rl_right_button: RelativeLayout? = mView?.findViewById(R.id.rl_right_button)
            rl_right_button?.visibility=View.VISIBLE

            val title_bar_right_icon: ImageView? = mView?.findViewById(R.id.title_bar_right_icon)
            title_bar_right_icon?.setImageDrawable(mRightIcon)
        } else {
            val rl_right_button: RelativeLayout? = mView?.findViewById(R.id.rl_right_button)
            rl_right_button?.visibility=View.GONE
        }
    }

    /**
     * Gives callers the back-button container, for example to attach a click listener.
     */
    val leftCloseLayout: RelativeLayout? get() {
        return mView?.findViewById(R.id.title_bar_back)
    }

    /**
     * Empty or null text is ignored, so the current title stays in place.
     */
    fun setTitle(text:String?) {
        if (!TextCheckUtil.isEmpty(text)) {
            val titleBarTitle: StrokeTextView? = mView?.findViewById(R.id.title_bar_title)
            titleBarTitle?.text = text
        }
    }

    val rightButton: TextView? get() = mView?.findViewById(R.id.title_bar_right_text)

    fun getRightIconLayout(): RelativeLayout?=mView?.findViewById(R.id.rl_right_button)


    /**
     * Reading this property also forces the right text view to VISIBLE, even if init hid it.
     */
    val rightTextView: TextView? get() {
        mView?.findViewById<TextView>(R.id.title_bar_right_text)?.visibility=View.VISIBLE
        return mView?.findViewById(R.id.title_bar_right_text)
    }
}
