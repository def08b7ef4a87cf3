/*
 * Inflates a reimbursement row into itself and exposes setters for its title, description and
 * price text, plus a check icon that toggles. Each constructor stores the context and inflates the
 * layout, so the child views exist before any setter runs. The setters look up their views by id
 * on each call. setCheck flips mChecked and swaps the icon to match, and checked() reports that
 * same flag.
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
import com.pro.qianfuren.utils.QianFuRenUIUtils

class ReimburseHasChildItemLayout : LinearLayout {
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
        // Because attachToRoot is true, inflate returns this layout itself, so mView and this
        // resolve the same child ids.
        mView = LayoutInflater.from(context).inflate(R.layout.item_reimburse_has_child_item, this, true)
    }

    fun setTitle(title:String?){
        // Input that TextCheckUtil.isEmpty reports as empty, including null, is shown as an empty
        // string; the description and price setters follow the same rule.
        mView?.findViewById<TextView>(R.id.tv_title)?.text = if( TextCheckUtil.isEmpty(title)) "" else title

        // Runs after the text is set, handing the title view to QianFuRenUIUtils.setHorizontalLine
        // on every call.
        QianFuRenUIUtils.setHorizontalLine(mView?.findViewById(R.id.tv_title))
    }

    fun setDesc(desc:String?){
        mView?.findViewById<TextView>(R.id.tv_desc)?.text = if( TextCheckUtil.isEmpty(desc)) "" else desc
    }

    fun setPrice(price:String?){
        mView?.findViewById<TextView>(R.id.tv_price)?.text = if( TextCheckUtil.isEmpty(price)) "" else price
    }

    fun setCheck(){
        // The flag starts false, so the first call shows icon_checked and a second call goes back
        // to icon_checked_not.
        mChecked = !mChecked
        if(mChecked) {
            findViewById<ImageView>(R.id.image_icon)?.setImageResource(R.drawable.icon_checked)
        }else {
            findViewById<ImageView>(R.id.image_icon)?.setImageResource(R.drawable.icon_checked_not)
        }
    }

    fun checked():Boolean = mChecked
}
