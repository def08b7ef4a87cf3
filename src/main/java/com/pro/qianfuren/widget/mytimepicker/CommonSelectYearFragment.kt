/*
 * Shows a four-column grid of years and keeps it in step with a Calendar held by the callback
 * passed to the constructor. The year list comes from CommonTimePickerStaticDatas.getYearList for
 * that calendar. Tapping a year writes it into the calendar, asks the callback to refreshCalender,
 * then calls refreshTitleAndList to mark the matching entry and rewrite the title. The two arrow
 * handlers change the same calendar by one year behind a bound check and then follow the same
 * refresh path. The fragment is registered with the event bus from onCreate until onDestroy.
 */
package com.pro.qianfuren.widget.mytimepicker

import android.annotation.SuppressLint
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
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.Calendar

/**
 * Description : 时间选择器 - 年度选择Fragment
 * **/
class CommonSelectYearFragment(var mCallback: CommonSelectTimeDialog.FragmentChooseTimeListener? = null) : BaseFragment() {
    /**
     * Host activity when it is a FragmentActivity, else null; init passes it to the adapter with
     * !!, so init needs a FragmentActivity host.
     */
    private var mContext: FragmentActivity? = null
    private var mView: View? = null
    /**
     * The adapter is built with this list, so refreshTitleAndList changes the selected flags in
     * place and then notifies the adapter.
     */
    private var mData: ArrayList<CommonTimePickerBean> = ArrayList()
    private var mAdapter: CommonTimePickerYearAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = if (activity is FragmentActivity) {
            activity as FragmentActivity
        } else {
            null
        }
        XYEventBusUtil.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated and init runs only once; later onCreateView calls return the cached
        // view, so the adapter and listeners are not built twice.
        if (mView == null) {
            mView = inflater!!.inflate(R.layout.fragment_common_time_picker_year, container, false)
            init()
        }
        return mView
    }

    private fun init() {
        // The year list is built from the callback's calendar; with no callback, null is passed
        // in.
        mData =
            CommonTimePickerStaticDatas.getYearList(mCallback?.getCalender())
        val mManager = GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false)
        mView?.findViewById<RecyclerView>(R.id.recyclerview)?.setHasFixedSize(true)
        mView?.findViewById<RecyclerView>(R.id.recyclerview)?.setNestedScrollingEnabled(false)
        mAdapter = CommonTimePickerYearAdapter(mContext!!, mData, object : CommonSelectCallBack<CommonTimePickerBean>{
                override fun onSelect(position: Int?, bean: CommonTimePickerBean?) {
                    // Falls back to 2022 when the bean or its value is null. For example, tapping
                    // the entry with value 2020 sets YEAR to 2020, has the host refresh, and then
                    // marks that entry.
                    val year = bean?.value ?: 2022
                    mCallback?.getCalender()?.set(Calendar.YEAR, year)
                    mCallback?.refreshCalender(null)
                    refreshTitleAndList()
                }

            })
        mView?.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = mManager
        mView?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mAdapter

        /**年份刷新**/
        refreshTitleAndList()

        // Reads the first entry's value (2022 if null) and the calendar year. It adds one year
        // only while that year is below the first entry, and then refreshes the host and the grid.
        mView?.findViewById<RelativeLayout>(R.id.rl_turn_left)?.setOnClickListener {
            val minValue = mData?.get(0)?.value ?: 2022
            var maxValue = mData?.get(mData!!.size -1)?.value?.toInt() ?: 2022
            val curYear = mCallback?.getCalender()?.get(Calendar.YEAR) ?: 2022
            if (curYear < minValue){
                mCallback?.getCalender()?.add(Calendar.YEAR, 1)
                mCallback?.refreshCalender(null)
                refreshTitleAndList()
            }
        }
        // Same as the left arrow, but it subtracts one year only while the calendar year is above
        // the last entry's value.
        mView?.findViewById<RelativeLayout>(R.id.rl_turn_right)?.setOnClickListener {
            val minValue = mData?.get(0)?.value?.toInt() ?: 2022
            var maxValue = mData?.get(mData!!.size -1)?.value ?: 2022
            val curYear = mCallback?.getCalender()?.get(Calendar.YEAR) ?: 2022
            if (curYear > maxValue){
                mCallback?.getCalender()?.add(Calendar.YEAR, -1)
                mCallback?.refreshCalender(null)
                refreshTitleAndList()
            }
        }
    }

    /**
     * Each entry whose value equals the calendar year gets selected = 1 and every other entry gets
     * 0. With no callback the year is null, so no entry is selected.
     */
    @SuppressLint("SetTextI18n")
    fun refreshTitleAndList(){
        /**获取选中列表的数据item**/
        val curYear = mCallback?.getCalender()?.get(Calendar.YEAR)
        mData?.forEach {
            it.selected = if (it.value == curYear) 1 else 0
        }
        // A full rebind, because any number of selected flags may have changed.
        mAdapter?.notifyDataSetChanged()

        /**同步 title**/
        mView?.findViewById<TextView>(R.id.tv_show)?.text = "${ curYear }年"
    }

    /**
     * Receives EventLogin posts and does nothing with them.
     */
    @Subscribe
    fun refreshTagText(bean: EventLogin){

    }
    override fun onDestroy() {
        try {
            // Unregistering is wrapped in a try block so any exception it throws is only printed
            // and super.onDestroy() still runs.
            XYEventBusUtil.unregister(this)
        }catch (e:Exception){
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
