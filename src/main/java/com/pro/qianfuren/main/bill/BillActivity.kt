/*
 * Shows a yearly bill summary for the selected year. All stored bills are loaded once, and the
 * year's income and consumption are totalled overall and per month. The totals fill the header
 * texts and two progress bars, and a twelve-row month list is sorted with December first.
 * refreshTopInfo rebuilds mMap and fills its monthly sums, and refreshList then reads mMap, so
 * refreshTopInfo must run first. Choosing a time in the dialog replaces mSelectedCalendar and
 * reruns both; tapping a month row sets that month on the same calendar and opens the record
 * screen.
 */
package com.pro.qianfuren.main.bill

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.bill.adapter.BillAdapter
import com.pro.qianfuren.main.bill.bean.CommonBillItemShowBean
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.record.bean.RecordParam
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.layoutoperatimaze.LightningLayout
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.widget.LineHorTwoProgressWithBackView
import com.pro.qianfuren.widget.TitleBar
import com.pro.qianfuren.widget.mytimepicker.CommonSelectTimeDialog
import java.util.Calendar

class BillActivity : BaseActivity() {

    /**
     * Only its year decides which bills are counted. The same object is handed to the dialog and
     * to RecordParam, and a row tap changes its month in place.
     */
    var mSelectedCalendar: Calendar? = null
    private var mContext: FragmentActivity? = null
    /**
     * Backing list handed to the adapter once; it is cleared and refilled in place so
     * notifyDataSetChanged shows the new rows.
     */
    private val mData: ArrayList<CommonBillItemShowBean> = ArrayList()
    /**
     * Keyed 1 to 12, one bean per month, replaced with fresh beans on every refreshTopInfo so
     * earlier sums are not carried over.
     */
    private val mMap: HashMap<Int, CommonBillItemShowBean> = HashMap()
    private var mAdapter: BillAdapter? = null
    private var mFirstInit = true
    /**
     * Filled on the first refreshTopInfo and reused for the activity's lifetime; later refreshes
     * do not reload bills.
     */
    private var mAllBill: ArrayList<CommonBillItemBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be requested before content is set, so it comes ahead of super.onCreate and
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(LightningLayout(this, R.layout.activity_bill))
        XYStatusBarUtil.initWindowTheme(this)
        this.afterInflate()

        mContext = this
        // The listener needs the views, and refreshList depends on the mMap that refreshTopInfo
        // builds, so this order matters.
        initView()
        refreshTopInfo()
        refreshList()
    }

    private fun initView() {
        if (mSelectedCalendar == null) {
            mSelectedCalendar = Calendar.getInstance()
        }
        val activity = this
        findViewById<RelativeLayout>(R.id.rl_right_calendar_button)?.setOnClickListener {
            val dialog = CommonSelectTimeDialog(
                    this@BillActivity.mContext!!, 1, this@BillActivity.mSelectedCalendar,
                    object : CommonSelectTimeDialog.ChooseTimeListener {
                        override fun callback(timeType: Int, calendar: Calendar?) {
                            // Type 0 toasts year and month, type 1 toasts only the year; any other
                            // type shows nothing but still refreshes.
                            when (timeType) {
                                0 -> {
                                    XYToastUtil.show("选择了" + calendar?.get(Calendar.YEAR) + "年" + (calendar?.get(Calendar.MONTH)
                                            ?.plus(1)) + "月")
                                }
                                1 -> {
                                    XYToastUtil.show("选择了" + calendar?.get(Calendar.YEAR) + "年")
                                }
                            }
                            // A null calendar is accepted here; refreshTopInfo then replaces it
                            // with the current time.
                            activity.mSelectedCalendar = calendar
                            activity.refreshTopInfo()
                            activity.refreshList()
                        }
                    })
            dialog.show(mContext!!.supportFragmentManager, "choose_music")
        }
    }

    fun refreshTopInfo() {
        // Calendar months are zero-based, so March (2) displays as 3; a null calendar shows 1
        // because the null check comes further down.
        val selectMonth = ((mSelectedCalendar?.get(Calendar.MONTH) ?: 0) + 1)
        //1、日期
        val dateView = findViewById<TextView>(R.id.tv_date_day)
        dateView?.text = "$selectMonth"
        //2、reset
        mMap.clear()
        var month = 1
        while (month <= 12) {
            val bean = CommonBillItemShowBean()
            bean.id = "$month"
            bean.title = "$month" + "月"
            bean.month = month
            mMap[month] = bean
            month++
        }
        //3、每月账单相关
        if (mSelectedCalendar == null) {
            mSelectedCalendar = Calendar.getInstance()
        }
        val selectYear = mSelectedCalendar?.get(Calendar.YEAR)
        //标题
        val barView = findViewById<TitleBar>(R.id.title_bar)
        barView?.setTitle("${selectYear}" + "年" + "每月账单")
        //获取所有账单信息
        if (mAllBill == null) {
            mAllBill = LocalBillManager.getAll()
        }
        val list = mAllBill
        var totalConsumePrice = 0f
        var totalIncomePrice = 0f
        list?.forEach { bill ->
            if (TextCheckUtil.isEmpty(bill?.time)) {
                L.w("book_tag", "保存的账单时间出错:: 时间字段为空了")
            } else {
                // The time field holds epoch milliseconds as text; a non-numeric value makes
                // toLong throw.
                val time = bill?.time?.toLong() ?: System.currentTimeMillis()
                //判断是不是当年
                val isCurYear = TimeCalendarUtil.isCurYear(selectYear?.toString(), time)
                if (isCurYear) {
                    //1、计算总支出等
                    if (bill?.bill_type == 0) {
                        // Consumption is kept negative: a 30 expense moves the total from 0 to
                        // -30. Bill types other than 0 and 1 are skipped.
                        totalConsumePrice += -(bill?.price!!)
                    } else if (bill?.bill_type == 1) {
                        totalIncomePrice += (bill?.price!!)
                    }
                    //2、计算每月收支
                    val month = TimeFormatUtil.getTime(time, "MM")
                    val monthBean = mMap[month.toInt()]
                    if (bill?.bill_type == 0) {
                        monthBean?.price_consume = monthBean?.price_consume?.plus(-(bill?.price!!))
                    } else if (bill?.bill_type == 1) {
                        monthBean?.price_income = monthBean?.price_income?.plus((bill?.price!!))
                    }
                }
            }
        }
        // Income 100 plus consumption -30 gives a surplus of 70.
        val totalSurplusPrice = totalIncomePrice + totalConsumePrice
        findViewById<TextView>(R.id.tv_money_amount)?.text = "¥ " + QUtils.getSimplePrice(totalSurplusPrice)
        findViewById<TextView>(R.id.tv_money_expend)?.text = "¥ " + QUtils.getSimplePrice(totalConsumePrice)
        findViewById<TextView>(R.id.tv_money_income)?.text = "¥ " + QUtils.getSimplePrice(totalIncomePrice)
        //4、动画数据
        val totalPrice = totalIncomePrice - totalConsumePrice
        val totalConsumePricePercent = if (totalPrice > 0) Math.abs(totalConsumePrice) * 1f / totalPrice else 0f
        val totalIncomePricePercent = if (totalPrice > 0) totalIncomePrice * 1f / totalPrice else 0f
        // Only the first refresh posts the bar update 400 ms later; later refreshes apply it at
        // once.
        if (mFirstInit) {
            mFirstInit = false
            findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_expend)?.postDelayed({
                findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_expend)?.setLinePercentPreBack(totalConsumePricePercent)
            }, 400)
            findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_income)?.postDelayed({
                findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_income)?.setLinePercentPreBack(totalIncomePricePercent)
            }, 400)
        } else {
            findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_expend)?.setLinePercentPreBack(totalConsumePricePercent)
            findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_income)?.setLinePercentPreBack(totalIncomePricePercent)
        }
    }

    fun refreshList() {
        mData.clear()
        if (mSelectedCalendar == null) {
            mSelectedCalendar = Calendar.getInstance()
        }
        // HashMap iteration order is not month order, which is why the sort below is needed.
        mMap.forEach {
            it.value.let {
                // Surplus is the month's income plus its consumption, which is stored negated.
                it.price_surplus = (it.price_income ?: 0F) + (it.price_consume ?: 0F)
            }
            mData.add(it.value)
        }
        // Puts month 12 at the top and month 1 at the bottom.
        mData.sortByDescending { it.month }
        // The adapter and RecyclerView setup run once; later calls only notify, because mData is
        // the same list the adapter holds.
        if (mAdapter == null) {
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            findViewById<RecyclerView>(R.id.recycler_view)?.setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.recycler_view)?.setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.recycler_view)?.setNestedScrollingEnabled(false)
            findViewById<RecyclerView>(R.id.recycler_view)?.setItemViewCacheSize(600)
            mAdapter = BillAdapter(mContext!!, mData, object : CommonSelectCallBack<CommonBillItemShowBean> {
                override fun onSelect(position: Int?, bean: CommonBillItemShowBean?) {
                    val param = RecordParam()
                    //时间
                    val month = bean?.id?.toInt() ?: 1
                    // Tapping "3月" sets the zero-based month 2, so param.month becomes 3. The
                    // header date shows this month on the next refreshTopInfo.
                    mSelectedCalendar?.set(Calendar.MONTH, month - 1)
                    param.year = mSelectedCalendar?.get(Calendar.YEAR)
                    param.month = mSelectedCalendar?.get(Calendar.MONTH)?.plus(1)
                    // Passes the activity's own Calendar object, not a copy.
                    param.calendar = mSelectedCalendar
                    JumpUtils.goRecordActivity(this@BillActivity.mContext, param)
                }
            })
            findViewById<RecyclerView>(R.id.recycler_view)?.setLayoutManager(linearLayoutManager)
            findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

}
