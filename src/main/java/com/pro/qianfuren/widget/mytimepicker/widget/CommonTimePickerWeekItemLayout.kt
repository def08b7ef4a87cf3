/*
 * A horizontal row of seven day cells, inflated from a layout and filled from a list of beans.
 * Each constructor stores the context and calls init, which collects the seven TextViews in order.
 * setData then writes the beans' titles into those cells by index.
 */
package com.pro.qianfuren.widget.mytimepicker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.pro.common.utils.TextCheckUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.widget.mytimepicker.bean.CommonTimePickerBean

import java.util.ArrayList

class CommonTimePickerWeekItemLayout : LinearLayout {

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

    /**
     * Its initializer runs before each constructor body, so the body's assignment is the one that
     * remains.
     */
    private var mContext: Context? = null

    private var mView: View? = null

    private val mAllTextView = ArrayList<TextView?>()

    private fun init() {
        // Because attachToRoot is true, the returned view is this layout itself, and the lookups
        // below search its inflated children.
        mView = LayoutInflater.from(context).inflate(R.layout.item_common_time_picker_week, this, true)
        mAllTextView.apply {
            // Clearing first keeps exactly seven slots even if init runs again. A slot is null
            // when its id is missing, and setData then skips it through the safe call.
            clear()
            add(mView?.findViewById(R.id.tv_week_1))
            add(mView?.findViewById(R.id.tv_week_2))
            add(mView?.findViewById(R.id.tv_week_3))
            add(mView?.findViewById(R.id.tv_week_4))
            add(mView?.findViewById(R.id.tv_week_5))
            add(mView?.findViewById(R.id.tv_week_6))
            add(mView?.findViewById(R.id.tv_week_7))
        }
    }

    fun setData(data: List<CommonTimePickerBean>?) {
        // Beans beyond the seventh are ignored. When fewer than seven beans arrive, the remaining
        // cells keep their previous text; for example, five beans update cells 0 to 4 only.
        val size = Math.min(data?.size ?: 0, mAllTextView.size)
        if (size > 0) {
            var i = 0
            do {
                // Pre-increment: i goes from 1 to size, so index i - 1 covers 0 to size - 1.
                i++
                val bean = data?.get(i - 1)
                // A title of "0" shows as an empty cell, and so does an empty or null title.
                if (bean?.title == "0") {
                    mAllTextView[i - 1]?.text = ""
                } else {
                    val title = if (TextCheckUtil.isEmpty(bean?.title)) {
                        ""
                    } else {
                        bean?.title
                    }
                    mAllTextView[i - 1]?.text = title
                }
            } while (i < size)
        }
    }
}
