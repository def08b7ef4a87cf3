package com.pro.common.widget.pickerview.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.pro.common.widget.contrarywind.listener.OnItemSelectedListener
import com.pro.common.widget.contrarywind.view.WheelView
import com.pro.common.widget.pickerview.listener.OnTimeSelectListener
import java.util.Calendar

/**
 * Date and time picker: one wheel per field switched on in type (year, month, day, hour, minute,
 * second). Submit hands the chosen date, kept inside the range, to the listener.
 */
class TimePickerView(
    context: Context,
    private val mListener: OnTimeSelectListener?,
    private val mType: BooleanArray,
    private val mLabels: Array<String>,
    private val mCenterLabel: Boolean,
    date: Calendar?,
    start: Calendar?,
    end: Calendar?
) : BasePickerView(context) {

    /**
     * Calendar months count from 0, so 0 is January and 11 is December.
     */
    private val mStart: Calendar = start ?: Calendar.getInstance().apply { set(1900, 0, 1, 0, 0, 0) }
    private val mEnd: Calendar = end ?: Calendar.getInstance().apply { set(2100, 11, 31, 23, 59, 59) }
    /**
     * A clone is clamped, so the caller's Calendar is not changed.
     */
    private val mDate: Calendar = clamp((date ?: Calendar.getInstance()).clone() as Calendar)
    private val mWheels = arrayOfNulls<WheelView>(6)

    /**
     * Changes c in place and returns it.
     */
    private fun clamp(c: Calendar): Calendar {
        if (c.before(mStart)) c.timeInMillis = mStart.timeInMillis
        if (c.after(mEnd)) c.timeInMillis = mEnd.timeInMillis
        return c
    }

    /**
     * Gives the values min to max, so a value's wheel index is value minus min.
     */
    private fun range(min: Int, max: Int) = ListWheelAdapter((min..max).toList())

    private fun value(field: Int, default: Int): Int {
        val wheel = mWheels[field] ?: return default
        return wheel.adapter?.getItem(wheel.currentItem) as? Int ?: default
    }

    override fun addWheels(container: LinearLayout) {
        val startYear = mStart.get(Calendar.YEAR)
        val ranges = arrayOf(
            startYear to mEnd.get(Calendar.YEAR), 1 to 12, 1 to 31, 0 to 23, 0 to 59, 0 to 59
        )
        val current = intArrayOf(
            mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH) + 1, mDate.get(Calendar.DAY_OF_MONTH),
            mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE), mDate.get(Calendar.SECOND)
        )
        for (field in 0 until 6) {
            // A type array shorter than six hides the fields it lacks.
            if (field >= mType.size || !mType[field]) continue
            val wheel = newWheel(container)
            wheel.adapter = range(ranges[field].first, ranges[field].second)
            wheel.setLabel(mLabels.getOrNull(field) ?: "")
            wheel.isCenterLabel(mCenterLabel)
            // Index is value minus range start; year 2024 with a 1900 start gives 124.
            wheel.currentItem = current[field] - ranges[field].first
            mWheels[field] = wheel
        }
        // Cuts the day wheel to the shown month, so day 31 in February 2023 becomes 28.
        updateDays(current[2])
        // current[2] is only a fallback; the day wheel's own value is kept when year or month
        // changes.
        val onYearOrMonth = OnItemSelectedListener { updateDays(value(2, current[2])) }
        mWheels[0]?.setOnItemSelectedListener(onYearOrMonth)
        mWheels[1]?.setOnItemSelectedListener(onYearOrMonth)
    }

    private fun updateDays(day: Int) {
        val dayWheel = mWheels[2] ?: return
        val c = Calendar.getInstance()
        // Day 1 keeps the month from rolling over, which setting February on the 31st would do.
        c.set(value(0, mDate.get(Calendar.YEAR)), value(1, mDate.get(Calendar.MONTH) + 1) - 1, 1)
        val days = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayWheel.adapter = range(1, days)
        dayWheel.currentItem = minOf(day, days) - 1
    }

    override fun onSubmit(submitView: View) {
        val c = Calendar.getInstance()
        // Clears the milliseconds and other fields left over from now.
        c.clear()
        // Day 1 first, so the maximum below is that of the chosen month.
        c.set(
            value(0, mDate.get(Calendar.YEAR)), value(1, mDate.get(Calendar.MONTH) + 1) - 1, 1,
            value(3, mDate.get(Calendar.HOUR_OF_DAY)), value(4, mDate.get(Calendar.MINUTE)), value(5, mDate.get(Calendar.SECOND))
        )
        val day = value(2, mDate.get(Calendar.DAY_OF_MONTH))
        // Day 31 in April becomes 30.
        c.set(Calendar.DAY_OF_MONTH, minOf(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)))
        // The month and day wheels ignore the range, so the result is clamped again.
        mListener?.onTimeSelect(clamp(c).time, submitView)
    }
}
