package com.pro.common.widget.timepickerview

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import com.pro.common.widget.contrarywind.listener.OnItemSelectedListener
import com.pro.common.widget.contrarywind.view.WheelView
import com.pro.common.widget.pickerview.view.BasePickerView
import com.pro.common.widget.pickerview.view.ListWheelAdapter

/**
 * Picker of a first-level option and, when options2Items is given, one of its second-level
 * options (e.g. province and city). Starts on select1/select2; submit reports the two indexes
 * (the third is always 0).
 */
class SingleOptionsPicker<T>(
    activity: Activity,
    private val mSelect1: Int,
    private val mSelect2: Int,
    private val mOptions1: List<T>,
    private val mOptions2: List<List<String>>?,
    private val mListener: (Int, Int, Int, View?) -> Unit
) : BasePickerView(activity) {

    private var mWheel1: WheelView? = null
    private var mWheel2: WheelView? = null

    override fun addWheels(container: LinearLayout) {
        val wheel1 = newWheel(container)
        wheel1.adapter = ListWheelAdapter(mOptions1)
        wheel1.currentItem = mSelect1
        mWheel1 = wheel1
        // The second wheel exists only when second-level options are given.
        if (mOptions2 != null && mOptions2.isNotEmpty()) {
            val wheel2 = newWheel(container)
            mWheel2 = wheel2
            // mSelect2 applies only to the first level shown at start.
            setSecond(wheel1.currentItem, mSelect2)
            // Picking another first-level option resets the second wheel to its first item.
            wheel1.setOnItemSelectedListener(OnItemSelectedListener { setSecond(it, 0) })
        }
    }

    private fun setSecond(first: Int, select: Int) {
        val wheel2 = mWheel2 ?: return
        // A first-level index without a second-level list gives an empty wheel.
        wheel2.adapter = ListWheelAdapter(mOptions2?.getOrNull(first) ?: emptyList())
        wheel2.currentItem = select
    }

    override fun onSubmit(submitView: View) {
        // With no options nothing is reported, but the dialog still closes.
        if (mOptions1.isEmpty()) return
        val first = mWheel1?.currentItem ?: 0
        // Second is 0 when the chosen first option has no second-level items.
        val second = if ((mOptions2?.getOrNull(first)?.size ?: 0) > 0) mWheel2?.currentItem ?: 0 else 0
        mListener(first, second, 0, submitView)
    }
}
