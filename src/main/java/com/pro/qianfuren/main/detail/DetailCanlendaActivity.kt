/*
 * Shows a calendar above a list of bill details, with the title tracking the calendar's current
 * month. onCreate sets up the window and content, then runs initView, refreshRecordTab and
 * initRecycleView in that order. It also times the load with the "enter_post" key of RunTimeUtils,
 * from the start of setup to a post on the title bar's back view. Day selection is only logged.
 */
package com.pro.qianfuren.main.detail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.pro.common.utils.L
import com.pro.common.utils.RunTimeUtils
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.widget.StrokeTextView
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.detail.adapter.DetailAdapter
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.widget.TitleBar

import java.util.ArrayList

/**
 * 展示日历的相关内容
 */


class DetailCanlendaActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initRecycleView reads it; reading it earlier throws because it
     * is lateinit.
     */
    private lateinit var mContext: FragmentActivity
    private var mData = ArrayList<CommonDetailBillBeanWrapper>()
    private var mAdapter: DetailAdapter?=null


    /**
     * Only the first refreshRecordTab call is delayed; the flag is cleared right after scheduling.
     */
    private var mFirst = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView, or the platform rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        RunTimeUtils.start("enter_post")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_detail_canlenda)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        mContext = this
        initView()
        refreshRecordTab()
        initRecycleView()

        // The runnable runs from the view's message queue after the current setup finishes, so the
        // logged time covers inflation and the init calls.
        findViewById<RelativeLayout>(R.id.title_bar_back).post {
            L.v("book_tag","页面加载时间 enter_post ${RunTimeUtils.end("enter_post")}")
        }
    }



    private fun initView() {

        //1 设置当前的标题为当前的年月
        var curYear = findViewById<CalendarView>(R.id.calendar_view)?.curYear
        var curMonth = findViewById<CalendarView>(R.id.calendar_view)?.curMonth
        // curYear and curMonth are nullable; if the calendar view is not found the title reads
        // "null年null月 账单明细".
        findViewById<TitleBar>(R.id.title_bar)?.setTitle("$curYear"+"年"+"$curMonth"+"月 "+"账单明细")
        L.v("book_tag","上来获取的日期:: $curYear   $curMonth")
        findViewById<CalendarView>(R.id.calendar_view)?.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener{
            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }

            // Selecting a day only logs its year, month and day; the list is not changed here.
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                var year = calendar?.year
                var month = calendar?.month
                var day = calendar?.day
                L.v("book_tag","选择的日期:: $year   $month   $day ")
            }
        })
        // Keeps the title in step as the calendar pages between months, writing to title_bar_title
        // directly with the same text format as the initial title.
        findViewById<CalendarView>(R.id.calendar_view)?.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener{
            override fun onMonthChange(year: Int, month: Int) {
                L.v("book_tag","切换了月份:: $year   $month")
                findViewById<StrokeTextView>(R.id.title_bar_title)?.text = "$year"+"年"+"$month"+"月"+" 账单明细"
            }

        })

    }

    /**
     * On the first call the refresh is posted to the main looper 400 ms later; later calls refresh
     * at once.
     */
    fun refreshRecordTab(){
        if (mFirst){
            Handler(Looper.getMainLooper()).postDelayed({
                refreshDynmicNumber()
            }, 400)
        }else{
            refreshDynmicNumber()
        }
        mFirst = false
    }

    private fun refreshDynmicNumber() {

    }



    private fun initRecycleView() {
        var mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view)?.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_view)?.setNestedScrollingEnabled(false)
        // Keeps up to 600 off-screen item views bound before they go to the recycled pool, trading
        // memory for fewer rebinds.
        findViewById<RecyclerView>(R.id.recycler_view)?.setItemViewCacheSize(600)
        // Gives this list its own pool, so its views are not shared with other RecyclerViews.
        var recyclerViewPool = RecyclerView.RecycledViewPool()
        findViewById<RecyclerView>(R.id.recycler_view)?.setRecycledViewPool(recyclerViewPool)
    }



}
