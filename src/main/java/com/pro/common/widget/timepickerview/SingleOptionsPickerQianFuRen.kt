package com.pro.common.widget.timepickerview

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import com.pro.common.widget.contrarywind.view.WheelView
import com.pro.common.widget.pickerview.view.BasePickerView
import com.pro.common.widget.pickerview.view.ListWheelAdapter

/**
 * One-column picker of a string. It starts on the item equal to selected, else on the first item
 * that begins with it (so "175" finds "175cm"), else on the first item; submit reports the index.
 */
class SingleOptionsPickerQianFuRen(
    activity: Activity,
    private val mSelected: String?,
    private val mItems: List<String?>,
    private val mListener: (Int, Int, Int, View?) -> Unit
) : BasePickerView(activity) {

    private var mWheel: WheelView? = null

    override fun addWheels(container: LinearLayout) {
        val wheel = newWheel(container)
        wheel.adapter = ListWheelAdapter(mItems)
        // An exact match comes first; a null selected matches a null item.
        var index = mItems.indexOf(mSelected)
        if (index < 0 && !mSelected.isNullOrEmpty()) {
            // The prefix search runs only when selected has text.
            index = mItems.indexOfFirst { it?.startsWith(mSelected) == true }
        }
        // No match leaves -1, which starts the wheel on the first item.
        wheel.currentItem = maxOf(index, 0)
        mWheel = wheel
    }

    override fun onSubmit(submitView: View) {
        // An empty list reports nothing; the dialog still closes.
        if (mItems.isEmpty()) return
        mListener(mWheel?.currentItem ?: 0, 0, 0, submitView)
    }
}
