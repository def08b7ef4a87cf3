/*
 * A LinearLayout row that inflates item_detail_record_child into itself and offers setters for an
 * icon, a title, a title description and two right-hand texts. Every constructor ignores the XML
 * attributes, so the content comes only from the setters.
 */
package com.pro.qianfuren.main.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pro.common.utils.TextCheckUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.QianFuRenUIUtils

class DetailRecordItemLayout : LinearLayout {
    private lateinit var mContext: Context
    /**
     * Root returned by inflate with attachToRoot true, which is this layout, and used for child
     * lookups.
     */
    private var mView: View? = null

    constructor(context: Context) : super(context) {
        this.mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.mContext = context
        init()
    }

    private fun init() {
        mView = LayoutInflater.from(context)
                .inflate(R.layout.item_detail_record_child, this, true)
    }

    fun setIcon(icon_name: String?) {
        // A null name throws here because of the non-null assertion; the resolved id goes straight
        // to setImageResource.
        val rId = QUtils.getImageResourceId(icon_name!!)
        mView?.findViewById<ImageView>(R.id.image_icon)?.setImageResource(rId)
    }

    fun setTitle(text: String?) {
        // Empty text is written as an empty string, so the view is cleared but keeps its
        // visibility.
        mView?.findViewById<TextView>(R.id.tv_title)?.text =
                if (TextCheckUtil.isEmpty(text)) "" else text
    }

    fun setTitleDesc(text: String?) {
        // The ll_left_bottom container becomes visible on every call, even for empty text, and
        // nothing in this class hides it again.
        mView?.findViewById<LinearLayout>(R.id.ll_left_bottom)?.visibility = View.VISIBLE
        mView?.findViewById<TextView>(R.id.tv_title_desc)?.text =
                if (TextCheckUtil.isEmpty(text)) "" else text
    }

    fun setHorizontalTitle() {
        QianFuRenUIUtils.setHorizontalLine(mView?.findViewById<TextView>(R.id.tv_title))
    }

    fun setRightTopText(text: String?) {
        mView?.findViewById<TextView>(R.id.tv_right_top)?.text =
                if (TextCheckUtil.isEmpty(text)) "" else text
    }

    fun setRightBottomText(account: String?) {
        mView?.findViewById<TextView>(R.id.tv_right_bottom)?.text =
                if (TextCheckUtil.isEmpty(account)) "" else account
    }
}
