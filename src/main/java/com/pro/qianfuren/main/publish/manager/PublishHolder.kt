/*
 * Wires the publish screen's calculator-style keypad, and a date-time picker, to an activity. Each
 * key press sends a fixed token ("0"–"9", ".", "+", "-", "del", "again") to
 * PublishComputePresenter.handleResult, and the returned string is written to the tv_show text
 * view unless it equals "invalidate". Long-pressing the delete key resets the presenter's data and
 * shows "0.00" directly. setListener must run after the activity's layout is set, because each
 * view is looked up with findViewById at that moment. selectTime builds and shows a picker whose
 * confirmed Date goes to the caller's callback.
 */
package com.pro.qianfuren.main.publish.manager

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.CommonClickListener
import com.pro.common.widget.pickerview.builder.TimePickerBuilder
import com.pro.common.widget.pickerview.listener.OnTimeSelectListener
import com.pro.qianfuren.R
import com.pro.qianfuren.main.publish.mvp.PublishComputePresenter
import java.util.Calendar
import java.util.Date

/**
 * Both references are nullable; with a null activity no view is found, so setListener binds
 * nothing and nothing is displayed.
 */
class PublishHolder(activity: FragmentActivity, presenter: PublishComputePresenter?) {

    private var mRootView: FragmentActivity? = activity
    private var mPresenter: PublishComputePresenter? = presenter

    /**
     * Android keeps one click listener per view, so calling this again replaces the earlier
     * listeners rather than stacking them.
     */
    fun setListener() {
        //1 2 3 del
        mRootView?.findViewById<ImageView>(R.id.image_num_1)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult("1")
            }
        })
        mRootView?.findViewById<ImageView>(R.id.image_num_2)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult("2")
            }
        })
        mRootView?.findViewById<ImageView>(R.id.image_num_3)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult("3")
            }
        })
        mRootView?.findViewById<ImageView>(R.id.image_num_del)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult("del")
            }
        })
        // Returning true consumes the long press, so the ordinary click on the same key does not
        // also send "del". The display is set straight to "0.00" rather than taken from the
        // presenter.
        mRootView?.findViewById<ImageView>(R.id.image_num_del)?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                mPresenter?.clearComputeData()
                val tvShow = mRootView?.findViewById<TextView>(R.id.tv_show)
                tvShow?.text = "0.00"
                return true
            }
        })
        //4 5 6
        mRootView?.findViewById<ImageView>(R.id.image_num_4)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult("4")
            }
        })
        mRootView?.findViewById<ImageView>(R.id.image_num_5)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult("5")
            }
        })
        mRootView?.findViewById<ImageView>(R.id.image_num_6)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult("6")
            }
        })
        mRootView?.findViewById<ImageView>(R.id.image_num_sub)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult("-")
            }
        })
        //789
        mRootView?.findViewById<ImageView>(R.id.image_num_7)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult("7")
            }
        })
        mRootView?.findViewById<ImageView>(R.id.image_num_8)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult("8")
            }
        })
        mRootView?.findViewById<ImageView>(R.id.image_num_9)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult("9")
            }
        })
        mRootView?.findViewById<ImageView>(R.id.image_num_add)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult("+")
            }
        })

        //clear 0 点
        mRootView?.findViewById<ImageView>(R.id.image_num_again)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult("again")
            }
        })
        mRootView?.findViewById<ImageView>(R.id.image_num_0)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult("0")
            }
        })
        mRootView?.findViewById<ImageView>(R.id.image_num_point)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                handleResult(".")
            }
        })
    }


    /**
     * The presenter holds all calculator state and this method only renders its reply. An
     * "invalidate" reply leaves the display as it was; any other value, including null when there
     * is no presenter, replaces tv_show's text.
     */
    fun handleResult(input: String) {
        val result: String? = mPresenter?.handleResult(input)
        if (result == "invalidate") {
            return
        } else {
            val tvShow = mRootView?.findViewById<TextView>(R.id.tv_show)
            tvShow?.text = result
        }
    }

    fun selectTime(year: Int, month: Int, day: Int, callback: CommonSelectCallBack<Date?>?) {
        val selected: Calendar = Calendar.getInstance()
        val nowCalendar: Calendar = Calendar.getInstance()
        //起始时间
        val startDate: Calendar = Calendar.getInstance()
        val startY: Int =
            selected.get(Calendar.YEAR)
        // Calendar months are zero-based, so (2000, 0, 1) is 1 January 2000 and the end value
        // below is 31 December 2040; the time of day keeps the current clock value.
        startDate[2000, 0] = 1
        val endDate: Calendar = Calendar.getInstance()
        endDate[2040, 11] = 31
        // The type flags show year, month, day, hour and minute columns and hide seconds. The
        // picker opens at the current moment, tapping outside dismisses it, and the selected date
        // is handed to callback with index 0.
        TimePickerBuilder(mRootView, 3, OnTimeSelectListener { date, v ->
            callback?.onSelect(0, date)
        }).setType(booleanArrayOf(true, true, true, true, true, false)).setCancelText("取消").setSubmitText("确定").setTitleSize(20).setOutSideCancelable(true)
            .setDate(nowCalendar)
            .setSubmitColor(Color.parseColor("#FF2856"))
            .setCancelColor(Color.parseColor("#989898"))
            .setRangDate(startDate, endDate)
            .setLabel("年", "月", "日", "时", "分", "")
            .isCenterLabel(false).build()
            .show()
    }
}
