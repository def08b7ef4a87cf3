package com.pro.common.widget.pickerview.builder

import android.content.Context
import com.pro.common.widget.pickerview.listener.OnTimeSelectListener
import com.pro.common.widget.pickerview.view.TimePickerView
import java.util.Calendar

/**
 * Settings of a TimePickerView; location 3 shows it at the bottom, other values in the centre.
 */
class TimePickerBuilder(private val mContext: Context?, private val mListener: OnTimeSelectListener?) {
    /**
     * Location 3 shows the picker at the bottom; any other value centres it.
     */
    private var mLocation = 3
    /**
     * Flags for year, month, day, hour, minute and second. By default only the date wheels show.
     */
    private var mType = booleanArrayOf(true, true, true, false, false, false)
    private var mCancelText: String? = null
    private var mSubmitText: String? = null
    private var mCancelColor: Int? = null
    private var mSubmitColor: Int? = null
    private var mTitleSize: Int? = null
    private var mOutSideCancelable = true
    private var mDate: Calendar? = null
    private var mStart: Calendar? = null
    private var mEnd: Calendar? = null
    /**
     * Labels follow the same field order as mType.
     */
    private var mLabels = arrayOf("", "", "", "", "", "")
    private var mCenterLabel = false

    constructor(context: Context?, location: Int, listener: OnTimeSelectListener?) : this(context, listener) {
        mLocation = location
    }

    fun setType(type: BooleanArray) = apply { mType = type }

    fun setCancelText(text: String?) = apply { mCancelText = text }

    fun setSubmitText(text: String?) = apply { mSubmitText = text }

    fun setCancelColor(color: Int) = apply { mCancelColor = color }

    fun setSubmitColor(color: Int) = apply { mSubmitColor = color }

    fun setTitleSize(size: Int) = apply { mTitleSize = size }

    fun setOutSideCancelable(cancelable: Boolean) = apply { mOutSideCancelable = cancelable }

    fun setDate(date: Calendar?) = apply { mDate = date }

    /**
     * Either bound may be null; TimePickerView then falls back to the start of 1900 or the end of
     * 2100.
     */
    fun setRangDate(start: Calendar?, end: Calendar?) = apply {
        mStart = start
        mEnd = end
    }

    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String) = apply {
        mLabels = arrayOf(year, month, day, hours, mins, seconds)
    }

    fun isCenterLabel(centerLabel: Boolean) = apply { mCenterLabel = centerLabel }

    fun build(): TimePickerView {
        // A null context fails here with a NullPointerException.
        val view = TimePickerView(mContext!!, mListener, mType, mLabels, mCenterLabel, mDate, mStart, mEnd)
        // Settings never set here keep the view's own defaults.
        view.location = mLocation
        mCancelText?.let { view.cancelText = it }
        mSubmitText?.let { view.submitText = it }
        mCancelColor?.let { view.cancelColor = it }
        mSubmitColor?.let { view.submitColor = it }
        mTitleSize?.let { view.titleSize = it }
        view.setCanceledOnTouchOutside(mOutSideCancelable)
        return view
    }
}
