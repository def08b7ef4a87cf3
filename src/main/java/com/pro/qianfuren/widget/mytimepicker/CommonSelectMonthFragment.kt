/*
 * Shows a three-column grid of months for the calendar that mCallback supplies, and lets the user
 * pick a month or step one month back or forward. The callback's Calendar is the shared state.
 * Each picker action changes it in place, then calls refreshCalender(null) and refreshTitle, which
 * re-marks the selected month bean and rewrites the title. The view is inflated and wired once,
 * and the fragment is registered with the event bus from onCreate until onDestroy.
 */
package com.pro.qianfuren.widget.mytimepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.XYEventBusUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.BaseFragment
import com.pro.qianfuren.main.base.event.EventLogin
import com.pro.qianfuren.widget.mytimepicker.adapter.CommonTimePickerYearAdapter
import com.pro.qianfuren.widget.mytimepicker.bean.CommonTimePickerBean
import com.pro.qianfuren.widget.mytimepicker.utils.CommonTimePickerStaticDatas
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe

class CommonSelectMonthFragment(var mCallback : CommonSelectTimeDialog.FragmentChooseTimeListener? = null) : BaseFragment() {
    private var mContext: FragmentActivity? = null
    private var mView: View? = null
    /**
     * Replaced in init by the month list. Its beans carry 1-based month values, which refreshTitle
     * compares with Calendar.MONTH + 1.
     */
    private var mData: ArrayList<CommonTimePickerBean>? = arrayListOf<CommonTimePickerBean>()
    private var mAdapter: CommonTimePickerYearAdapter? = null
    /**
     * Year beans for the callback's calendar. The arrow handlers read its first and last values as
     * bounds.
     */
    private var mYearList: ArrayList<CommonTimePickerBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this.activity
        // Paired with unregister in onDestroy.
        XYEventBusUtil.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation and wiring happen only once, so later calls return the cached view without
        // running init again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_common_time_picker_month,container,false)
            init()
        }
        return mView
    }

    private fun init() {
        mData = CommonTimePickerStaticDatas.getMonthList()
        mYearList = CommonTimePickerStaticDatas.getYearList(mCallback?.getCalender())
        val gridLayoutManager = GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
        mView?.findViewById<RecyclerView>(R.id.recyclerview)?.setHasFixedSize(true)
        mView?.findViewById<RecyclerView>(R.id.recyclerview)?.setNestedScrollingEnabled(false)
        mAdapter = CommonTimePickerYearAdapter(
            mContext!!,
            mData!!,
            object : CommonSelectCallBack<CommonTimePickerBean> {
                override fun onSelect(position: Int?, bean: CommonTimePickerBean?) {
                    mCallback?.getCalender()?.let { c ->
                        val day = c.get(Calendar.DAY_OF_MONTH)
                        // The day is set to 1 before the month changes so that a lenient Calendar
                        // cannot roll a day like the 31st into the following month. The old day is
                        // then clamped: picking February (value 2) from January 31 in a non-leap
                        // year gives month index 1 and day minOf(31, 28) = 28.
                        c.set(Calendar.DAY_OF_MONTH, 1)
                        // Bean values are 1-based, and a null bean or value falls back to January
                        // (index 0).
                        c.set(Calendar.MONTH, bean?.value?.let { it - 1 } ?: 0)
                        c.set(Calendar.DAY_OF_MONTH, minOf(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)))
                    }
                    mCallback?.refreshCalender(null)
                    refreshTitle()
                }
            }
        )
        mView?.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = gridLayoutManager
        mView?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mAdapter
        refreshTitle()
        // Previous month; within the last listed year it stops at January
        mView?.findViewById<RelativeLayout>(R.id.rl_turn_left)?.setOnClickListener {
            val minYear = mYearList?.get(0)?.value ?: 2022
            val maxYear = mYearList?.last()?.value ?: 2022
            val nowYear = mCallback?.getCalender()?.get(Calendar.YEAR) ?: 2022
            // Past the last listed year, backward steps are unrestricted. Before that year, the
            // click does nothing. Without a year list or calendar, each bound defaults to 2022.
            if (nowYear > maxYear) {
                mCallback?.getCalender()?.add(Calendar.MONTH, -1)
                mCallback?.refreshCalender(null)
                refreshTitle()
            } else if (nowYear == maxYear) {
                if ((mCallback?.getCalender()?.get(Calendar.MONTH) ?: 1) > 0) {
                    mCallback?.getCalender()?.add(Calendar.MONTH, -1)
                    mCallback?.refreshCalender(null)
                    refreshTitle()
                }
            }
        }
        // Next month; within the first listed year it stops at December
        mView?.findViewById<RelativeLayout>(R.id.rl_turn_right)?.setOnClickListener {
            val minYear = mYearList?.get(0)?.value ?: 2022
            val maxYear = mYearList?.last()?.value ?: 2022
            val nowYear = mCallback?.getCalender()?.get(Calendar.YEAR) ?: 2022
            // Mirrors the left button: before the first listed year, forward steps are
            // unrestricted, and after it the click does nothing.
            if (nowYear < minYear) {
                mCallback?.getCalender()?.add(Calendar.MONTH, 1)
                mCallback?.refreshCalender(null)
                refreshTitle()
            } else if (nowYear == minYear) {
                if ((mCallback?.getCalender()?.get(Calendar.MONTH) ?: 1) < 11) {
                    mCallback?.getCalender()?.add(Calendar.MONTH, 1)
                    mCallback?.refreshCalender(null)
                    refreshTitle()
                }
            }
        }
    }

    fun refreshTitle() {
        val calendar = mCallback?.getCalender()
        val dy = calendar?.get(Calendar.YEAR)
        val dm = calendar?.get(Calendar.MONTH)?.plus(1)
        // Each bean whose value equals the 1-based current month gets selected = 1, and every
        // other bean gets 0.
        mData?.forEach {
            if (it.value == dm) {
                it.selected = 1
            } else {
                it.selected = 0
            }
        }
        mAdapter?.notifyDataSetChanged()
        // For example, month index 2 in 2024 becomes dm = 3 and shows as 2024年3月.
        mView?.findViewById<TextView>(R.id.tv_show)?.text = "${dy}年${dm}月"
    }

    override fun onDestroy() {
        // An unregister failure is only printed, so super.onDestroy still runs.
        try {
            XYEventBusUtil.unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Receives EventLogin events while the fragment is registered, and the body does nothing with
     * them.
     */
    @Subscribe
    fun refreshTagText(bean: EventLogin) {
    }

}
