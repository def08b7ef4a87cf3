/*
 * Shows a monthly income or expense report built from the locally stored bills: totals, a daily
 * line chart, a per-category ring chart and a list of the bills themselves. RecordActivity reads
 * the month from a RecordParam extra, or falls back to the current month. refreshData rebuilds
 * every section whenever the month, the expense/income tab or an EventDetailRefresh event changes.
 * refreshTopData must run first, because it fills the shared lists mData, mZheXianBillData and
 * mDetailBillData and the per-category percentages that the chart and list steps read afterwards.
 * The activity stays registered on the event bus from onCreate until onDestroy.
 */
package com.pro.qianfuren.main.record

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ColorTemplate
import com.github.mikephil.charting.utils.MPPointF
import com.pro.common.utils.L
import com.pro.common.utils.MagicTextViewUtil
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.t
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventDetailRefresh
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.publish.bean.PublishParam
import com.pro.qianfuren.main.publish.mvp.PublishAnimPresenter
import com.pro.qianfuren.main.record.adapter.RecordAdapter
import com.pro.qianfuren.main.record.adapter.RecordDetailAdapter
import com.pro.qianfuren.main.record.bean.RecordParam
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.layoutoperatimaze.LightningLayout
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.widget.CommonEmptyLayout
import com.pro.qianfuren.widget.LineHorTwoProgressWithBackView
import com.pro.qianfuren.widget.RecordCircleZheXianView
import com.pro.qianfuren.widget.TitleBar
import com.pro.qianfuren.widget.mytimepicker.CommonSelectTimeDialog

import java.util.Calendar

import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe

/**
 * State lives in fields that each refresh rebuilds in place. The lists are cleared and refilled
 * rather than reassigned, so the list objects handed to the adapters on the first refresh are the
 * same ones filled on every later refresh.
 */
class RecordActivity : BaseActivity() {

    private var mContext: FragmentActivity? = null
    /**
     * Picks which bills feed the bill count, the line chart, the categories and the detail list.
     * The income and expense totals at the top are summed for both types whatever this holds.
     */
    private var mCurBillType: Int? = 0 // 账单类型 0: 支出, 1: 收入
    /**
     * Taken from the intent in onCreate, or defaulted there. refreshTopData needs year and month
     * to be non-null.
     */
    var mParam: RecordParam? = null
    /**
     * Holds one wrapper per category title for the selected type and month, sorted by percent with
     * the largest first. It backs RecordAdapter and the pie slices.
     */
    private var mData = ArrayList<CommonDetailBillBeanWrapper>()
    private val mEntries = ArrayList<PieEntry>()

    /**
     * Maps a category title to its wrapper in mData while grouping, so each title gets exactly one
     * wrapper. It is cleared on every refresh.
     */
    private var mMap: HashMap<String, CommonDetailBillBeanWrapper> =
        HashMap<String, CommonDetailBillBeanWrapper>()
    private var mZheXianBillData = ArrayList<CommonBillItemBean?>() //画折线图时使用的数据
    private var mDetailBillData = ArrayList<CommonBillItemBean>() //明细列表使用的数据
    private var mAdapter: RecordAdapter? = null
    private var mDetailAdapter: RecordDetailAdapter? = null
    /**
     * Holds the result of LocalBillManager.getAll() from the latest refresh.
     */
    private var mAllBill: ArrayList<CommonBillItemBean>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before anything else and unregistered in onDestroy; onSelectClassicEvent is
        // the subscriber.
        XYEventBusUtil.register(this)

        // Android requires window features to be requested before content is added, so this call
        // stays ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        UiUtils.initStartFullBar(window)
        setContentView(LightningLayout(this, R.layout.activity_record))

        UiUtils.initWindowTheme(this, window, findViewById<RelativeLayout>(R.id.rl_root))

        afterInflate()

        // An extra that is missing or of another type yields null through the safe cast. The block
        // below then fills in the current year, month and a fresh Calendar.
        mParam =
            intent?.getSerializableExtra("key_record_param") as? RecordParam

        L.v("calendar是否为空:: ${mParam?.calendar == null}")
        if (mParam == null) {
            mParam = RecordParam()
            mParam!!.month = TimeCalendarUtil.getCurMonth()
            mParam!!.year = TimeCalendarUtil.getCurYear()

            mParam!!.calendar = Calendar.getInstance()
        }

        // mContext must be set before initView and refreshData, since the dialog and both adapters
        // dereference it with !!.
        mContext = this

        mAnimPresenter = PublishAnimPresenter()

        // Listeners are wired first, then refreshData renders the initial month and tab.
        initView()
        refreshData()
    }


    private var mAnimPresenter: PublishAnimPresenter? = null

    /**
     * Wires the expense and income tabs and the date button. Each action updates mCurBillType or
     * mParam and then calls refreshData.
     */
    private fun initView() {
        findViewById<TextView>(R.id.tv_indicator_view_left)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_indicator_view_right)?.visibility = View.INVISIBLE

        // The expense tab shows the left indicator, hides the right one and selects type 0.
        findViewById<TextView>(R.id.tv_title_count_down)?.setOnClickListener {
            findViewById<TextView>(R.id.tv_indicator_view_left)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_indicator_view_right)?.visibility = View.INVISIBLE
            mCurBillType = 0

            refreshData()
        }

        // The income tab shows the right indicator, hides the left one and selects type 1.
        findViewById<TextView>(R.id.tv_title_normal)?.setOnClickListener {
            findViewById<TextView>(R.id.tv_indicator_view_left)?.visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_indicator_view_right)?.visibility = View.VISIBLE
            mCurBillType = 1

            refreshData()
        }

        // Shows the day of the month, or 0 without a calendar. refreshData runs right after
        // initView and writes the month number into the same view.
        val day = mParam?.calendar?.get(Calendar.DAY_OF_MONTH) ?: 0
        findViewById<TextView>(R.id.tv_date_day)?.text = "$day"
        findViewById<RelativeLayout>(R.id.rl_right_calendar_button)?.let {
            it.setOnClickListener {
                var type = 2
                var curCalendar: Calendar? = mParam?.calendar

                var dialog = CommonSelectTimeDialog(mContext!!, type, curCalendar,
                    object : CommonSelectTimeDialog.ChooseTimeListener {
                        override fun callback(type: Int, calendar: Calendar?) {
                            // 1: 选择了年份, 0: 选择了年月
                            if (type == 1) {

                                mParam?.year = calendar?.get(Calendar.YEAR)
                                mParam?.calendar = calendar

                                L.v("选择了${mParam?.year}年")
                            } else if (type == 0) {
                                mParam?.year = calendar?.get(Calendar.YEAR)
                                // Calendar.MONTH is zero-based, so a March pick has MONTH 2 and
                                // stores month 3. A year-only pick (type 1) keeps the previous
                                // month.
                                mParam?.month = calendar?.get(Calendar.MONTH)?.plus(1)
                                mParam?.calendar = calendar

                                L.v("选择了${mParam?.year}年${mParam?.month}月")
                            }

                            // Runs for every callback type, including values handled by neither
                            // branch, so the screen is always redrawn after the dialog closes.
                            refreshData()
                        }
                    })
                dialog.show(mContext!!.supportFragmentManager, "choose_music")
            }
        }
    }


    fun refreshData() {
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar?.setTitle("${mParam?.month}月账单明细")

        // The month comes from the calendar and is shifted from zero-based. Without a calendar it
        // is 0 + 1, so the badge shows 1.
        val month = (mParam?.calendar?.get(Calendar.MONTH) ?: 0) + 1

        findViewById<TextView>(R.id.tv_date_day)?.text = "$month"

        // Order matters: the three steps below read the lists and wrapper percentages that
        // refreshTopData has just filled.
        refreshTopData()
        refreshZheXian()

        refreshPie() //圆环状

        refreshDetailList()
    }


    /**
     * Resets the labels to zero, then makes one pass over all stored bills. The pass sums the
     * month's income and expense, collects the selected type's bills for the detail list and line
     * chart, and groups them into category wrappers.
     */
    private fun refreshTopData() {
        findViewById<TextView>(R.id.tv_surplus_desc)?.text = "本月结余"
        findViewById<TextView>(R.id.tv_consume_desc)?.text = "本月支出"
        findViewById<TextView>(R.id.tv_income_desc)?.text = "本月收入"
        findViewById<TextView>(R.id.tv_money_amount)?.text = "¥ 0"
        findViewById<TextView>(R.id.tv_money_expend)?.text = "¥ 0"
        findViewById<TextView>(R.id.tv_money_income)?.text = "¥ 0"

        // The !! throws if year or month is null; the default path in onCreate sets both.
        val year: Int = mParam?.year!!
        val month: Int = mParam?.month!!
        // startTime is built once from year and month, then passed to isCurMonth to test every
        // bill's timestamp.
        val startTime: String = TimeCalendarUtil.getYYYYMM(year, month)

        // All shared lists are emptied in place, not replaced, because the adapters were given
        // these same objects.
        mMap.clear()

        mData.clear()
        mZheXianBillData.clear()
        mDetailBillData.clear()

        mAllBill = LocalBillManager.getAll()
        L.v("获取的数据大小 :: ${mAllBill?.size}")
        var bigSum = 0f
        var smallSum = 0f
        var times = 0
        mAllBill?.let {
            for (bean in it) {
                // Bills for which t.e(time) holds are logged and left out of every total and list.
                if (t.e(bean?.time)) {
                    L.w("book_tag", "保存的账单时间出错:: 时间字段为空了")
                    continue
                }
                // A null time falls back to the current clock time.
                val time = (bean?.time?.toLong() ?: System.currentTimeMillis())
                val validateClassicTitle = bean?.validateClassicTitle

                // Both totals are summed whatever the tab. Expense prices are negated, so with
                // positive prices smallSum goes negative: expenses of 30 and 20 plus an income of
                // 100 give smallSum -50 and bigSum 100. A null price throws on !!.
                if (TimeCalendarUtil.isCurMonth(startTime, time)) {
                    // 同月
                    if (bean?.bill_type == 0) {
                        smallSum += (-(bean.price!!))
                    } else if (bean?.bill_type == 1) {
                        bigSum += (bean.price!!)
                    }

                    // Only bills of the selected type are counted in times and added to the detail
                    // list.
                    if (bean?.bill_type == 0 && mCurBillType == 0) {
                        mDetailBillData.add(bean)
                        times++
                    } else if (bean?.bill_type == 1) {
                        if (mCurBillType == 1) {
                            mDetailBillData.add(bean)
                            times++
                        }
                    }

                    // The line chart takes the same-month bills whose type equals the selected
                    // type.
                    if (bean?.bill_type == mCurBillType) {
                        mZheXianBillData.add(bean)
                    }
                }

                // Grouping repeats the month and type tests and also needs a title for which t.e
                // is false. A bill that fails only the title test still appears in the detail list
                // but gets no category.
                if (TimeCalendarUtil.isCurMonth(startTime, time) && bean?.bill_type == mCurBillType && !t.e(
                        validateClassicTitle
                    )
                ) {
                    // For a title already seen, the bill is appended and its signed price is added
                    // to the running total_price.
                    if (mMap.containsKey(validateClassicTitle!!)) {
                        val wrapper: CommonDetailBillBeanWrapper? = mMap[validateClassicTitle]

                        wrapper?.data?.add(bean)
                        if (bean?.bill_type == 0) {
                            wrapper?.total_price =
                                wrapper?.total_price?.plus(-(bean.price!!))
                        } else if (bean?.bill_type == 1) {
                            wrapper?.total_price = wrapper?.total_price?.plus((bean.price!!))
                        }
                    } else {
                        // The first bill with a title creates the wrapper and stores it in both
                        // mMap and mData, so mData keeps first-appearance order until the sort
                        // below.
                        var wrapper = CommonDetailBillBeanWrapper()
                        wrapper?.time_desc = validateClassicTitle
                        wrapper?.data?.add(bean)
                        wrapper?.icon = bean?.validateClassicIcon

                        if (bean?.bill_type == 0) {
                            wrapper?.total_price = -(bean.price!!)
                        } else if (bean?.bill_type == 1) {
                            wrapper?.total_price = bean.price
                        }

                        mMap.put(validateClassicTitle, wrapper)
                        mData.add(wrapper)
                    }
                }
            }
        }


        // The net balance adds the negative expense sum: 100 + (-50) = 50 in the example above.
        var total: Float = bigSum + smallSum
        findViewById<TextView>(R.id.tv_money_amount)?.text =
            "¥ $total"
        findViewById<TextView>(R.id.tv_money_expend)?.text = "¥  $smallSum"
        findViewById<TextView>(R.id.tv_money_income)?.text = "¥  $bigSum"

        // Both tab branches render the same "共 n 笔" text with the number in red. Any other type
        // leaves the view untouched.
        if (mCurBillType == 0) {
            MagicTextViewUtil.getInstance(findViewById(R.id.tv_bill_times))
                .append("共")
                .append(" $times ", Color.RED)
                .append("笔").show()
        } else if (mCurBillType == 1) {
            MagicTextViewUtil.getInstance(findViewById(R.id.tv_bill_times))
                .append("共")
                .append(" $times ", Color.RED)
                .append("笔").show()
        }

        // smallSum 为负数, 这里得到收入与支出的总额
        val flowSum: Float = bigSum - smallSum
        // These are the shares of the two progress bars. With income 100 and expense -50, flowSum
        // is 150, giving about 0.333 for expense and 0.667 for income. With no bills flowSum is 0,
        // nothing is divided and both stay 0.
        var smallPercent = 0f
        var bigPercent = 0f
        if (flowSum > 0) {
            smallPercent = Math.abs(smallSum) * 1f / flowSum
            bigPercent = bigSum * 1f / flowSum
        }
        refreshProgress(smallPercent, bigPercent)


        // Each category's percent is recomputed from its bills as a signed total divided by the
        // matching type total, so the signs cancel: -30 over smallSum -50 gives 0.6, and 40 over
        // bigSum 100 gives 0.4. A zero type total sets 0 instead of dividing.
        for (wrapper in mData) {
            wrapper.count = wrapper.data?.size

            var totalPrice = 0f

            wrapper.data?.let {
                for (data in it) {
                    if (data?.bill_type == 0) {
                        totalPrice += (-(data.price!!))
                    } else if (data?.bill_type == 1) {
                        totalPrice += (data.price!!)
                    }
                }
            }

            if (mCurBillType == 0) {
                if (smallSum != 0f) {
                    wrapper.percent = totalPrice / smallSum
                } else {
                    wrapper.percent = 0f
                }
            } else if (mCurBillType == 1) {
                if (bigSum != 0f) {
                    wrapper.percent = totalPrice / bigSum
                } else {
                    wrapper.percent = 0f
                }
            }

            L.v(
                TAG_BASE,
                "计算后的百分比:: totalPrice= $totalPrice  totalConsume= $smallSum  totalIncome= $bigSum" +
                        "percent= ${wrapper?.percent}  "
            )
        }

        // Largest share first. This order drives both the category list and the order of the pie
        // slices.
        mData?.sortWith(Comparator { o1, o2 -> compareValues(o2.percent, o1.percent) })

        // The layout manager and adapter are created only on the first refresh. Later calls just
        // notify, since mData is refilled in place.
        if (mAdapter == null) {
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = RecyclerView.VERTICAL

            findViewById<RecyclerView?>(R.id.recycler_view_classic)?.setHasFixedSize(true)
            findViewById<RecyclerView?>(R.id.recycler_view_classic)?.isNestedScrollingEnabled = false

            mAdapter = RecordAdapter(mContext!!, mData)
            findViewById<RecyclerView?>(R.id.recycler_view_classic)?.layoutManager = layoutManager
            findViewById<RecyclerView?>(R.id.recycler_view_classic)?.adapter = mAdapter
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Updates each bar 400 ms later, posted on that bar's own view. Shares below 0.000001,
     * including negatives and NaN (the >= test is false for NaN), are drawn as 0. A missing view
     * means nothing is posted.
     */
    private fun refreshProgress(percentS: Float, percentB: Float) {
        findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_expend)
            ?.postDelayed({
                if (percentS >= 0.000001f) {
                    findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_expend)
                        ?.setLinePercentPreBack(percentS)
                } else {
                    findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_expend)
                        ?.setLinePercentPreBack(0f)
                }
            }, 400)

        findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_income)
            ?.postDelayed({
                if (percentB >= 0.000001f) {
                    findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_income)
                        ?.setLinePercentPreBack(percentB)
                } else {
                    findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_income)
                        ?.setLinePercentPreBack(0f)
                }
            }, 400)
    }


    /**
     * 刷新折线图
     */
    private fun refreshZheXian() {
        // Holds the per-day values handed to the line chart, one per point.
        val `val` = ArrayList<Float>()

        // The point count comes from RecordCircleZheXianView.getTimes for the shown calendar. It
        // is also the divisor for the daily average below.
        val times =
            RecordCircleZheXianView.getTimes(1, mParam?.calendar)

        // temp maps a zero-based day index to that day's summed raw price, so a bill formatted as
        // day "07" lands at index 6. A null time or price throws on !!.
        var temp = HashMap<Int, Float>()
        for (bill in mZheXianBillData) {
            val time = TimeFormatUtil.getTime(bill?.time?.toLong()!!, "dd")
            var index = time!!.toInt() - 1

            var origin: Float = temp.get(index) ?: 0f

            temp[index] = (origin + bill?.price!!)
        }

        //折现图的折点个数
        for (i in 0 until times) {
            // Days with no bills, or with a sum of 0 or less, are plotted as 0. Day indices at or
            // beyond times are not plotted.
            if ((temp[i] ?: 0f) > 0) {
                val value = temp[i]
                `val`.add(value!!)
            } else {
                `val`.add(0f)
            }
        }

        var realZheXianView = findViewById<RecordCircleZheXianView?>(R.id.record_view_zhe_xian_real)
        realZheXianView?.setType(
            1,
            `val`,
            mParam?.calendar
        )

        var totalCost = 0f
        // maxCost is the largest of the day sums plotted above. totalCost is the sum of absolute
        // prices.
        val maxCost = temp.values.maxOfOrNull { abs(it) } ?: 0f
        for (bill in mZheXianBillData) {
            val price = bill?.price ?: 0f
            val temp: Float = abs(price)

            totalCost += temp
        }

        // times is an Int, so this is float division: 300 over 30 points gives 10. A times of 0
        // yields Infinity or NaN rather than an exception.
        val avgCost = totalCost / times

        // The labels and figures depend on the tab. Any other type leaves the previous text in
        // place.
        if (mCurBillType == 0) {
            findViewById<TextView>(R.id.tv_day_top_desc)?.text = "单日支出最高"
            findViewById<TextView>(R.id.tv_day_top)?.text = QUtils.getSimplePrice(maxCost).toString()
            findViewById<TextView>(R.id.tv_day_avg_desc)?.text = "日均支出"
            findViewById<TextView>(R.id.tv_day_avg)?.text = QUtils.getSimplePrice(avgCost).toString()
            findViewById<TextView>(R.id.tv_month_total_desc)?.text = "本月支出"
            findViewById<TextView>(R.id.tv_month_total)?.text =
                QUtils.getSimplePrice(totalCost).toString()
        } else if (mCurBillType == 1) {
            findViewById<TextView>(R.id.tv_day_top_desc)?.text = "单日收入最高"
            findViewById<TextView>(R.id.tv_day_top)?.text = QUtils.getSimplePrice(maxCost).toString()
            findViewById<TextView>(R.id.tv_day_avg_desc)?.text = "日均收入"
            findViewById<TextView>(R.id.tv_day_avg)?.text = QUtils.getSimplePrice(avgCost).toString()
            findViewById<TextView>(R.id.tv_month_total_desc)?.text = "本月收入"
            findViewById<TextView>(R.id.tv_month_total)?.text =
                QUtils.getSimplePrice(totalCost).toString()
        }
    }

    protected var mParties = arrayOf(
        "Party A", "Party B", "Party C", "Party D", "Party E", "Party F", "Party G", "Party H",
        "Party I", "Party J", "Party K", "Party L", "Party M", "Party N", "Party O", "Party P",
        "Party Q", "Party R", "Party S", "Party T", "Party U", "Party V", "Party W", "Party X",
        "Party Y", "Party Z"
    )


    /**
     * 绘制环形图
     */
    private fun refreshPie() {
        // Builds one entry per category from its percent, labelled with its title. percent!!
        // throws if a wrapper has no percent.
        mEntries.clear()
        for (wrapper in mData) {
            val desc = wrapper?.time_desc
            val percent = wrapper?.percent

            mEntries.add(PieEntry(percent!!, desc))
        }

        // With percent values on, the chart shows each entry as its share of the total of all
        // entries, so the fractions from refreshTopData come out as percentages.
        findViewById<PieChart>(R.id.chart_pie).setUsePercentValues(true)
        findViewById<PieChart>(R.id.chart_pie)?.getDescription()?.setEnabled(false)
        findViewById<PieChart>(R.id.chart_pie)?.getLegend()?.setEnabled(false)

        findViewById<PieChart>(R.id.chart_pie)?.setExtraOffsets(10f, 10f, 10f, 10f)

        findViewById<PieChart>(R.id.chart_pie)?.dragDecelerationFrictionCoef = 0.95f

        // The hole is transparent, with a radius of 40 inside a translucent white ring reaching 46
        // at alpha 110. Both radii are percentages of the chart radius.
        findViewById<PieChart>(R.id.chart_pie).setDrawHoleEnabled(true)
        findViewById<PieChart>(R.id.chart_pie).setHoleColor(Color.TRANSPARENT)

        var centerTitle = ""
        if (mCurBillType == 0) {
            centerTitle = "支出统计"
        } else if (mCurBillType == 1) {
            centerTitle = "收入统计"
        } else {
            centerTitle = "统计"
        }

        findViewById<PieChart>(R.id.chart_pie).setCenterText(centerTitle)
        findViewById<PieChart>(R.id.chart_pie).setCenterTextColor(Color.parseColor("#ffffff"))

        findViewById<PieChart>(R.id.chart_pie).setTransparentCircleColor(Color.WHITE)
        findViewById<PieChart>(R.id.chart_pie).setTransparentCircleAlpha(110)

        findViewById<PieChart>(R.id.chart_pie).setTransparentCircleRadius(46f)
        findViewById<PieChart>(R.id.chart_pie).setHoleRadius(40f)

        findViewById<PieChart>(R.id.chart_pie).setDrawCenterText(true)

        findViewById<PieChart>(R.id.chart_pie).setRotationAngle(20f)
        // enable rotation of the chart by touch
        findViewById<PieChart>(R.id.chart_pie).setRotationEnabled(true)

        // setData rebuilds mEntries from mData and attaches the data to the chart before the label
        // styling and animation below.
        setData(3, 100f)

        // entry label styling  设置label的颜色
        findViewById<PieChart>(R.id.chart_pie).setDrawEntryLabels(true)
        findViewById<PieChart>(R.id.chart_pie).setEntryLabelColor(Color.BLACK)
        findViewById<PieChart>(R.id.chart_pie).setEntryLabelTextSize(10f)

        // The slices animate in along the Y axis over 1400 ms with ease-in-out.
        findViewById<PieChart>(R.id.chart_pie).animateY(1400, Easing.EaseInOutQuad)
    }

    private fun generateCenterSpannableText(): SpannableString {
        //设置图形中心的文字
        val s = SpannableString("MPAndroidChart\ndeveloped by Alex Fictional")
        s.setSpan(RelativeSizeSpan(1.7f), 0, 14, 0)
        s.setSpan(StyleSpan(Typeface.NORMAL), 14, s.length - 15, 0)
        s.setSpan(ForegroundColorSpan(Color.GRAY), 14, s.length - 15, 0)
        s.setSpan(RelativeSizeSpan(.8f), 14, s.length - 15, 0)
        s.setSpan(StyleSpan(Typeface.ITALIC), s.length - 14, s.length, 0)
        s.setSpan(
            ForegroundColorSpan(ColorTemplate.getHoloBlue()),
            s.length - 14,
            s.length,
            0
        )
        return s
    }

    //给饼状图设置数据
    private fun setData(count: Int, range: Float) {
        // Entries are rebuilt from mData here, so the data set always follows the sorted category
        // order.
        mEntries.clear()
        for (wrapper in mData) {
            val desc = wrapper?.time_desc
            val percent = wrapper?.percent

            mEntries.add(PieEntry(percent!!, desc))
        }

        // The data set label is empty because the legend is disabled in refreshPie.
        val dataSet = PieDataSet(mEntries, "")
        dataSet.setSliceSpace(0f)
        dataSet.setSelectionShift(5f)

        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)

        // add a lot of colors
        val colors = ArrayList<Int?>()
        // Several template palettes are joined and holo blue is added. With more slices than
        // colors, the data set reuses colors from the start of the list.
        for (c in ColorTemplate.VORDIPLOM_COLORS) colors.add(c)
        for (c in ColorTemplate.JOYFUL_COLORS) colors.add(c)
        for (c in ColorTemplate.COLORFUL_COLORS) colors.add(c)
        for (c in ColorTemplate.LIBERTY_COLORS) colors.add(c)
        for (c in ColorTemplate.PASTEL_COLORS) colors.add(c)
        colors.add(ColorTemplate.getHoloBlue())
        dataSet.colors = colors
        // Value lines take their slice's color. The 80 offset and the 0.5 and 0.4 segment lengths
        // position the labels and values drawn outside the slices.
        dataSet.isUsingSliceColorAsValueLineColor = true
        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.5f
        dataSet.valueLinePart2Length = 0.4f
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        val data = PieData(dataSet)
        data.setDrawValues(true)
        // A PercentFormatter bound to this chart appends a percent sign, because the chart uses
        // percent values.
        data.setValueFormatter(PercentFormatter(findViewById<PieChart>(R.id.chart_pie)))
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.BLACK)
        findViewById<PieChart>(R.id.chart_pie).setData(data)

        // undo all highlights
        findViewById<PieChart>(R.id.chart_pie).highlightValues(null)
        // highlightValues(null) above drops any selection left from the previous data; invalidate
        // then redraws with the new set.
        findViewById<PieChart>(R.id.chart_pie).invalidate()
    }


    /**
     * 绘制圆饼状图
     */
    private fun refreshPie1() {
        mEntries.clear()
        for (wrapper in mData) {
            val desc = wrapper?.time_desc
            val percent = wrapper?.percent

            mEntries.add(PieEntry(percent!!, desc))
        }

        findViewById<PieChart>(R.id.chart_pie)?.setUsePercentValues(true)
        findViewById<PieChart>(R.id.chart_pie)?.getDescription()?.setEnabled(false)
        findViewById<PieChart>(R.id.chart_pie)?.getLegend()?.setEnabled(false)

        findViewById<PieChart>(R.id.chart_pie)?.setExtraOffsets(5f, 5f, 5f, 5f)

        findViewById<PieChart>(R.id.chart_pie)?.dragDecelerationFrictionCoef = 0.95f

        findViewById<PieChart>(R.id.chart_pie)?.setCenterText("饼状图")

        findViewById<PieChart>(R.id.chart_pie)?.setDrawHoleEnabled(true)
        findViewById<PieChart>(R.id.chart_pie)?.setHoleColor(Color.WHITE)

        findViewById<PieChart>(R.id.chart_pie)?.setTransparentCircleColor(Color.WHITE)
        findViewById<PieChart>(R.id.chart_pie)?.setTransparentCircleAlpha(0)

        findViewById<PieChart>(R.id.chart_pie)?.setHoleRadius(0f)
        findViewById<PieChart>(R.id.chart_pie)?.setTransparentCircleRadius(31f)

        findViewById<PieChart>(R.id.chart_pie)?.setDrawCenterText(true)

        findViewById<PieChart>(R.id.chart_pie)?.setRotationAngle(0f)
        // enable rotation of the chart by touch
        findViewById<PieChart>(R.id.chart_pie)?.setRotationEnabled(true)
        findViewById<PieChart>(R.id.chart_pie)?.setHighlightPerTapEnabled(true)

        // entry label styling
        findViewById<PieChart>(R.id.chart_pie)?.setEntryLabelColor(Color.WHITE)
        findViewById<PieChart>(R.id.chart_pie)?.setEntryLabelTextSize(12f)


        //给饼状图设置数据
        val dataSet = PieDataSet(mEntries, "")
        dataSet.setDrawIcons(false)
        dataSet.setSliceSpace(0f)
        dataSet.setIconsOffset(MPPointF(0f, 40f))
        dataSet.setSelectionShift(5f)

        // add a lot of colors
        val colors = ArrayList<Int?>()
        for (c in ColorTemplate.VORDIPLOM_COLORS) colors.add(c)
        for (c in ColorTemplate.JOYFUL_COLORS) colors.add(c)
        for (c in ColorTemplate.COLORFUL_COLORS) colors.add(c)
        for (c in ColorTemplate.LIBERTY_COLORS) colors.add(c)
        for (c in ColorTemplate.PASTEL_COLORS) colors.add(c)
        colors.add(ColorTemplate.getHoloBlue())
        dataSet.colors = colors

        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter(findViewById<PieChart>(R.id.chart_pie)))
        data.setDrawValues(true)
        data.setValueTextColor(Color.WHITE)
        data.setValueTextSize(11f)
        findViewById<PieChart>(R.id.chart_pie)?.setData(data)

        // undo all highlights
        findViewById<PieChart>(R.id.chart_pie)?.highlightValues(null)
        findViewById<PieChart>(R.id.chart_pie)?.setDrawEntryLabels(true)
        findViewById<PieChart>(R.id.chart_pie)?.invalidate()


        findViewById<PieChart>(R.id.chart_pie)?.setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {

            override fun onValueSelected(e: Entry, h: Highlight) {
                val pie = e as PieEntry
            }

            override fun onNothingSelected() {
            }


        })
    }


    /**
     * Sorts by price with the largest first. Because compareValues ranks null below any value,
     * null prices land last in this reversed order.
     */
    private fun refreshDetailList() {
        mDetailBillData.sortWith(Comparator { o1, o2 -> compareValues(o2.price, o1.price) })

        // With no bills of the selected type this month, the empty layout is shown. Its button
        // opens the publish screen with a fresh PublishParam.
        if (mDetailBillData.size <= 0) {
            findViewById<CommonEmptyLayout?>(R.id.layout_empty)?.visibility = View.VISIBLE
            findViewById<CommonEmptyLayout?>(R.id.layout_empty)?.setTitle("没有账单")
            findViewById<CommonEmptyLayout?>(R.id.layout_empty)?.setDesc("该时间段没有账单记录哦，去记录一笔账单吧~")
            findViewById<CommonEmptyLayout?>(R.id.layout_empty)?.getButton()?.setOnClickListener {
                var param = PublishParam()
                JumpUtils.goPublishActivity(mContext, param)
            }
        } else {
            findViewById<CommonEmptyLayout?>(R.id.layout_empty)?.visibility = View.GONE
        }

        // Uses the same create-once pattern as the category list, since refreshTopData refills
        // mDetailBillData in place.
        if (mDetailAdapter == null) {
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = RecyclerView.VERTICAL

            findViewById<RecyclerView>(R.id.recycler_view_detail)?.setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.recycler_view_detail)?.isNestedScrollingEnabled = false

            mDetailAdapter = RecordDetailAdapter(mContext!!, mDetailBillData)
            findViewById<RecyclerView>(R.id.recycler_view_detail)?.layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.recycler_view_detail)?.adapter = mDetailAdapter
            mDetailAdapter?.notifyDataSetChanged()
        } else {
            mDetailAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * greenrobot EventBus calls this for each posted EventDetailRefresh while the activity is
     * registered. Under the default posting thread mode it runs on the poster's thread, and
     * refreshData touches views, so events should come from the main thread.
     */
    @Subscribe
    fun onSelectClassicEvent(event: EventDetailRefresh) {
        refreshData()
    }

    /**
     * Unregistering here ends event delivery to this activity once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        XYEventBusUtil.unregister(this)
    }
}
