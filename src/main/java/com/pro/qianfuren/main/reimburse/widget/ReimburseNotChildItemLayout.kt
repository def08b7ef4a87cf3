/*
 * Inflates a reimbursement row into itself and exposes setters for its title, description and
 * price, plus a check icon that toggles. The constructors inflate the layout before any setter can
 * run, and each setter finds its view by id on every call. setCheck flips mChecked and picks the
 * matching drawable, and checked() returns that flag.
 */
package com.pro.qianfuren.main.reimburse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pro.common.utils.TextCheckUtil
import com.pro.qianfuren.R

class ReimburseNotChildItemLayout : LinearLayout {
    private var mContext: Context? = null

    private var mView: View? = null

    private var mChecked = false

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        init()
    }


    private fun init() {
        // With attachToRoot true, inflate returns this layout, so looking up ids through mView or
        // through this gives the same views.
        mView = LayoutInflater.from(context).inflate(R.layout.item_reimburse_not_child_item, this, true)
    }

    fun setTitle(title:String?){
        // Null or empty text, as judged by TextCheckUtil.isEmpty, is replaced by an empty string;
        // the description and price setters do the same.
        mView?.findViewById<TextView>(R.id.tv_title)?.text = if( TextCheckUtil.isEmpty(title)) "" else title
    }

    fun setDesc(desc:String?){
        mView?.findViewById<TextView>(R.id.tv_desc)?.text = if( TextCheckUtil.isEmpty(desc)) "" else desc
    }

    fun setPrice(price:String?){
        mView?.findViewById<TextView>(R.id.tv_price)?.text = if( TextCheckUtil.isEmpty(price)) "" else price
    }

    fun setCheck(){
        // The flag starts false, so the first call shows icon_checked and the next shows
        // icon_checked_not again.
        mChecked = !mChecked
        if(mChecked) {
            findViewById<ImageView>(R.id.image_icon)?.setImageResource(R.drawable.icon_checked)
        }else {
            findViewById<ImageView>(R.id.image_icon)?.setImageResource(R.drawable.icon_checked_not)
        }
    }

    fun checked():Boolean = mChecked
}
