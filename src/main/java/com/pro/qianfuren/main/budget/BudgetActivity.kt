/*
 * Shows and edits the selected book's budget for one month: a total amount and a list of
 * per-category budgets. onCreate sets up the window, registers for events and sets the viewed
 * month to the present. initView wires the click handlers, and refreshData finds the budget for
 * the book, year and month in the cached list mAllBudget, then fills the views and the adapter.
 * Editing the total calls save, which updates or appends a budget in mAllBudget and writes the
 * whole list back. mAllBudget is loaded lazily and shared by every method here, and onEvent
 * replaces it with a fresh copy from storage.
 */
package com.pro.qianfuren.main.budget

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pro.common.base.CommonCallback
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.L
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventBudgetRefreshChildClassic
import com.pro.qianfuren.main.budget.adapter.BudgetAdapter
import com.pro.qianfuren.main.budget.bean.CommonBudgetBean
import com.pro.qianfuren.main.budget.bean.CommonBudgetClassicBean
import com.pro.qianfuren.main.budget.dlg.BudgetOperationDialog
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QJavaUtil
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalBudgetManager
import com.pro.qianfuren.widget.mytimepicker.CommonSelectTimeDialog
import kotlinx.android.synthetic.main.activity_budget.*
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar

class BudgetActivity : BaseActivity() {

    private lateinit var mContext: FragmentActivity
    /**
     * Month and year being viewed; refreshData and save dereference it with !!, so onCreate sets
     * it before either runs.
     */
    var mSelectedCalendar: Calendar? = null
    /**
     * Total for the viewed month; refreshData sets it to 0 when the month has no budget.
     */
    var mTotalPrice: Float? = 0f
    /**
     * Filled on the first refreshData from the currently selected book and not reassigned
     * afterwards.
     */
    private var mBookId: String? = null
    /**
     * Same list instance the adapter holds; refreshData clears and refills it in place so
     * notifyDataSetChanged shows the new contents.
     */
    private val mData = ArrayList<CommonBudgetClassicBean>()
    private var mAdapter: BudgetAdapter? = null
    /**
     * Null until the first refreshData loads it; delete, modify and save all mutate this list
     * before persisting it.
     */
    private var mAllBudget: ArrayList<CommonBudgetBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Paired with unregister in onDestroy so onEvent only runs while the activity exists.
        XYEventBusUtil.register(this)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_budget)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()

        mContext = this

        mSelectedCalendar = Calendar.getInstance()

        initView()
        refreshData()

    }

    private fun initView() {
        rl_right_calendar_button?.setOnClickListener {
            // The callback logs only for result types 0 and 1; for any type it stores the returned
            // calendar and refreshes.
            val type = 2
            val selectedCalendar = mSelectedCalendar
            val callback = object : CommonSelectTimeDialog.ChooseTimeListener {
                override fun callback(type: Int, currentCalendar: Calendar?) {
                    when (type) {
                        0 -> {
                            val curYear = currentCalendar?.get(Calendar.YEAR)
                            val curMonth = currentCalendar?.get(Calendar.MONTH)?.plus(1)
                            L.v("选择了${curYear}年${curMonth}月")
                        }
                        1 -> {
                            val curYear = currentCalendar?.get(Calendar.YEAR)
                            L.v("选择了${curYear}年")
                        }
                    }
                    mSelectedCalendar = currentCalendar
                    QUtils.printTime(mSelectedCalendar)
                    refreshData()
                }
            }
            CommonSelectTimeDialog(mContext, type, selectedCalendar, callback).show(
                    mContext.supportFragmentManager, "choose_music")
        }

        rl_total?.setOnClickListener {
            CommonKeyBoardDialog(
                    this@BudgetActivity,
                    object : CommonCallback<String?> {
                        override fun call(t: String?) {
                            // The input is parsed, normalised through getSimplePrice and saved at
                            // once, so every confirmed entry is persisted.
                            mTotalPrice = QUtils.getSimplePrice(QUtils.getFloat(t))!!.toFloat()
                            tv_total_budget_value?.text =
                                    QUtils.getPriceTextWidthTag(mTotalPrice).toString()
                            save()
                        }
                    }
            ).show()
        }

        tv_submit?.setOnClickListener {
            JumpUtils.goBudgetCreate(mContext)
        }
    }

    fun refreshData() {

        // Calendar.MONTH is zero-based, so March gives 2 and the label shows 3; a null calendar
        // shows 1.
        val month: Int = (mSelectedCalendar?.get(Calendar.MONTH) ?: 0) + 1
        tv_date_day?.setText(month.toString())

        if (mBookId == null) {
            mBookId = LocalBookManager.getCurSelectBookId()
        }

        val year = mSelectedCalendar!!.get(Calendar.YEAR)
        val mon = mSelectedCalendar!!.get(Calendar.MONTH) + 1
        QUtils.printTime(mSelectedCalendar)
        L.v("当前的年份" + year + "    当前的月份" + mon)

        title_bar?.setTitle("${year}年${mon}月预算")

        // Loaded once; later reloads happen only in onEvent.
        if (mAllBudget == null) {
            mAllBudget = LocalBudgetManager.getAll()
        }

        // A budget matches on book id, year and 1-based month; if several match, the last one in
        // the list wins. An entry with a null time is dated now, so it matches only when the
        // present month is selected.
        var budget: CommonBudgetBean? = null
        mAllBudget?.forEach {
            val ymArray = QJavaUtil.getYMArray(it?.time ?: System.currentTimeMillis())
            val curBudgetYear = ymArray[0]
            val curBudgetMonth = ymArray[1]
            if (it?.book_id == mBookId && year == curBudgetYear && mon == curBudgetMonth) {
                budget = it
            }
        }
        // When no budget matches, the month's total is 0.
        if (budget != null) {
            //一级分类
            mTotalPrice = QUtils.getSimplePrice(budget!!.total_price)?.toFloat()
            // Positive totals show their value; zero or negative show "¥ 0".
            if (mTotalPrice!! > 0) {
                tv_total_budget_value?.text = "¥ $mTotalPrice"
            } else {
                tv_total_budget_value?.text = "¥ 0"
            }
            tv_money_expend1?.text = "¥ 0"
            tv_money_expend?.text = "¥ 0"
        } else {
            mTotalPrice = 0f
            tv_total_budget_value?.text = "¥ 0"
        }

        // With no matching budget the list stays empty and the placeholder below appears.
        mData.clear()
        //二级分类
        budget?.budget_classic_list?.forEach {
            mData.add(it)
        }
        if (mData.size <= 0) {
            layout_empty?.visibility = View.VISIBLE
            layout_empty?.setTitle("没有预算")
            layout_empty?.setDesc("该时间段没有设置预算哦，去新建预算吧~")
            // The placeholder's button is hidden, leaving tv_submit as the way to create a budget.
            layout_empty?.getButton()?.visibility = View.GONE
        } else {
            layout_empty?.visibility = View.GONE
        }

        // The adapter is built once; the first callback opens an item's detail and the second
        // offers modify or delete. Later calls only notify it.
        if (mAdapter == null) {
            val layoutManager = LinearLayoutManager(mContext)
            //设置竖直方向
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            recycler_view?.setHasFixedSize(true)

            //禁止滚动事件冲突以及嵌套滚动问题
            recycler_view?.setHasFixedSize(true)
            recycler_view?.isNestedScrollingEnabled = false
            recycler_view?.setItemViewCacheSize(600)

            mAdapter = BudgetAdapter(
                    mContext, mData,
                    object : CommonSelectCallBack<CommonBudgetClassicBean> {
                        override fun onSelect(
                                position: Int?,
                                t: CommonBudgetClassicBean?
                        ) {
                            JumpUtils.goBudgetDetail(mContext, t)
                        }
                    },
                    object : CommonSelectCallBack<CommonBudgetClassicBean> {
                        override fun onSelect(
                                position: Int?,
                                bean: CommonBudgetClassicBean?
                        ) {
                            var dialog = BudgetOperationDialog(
                                    mContext,
                                    BudgetOperationDialog.getBuilder(), object : BudgetOperationDialog.Callback {
                                override fun toModify(dialog: BudgetOperationDialog) {
                                    CommonKeyBoardDialog(
                                            this@BudgetActivity,
                                            object : CommonCallback<String?> {
                                                override fun call(t: String?) {
                                                    // The typed text is parsed to a float;
                                                    // modifyChildClassicBudget normalises it with
                                                    // getSimplePrice before storing it.
                                                    modifyChildClassicBudget(position, bean, QUtils.getFloat(t))
                                                }
                                            }
                                    ).show()
                                }

                                override fun toDelete(dialog: BudgetOperationDialog) {
                                    delete(position, bean)
                                }
                            })
                            dialog.setCancelable(true)
                            dialog.show()
                        }

                    }
            )
            recycler_view?.setLayoutManager(layoutManager)
            recycler_view?.setAdapter(mAdapter)

        } else {
            mAdapter?.notifyDataSetChanged()
        }


    }

    fun delete(position: Int?, bean: CommonBudgetClassicBean?) {
        // Looks up the viewed month's budget in the shared cache, so the removal below edits
        // mAllBudget in place and refreshData then reads the result.
        val budgetBean =
                LocalBudgetManager.getBudgetBean(mBookId, mSelectedCalendar, mAllBudget)
        // Removes by adapter position, so it relies on mData having the same order as the budget's
        // category list.
        LocalBudgetManager.deleteSecondClassic(mAllBudget!!, budgetBean, position)
        refreshData()
    }

    fun modifyChildClassicBudget(position: Int?, bean: CommonBudgetClassicBean?, price: Float?) {

        val budgetBean =
                LocalBudgetManager.getBudgetBean(mBookId, mSelectedCalendar, mAllBudget)
        if (budgetBean == null) {
            XYToastUtil.show("没有找到对应预算，请重新尝试")
            return
        }

        // Matches by type title, not position: every entry whose title equals the chosen one gets
        // the new price, and two null titles count as equal.
        budgetBean.budget_classic_list?.forEachIndexed { index, commonBudgetClassicBean ->
            if (commonBudgetClassicBean?.type?.title.equals(bean?.type?.title)) {
                commonBudgetClassicBean?.price = QUtils.getSimplePrice(price)!!.toFloat()
            }
        }

        // The whole cached list is written back, including any other unsaved changes in it.
        LocalBudgetManager.put(mAllBudget)

        // This method does not refresh the views itself; the event reaches onEvent, which reloads
        // from storage and redraws.
        XYEventBusUtil.post(EventBudgetRefreshChildClassic())

    }

    fun save() {
        // When no budget exists for the viewed month, a new one gets an id from getValidateID and
        // is appended only after all of its fields are set.
        var isNew = false
        var budget =
                LocalBudgetManager.getBudgetBean(mBookId, mSelectedCalendar, mAllBudget)
        var budgetId: String? = null
        if (budget == null) {
            isNew = true
            budgetId = LocalBudgetManager.getValidateID(mAllBudget)
            budget = CommonBudgetBean()
        } else {
            budgetId = budget!!.id
        }
        // The book records the budget id for this month before the budget itself is written.
        LocalBookManager.updateSelectedBookBudgetId(mBookId, mSelectedCalendar!!.time.time, budgetId)
        budget!!.id = budgetId
        // Each save resets title and desc to empty and type to 0, even on an existing budget; its
        // category list is left as it is.
        budget!!.title = ""
        budget!!.total_price = mTotalPrice
        budget!!.book_id = mBookId
        // Stores the selected instant; refreshData maps it back to year and month when matching.
        budget!!.time = mSelectedCalendar!!.time.time
        budget!!.type = 0
        budget!!.desc = ""
        if (isNew) {
            //一级分类
            mAllBudget?.add(budget!!)
        }
        LocalBudgetManager.put(mAllBudget)
    }

    @Subscribe
    fun onEvent(bean: EventBudgetRefreshChildClassic) {
        // Replaces the cache with a fresh copy from storage, so the edited in-memory list is
        // dropped.
        mAllBudget = LocalBudgetManager.getAll()
        refreshData()
    }

    override fun onDestroy() {
        XYEventBusUtil.unregister(this)
        super.onDestroy()
    }
}
