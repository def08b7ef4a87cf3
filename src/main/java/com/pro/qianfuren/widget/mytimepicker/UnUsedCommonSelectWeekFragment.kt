/*
 * Lays out a month as six week rows of seven day cells and lets one row be highlighted. init
 * points a private Calendar at the current date, logs facts about the month, and wires the arrows.
 * Each arrow moves the calendar by one month and rebuilds a 42-cell day list, with zero-valued
 * padding before the first day and after the last. The list is passed to QUtils.getListGroup, and
 * each row widget gets one element of the result. After layout, each row gets a fixed height and a
 * click handler that clears every background and highlights the tapped row. Event bus registration
 * lasts from onCreate to onDestroy.
 */
package com.pro.qianfuren.widget.mytimepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.pro.common.utils.L
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.BaseFragment
import com.pro.qianfuren.main.base.event.EventLogin
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.widget.mytimepicker.adapter.CommonTimePickerYearAdapter
import com.pro.qianfuren.widget.mytimepicker.bean.CommonTimePickerBean
import com.pro.qianfuren.widget.mytimepicker.utils.CommonTimePickerConstants
import com.pro.qianfuren.widget.mytimepicker.widget.CommonTimePickerWeekItemLayout
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Description : 时间选择器 - 周
 * **/
class UnUsedCommonSelectWeekFragment() : BaseFragment() {
    private var mContext: FragmentActivity? = null
    private var mView: View? = null
    /**
     * Holds the 42 day cells; both arrow handlers clear and refill it.
     */
    private var mData: ArrayList<CommonTimePickerBean> = ArrayList()
    private var mAdapter: CommonTimePickerYearAdapter? = null
    /**
     * Filled from Date.getYear and Date.getMonth, so it holds the year minus 1900, and months
     * count from 0.
     */
    private var mCurYear = 0
    private var mCurMonth = 0
    private var mCurStartDay = "1"
    private var mCurDate = Date()
    /**
     * Navigation state: both arrows move this calendar, and init starts it at mCurDate.
     */
    private var mCalendar = Calendar.getInstance()
    /**
     * Collects the rows item_line_0 to item_line_5 in order, so position i receives element i of
     * the grouped list.
     */
    private var listWidget: ArrayList<CommonTimePickerWeekItemLayout?> = ArrayList()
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
        // The view is inflated and init runs only on the first call, so the arrow listeners are
        // attached once.
        if (mView == null) {
            mView = inflater!!.inflate(R.layout.fragment_common_time_picker_week, container, false)
            init()
        }
        return mView
    }

    private fun init() {
        // The arrows step relative to this calendar, so it starts at the current date.
        mCalendar.time = mCurDate
        val monDyes = TimeCalendarUtil.getDaysOfMonth(mCurDate)
        val date = TimeFormatUtil.getTime(mCurDate.time, "yyyy-MM-dd")
        mCurYear = mCurDate.year
        mCurMonth = mCurDate.month
        L.v("时间:: 本月一共: ${monDyes}        ${date}    weekIndex: ${TimeCalendarUtil.dateToWeekIndex(date)}    week: ${TimeCalendarUtil.dateToWeek(date)}")
        val cal1 = Calendar.getInstance()
        // Calendar months count from 0, so 10 is the eleventh month; the result is only logged.
        cal1.set(2021, 10, 1)
        L.v("时间:: 该月一共: ${TimeCalendarUtil.getDaysOfMonth(cal1.time)}")

        /**左 右 切换**/
        mView?.findViewById<RelativeLayout>(R.id.rl_turn_left)?.setOnClickListener {
            mCalendar.add(Calendar.MONTH, -1)
            // Moving to day 1 after changing the month makes the weekday lookup below describe the
            // first day, which sets the leading padding.
            mCalendar.set(Calendar.DAY_OF_MONTH, 1)
            val date1 = mCalendar.time
            val monDyes2 = TimeCalendarUtil.getDaysOfMonth(date1)
            val dateTime = TimeFormatUtil.getTime(date1.time, "yyyy-MM-dd")
            // Used only as the number of blank cells placed before day 1 in the first row.
            val dateToWeekIndex = TimeCalendarUtil.dateToWeekIndex(dateTime)
            val dateToWeek = TimeCalendarUtil.dateToWeek(dateTime)
            L.v("下个月:: 年: ${date1.year}  月: ${date1.month}    日: ${date1.day}    该月一共: ${monDyes2}     时间: ${dateTime}     weekIndex: ${dateToWeekIndex}    week: ${dateToWeek}")

            mData.clear()
            var itemIndex = 0
            var index = 1
            var indexItem = 1
            // 42 cells = 6 rows × 7. For example, with a padding count of 3 and a 30-day month,
            // cells 0–2 are blank, cells 3–32 hold days 1–30, and cells 33–41 are blank.
            for (i in 0 until 42){
                // Padding is limited to the first seven cells, and a count of 0 or less adds none.
                if (i<=6 && dateToWeekIndex>0 && i < dateToWeekIndex){
                    val bean = CommonTimePickerBean()
                    bean.title = "0"
                    bean.value = 0
                    mData.add(bean)
                }else if (index <= monDyes2){
                    val bean = CommonTimePickerBean()
                    // index and indexItem advance together, so a real day's title and value both
                    // equal its day number, while blank cells use "0" and 0.
                    bean.title = "${index++}"
                    bean.value = indexItem++
                    mData.add(bean)
                }else{
                    val bean = CommonTimePickerBean()
                    bean.title = "0"
                    bean.value = 0
                    mData.add(bean)
                }
            }

            val listGroup = QUtils.getListGroup(mData, 7)
            /**刷新数据**/
            listWidget.forEach {
                // itemIndex starts at 0 for each tap, so the rows are filled in list order.
                it?.setData((listGroup?.get(itemIndex++)))
            }
        }
        /**左 右 切换**/
        mView?.findViewById<RelativeLayout>(R.id.rl_turn_right)?.setOnClickListener {
            // Mirrors the left arrow but moves one month forward, and rebuilds the cells the same
            // way.
            mCalendar.add(Calendar.MONTH, 1)
            mCalendar.set(Calendar.DAY_OF_MONTH, 1)
            val date1 = mCalendar.time
            val monDyes2 = TimeCalendarUtil.getDaysOfMonth(date1)
            val dateTime = TimeFormatUtil.getTime(date1.time, "yyyy-MM-dd")
            val dateToWeekIndex = TimeCalendarUtil.dateToWeekIndex(dateTime)
            val dateToWeek = TimeCalendarUtil.dateToWeek(dateTime)
            L.v("下个月:: 年: ${date1.year}  月: ${date1.month}    日: ${date1.day}    该月一共: ${monDyes2}     时间: ${dateTime}     weekIndex: ${dateToWeekIndex}    week: ${dateToWeek}")

            mData.clear()
            var itemIndex = 0
            var index = 1
            var indexItem = 1
            for (i in 0 until 42){
                if (i<=6 && dateToWeekIndex>0 && i < dateToWeekIndex){
                    val bean = CommonTimePickerBean()
                    bean.title = "0"
                    bean.value = 0
                    mData.add(bean)
                }else if (index <= monDyes2){
                    val bean = CommonTimePickerBean()
                    bean.title = "${index++}"
                    bean.value = indexItem++
                    mData.add(bean)
                }else{
                    val bean = CommonTimePickerBean()
                    bean.title = "0"
                    bean.value = 0
                    mData.add(bean)
                }
            }

            val listGroup = QUtils.getListGroup(mData, 7)
            /**刷新数据**/
            listWidget.forEach { it?.setData((listGroup?.get(itemIndex++))) }
        }

        /**本月抬头星期 height**/
        val unusedEachWeekHeight = CommonTimePickerConstants.unusedEachWeekHeight

        listWidget.add(mView?.findViewById<CommonTimePickerWeekItemLayout>(R.id.item_line_0))
        listWidget.add(mView?.findViewById<CommonTimePickerWeekItemLayout>(R.id.item_line_1))
        listWidget.add(mView?.findViewById<CommonTimePickerWeekItemLayout>(R.id.item_line_2))
        listWidget.add(mView?.findViewById<CommonTimePickerWeekItemLayout>(R.id.item_line_3))
        listWidget.add(mView?.findViewById<CommonTimePickerWeekItemLayout>(R.id.item_line_4))
        listWidget.add(mView?.findViewById<CommonTimePickerWeekItemLayout>(R.id.item_line_5))
        // post runs this block later on the UI thread, after init has returned, and it then sets
        // each row's height and click handler.
        mView?.findViewById<CommonTimePickerWeekItemLayout>(R.id.item_line_0)?.post {
            listWidget.forEach { layout ->
                val param = layout?.layoutParams
                param?.height = unusedEachWeekHeight
                layout?.setLayoutParams(param)
                // Clears all six rows first, so at most one row shows the selected background.
                layout?.setOnClickListener {
                    /**重新定义背景**/
                    listWidget.forEach { setNormalStyle(it) }
                    /**设置选中的背景**/
                    setSeletedStyle(layout)
                }
            }
        }
    }

    /**正常样式**/
    private fun setNormalStyle(view: CommonTimePickerWeekItemLayout?){
        // Background for a row that is not selected.
        view?.setBackgroundResource(R.drawable.shape_book_start_day_normal_bg)
    }

    /**选中样式**/
    private fun setSeletedStyle(view: CommonTimePickerWeekItemLayout?){
        // Background for the tapped row.
        view?.setBackgroundResource(R.drawable.shape_book_start_day_selected_bg)
    }

    private fun getData(){
    }


    /**
     * Receives EventLogin posts and ignores them.
     */
    @Subscribe
    fun refreshTagText(bean: EventLogin){

    }
    /**
     * Any exception from unregistering is printed, and super.onDestroy() still runs.
     */
    override fun onDestroy() {
        try {
            XYEventBusUtil.unregister(this)
        }catch (e:Exception){
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
