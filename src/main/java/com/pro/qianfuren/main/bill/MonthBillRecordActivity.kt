/*
 * Builds a screen with a pie chart driven by mFocusBean's focusList and a vertical list fed by
 * MonthBillRecordAdapter over mOriginData. onCreate inflates the layout, sets mContext, configures
 * the pie, attaches the list adapter and seeds mBooks for a second list. mContext must be assigned
 * before refreshRecycleView runs, because that method passes it to the adapter with !!. refreshPie
 * clears mEntries each time it runs, and refreshRecycleView reuses its adapter after the first
 * call.
 */
package com.pro.qianfuren.main.bill

import android.graphics.Color
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import com.github.mikephil.charting.utils.MPPointF
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.UiUtils
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.bean.BookBean
import com.pro.qianfuren.main.bean.FocusBean
import com.pro.qianfuren.main.bill.adapter.MonthBillRecordAdapter
import com.pro.qianfuren.main.record.adapter.RecordAdapter
import kotlinx.android.synthetic.main.activity_month_bill_record.*
import java.util.Date
import java.util.HashSet

class MonthBillRecordActivity : BaseActivity() {
    //data
    private var mContext: FragmentActivity? = null
    /**
     * Rows handed to MonthBillRecordAdapter when refreshRecycleView creates it on its first call.
     */
    private var mOriginData: ArrayList<ColorTagBean> = ArrayList()

    //base
    private var mFocusBean: FocusBean? = null
    private var mDateType = 0
    /**
     * Slices for the pie, cleared on every refreshPie call before the chart is set up again.
     */
    private val mEntries = ArrayList<PieEntry>()
    private var mFocusDaySet: HashSet<String> = HashSet()
    private var mCurDate: Date = Date()
    private var mFirst = true

    //head
    private var mBooks: ArrayList<BookBean> = ArrayList()

    //head-expanded
    private var mAdapter: MonthBillRecordAdapter? = null
    private var mAdapter2: RecordAdapter? = null

    /**
     * 初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_month_bill_record)
        UiUtils.initWindowTheme(this, window, this.findViewById<RelativeLayout>(R.id.rl_root))
        afterInflate()

        // Must come before refreshRecycleView, which passes mContext!! to the adapter and would
        // throw if mContext were still null.
        mContext = this
        initView()
        refreshPie()
        refreshRecycleView()
        initLinearRecycleView()
    }


    private fun initLinearRecycleView() {

        // Seeds ten BookBean entries with ids 0 through 9. mBooks is not cleared first, so a
        // second call would leave twenty entries.
        for (i in 0..9) {
            val book = BookBean()
            book.id = i
            mBooks.add(book)
        }

        val layoutManager = LinearLayoutManager(mContext)
        // 设置线性布局
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        recycler_view_linear?.setHasFixedSize(true)
        // With nested scrolling off, this list does not scroll on its own, and an enclosing scroll
        // container moves it instead.
        recycler_view_linear?.isNestedScrollingEnabled = false

    }

    private fun refreshPie() {
        //饼状图
        val itemNum = mFocusBean?.focusList?.size ?: 0

        // A null mFocusBean or a null or empty focusList gives itemNum 0. The chart then only gets
        // the no-data message and skips all the styling below.
        if (itemNum <= 0) {
            mEntries.clear()
            chart_pie?.setNoDataText("您还没有专注哦~")
            return
        }
        mEntries.clear()

        // Percent mode shows each slice as its share of the total. For example, entries of 30 and
        // 10 display as 75% and 25%.
        chart_pie?.isUsePercentValues = true
        chart_pie?.description?.isEnabled = false
        chart_pie?.legend?.isEnabled = false
        chart_pie?.setExtraOffsets(5.0f, 5.0f, 5.0f, 5.0f)
        chart_pie?.setDragDecelerationFrictionCoef(0.95f)
        chart_pie?.setCenterText("饼状图")
        chart_pie?.setDrawHoleEnabled(true)
        chart_pie?.setHoleColor(Color.WHITE)
        chart_pie?.setTransparentCircleColor(Color.WHITE)
        chart_pie?.setTransparentCircleAlpha(0x0)
        // A hole radius of 0, together with the transparent circle at alpha 0, draws a solid pie
        // even though the hole is enabled.
        chart_pie?.setHoleRadius(0f)
        chart_pie?.setTransparentCircleRadius(31f)
        chart_pie?.setDrawCenterText(true)
        chart_pie?.setRotationAngle(0f)
        chart_pie?.setRotationEnabled(true)
        chart_pie?.setHighlightPerTapEnabled(true)
        chart_pie?.setEntryLabelColor(Color.WHITE)
        chart_pie?.setEntryLabelTextSize(12f)

        val dataSet = PieDataSet(mEntries, "")

        dataSet.setDrawIcons(false)

        dataSet.sliceSpace = 0f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 5f

        // add a lot of colors
        val colors: ArrayList<Int> = ArrayList()
        // Five preset palettes plus holo blue are chained so that many slices get distinct colors
        // before the dataset starts reusing them from the first one.
        for (c in ColorTemplate.VORDIPLOM_COLORS) colors.add(c)
        for (c in ColorTemplate.JOYFUL_COLORS) colors.add(c)
        for (c in ColorTemplate.COLORFUL_COLORS) colors.add(c)
        for (c in ColorTemplate.LIBERTY_COLORS) colors.add(c)
        for (c in ColorTemplate.PASTEL_COLORS) colors.add(c)
        colors.add(ColorTemplate.getHoloBlue())
        dataSet.colors = colors

        val data = PieData(dataSet)
        // PercentFormatter adds the percent sign to the values that percent mode computes.
        data.setValueFormatter(PercentFormatter(chart_pie))
        data.setDrawValues(true)
        data.setValueTextColor(Color.WHITE)//设置在饼图内部的数字颜色
        data.setValueTextSize(11f)

        chart_pie?.setData(data)

        // undo all highlights
        chart_pie?.highlightValues(null)
        chart_pie?.setDrawEntryLabels(true)
        chart_pie?.invalidate()

        chart_pie?.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val pe = e as PieEntry
            }
            override fun onNothingSelected() {

            }
        })
    }

    //刷新账单列表
    private fun refreshRecycleView() {

        // Only the first call builds the layout manager and the adapter. Later calls only
        // notifyDataSetChanged and never hand the adapter a new list.
        if (mAdapter == null) {
            val layoutManager = LinearLayoutManager(mContext)
            // 设置线性布局
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            recycler_view?.setHasFixedSize(true)
            recycler_view?.isNestedScrollingEnabled = false

            mAdapter = MonthBillRecordAdapter(mContext!!, mOriginData)
            recycler_view?.layoutManager = layoutManager

            recycler_view?.adapter = mAdapter
        } else {
            mAdapter?.notifyDataSetChanged()
        }

    }


    /**
     * 设置控件
     */
    private fun initView() {


    }


}
