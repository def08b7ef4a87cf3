/*
 * Lets the user pick a spending category and type in an amount, then saves that amount as a
 * category budget for the current book at the selected calendar time. onCreate sets
 * mSelectedCalendar first and then calls initRecycleView. initRecycleView resolves the book id,
 * caches all budgets in mAllBudget and flattens the book's categories into mData for the adapter.
 * The adapter callback fills mCurClassicType, and the keypad dialog fills mPrice. save checks both
 * values, then finds or creates the CommonBudgetBean for that book and time. It appends one
 * CommonBudgetClassicBean, writes back the whole cached list, posts a refresh event and finishes.
 */
package com.pro.qianfuren.main.budget

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.base.CommonCallback
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventBudgetRefreshChildClassic
import com.pro.qianfuren.main.budget.adapter.BudgetCreateAdapter
import com.pro.qianfuren.main.budget.bean.CommonBudgetBean
import com.pro.qianfuren.main.budget.bean.CommonBudgetClassicBean
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.utils.QJavaUtil
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalBudgetManager
import com.pro.qianfuren.utils.local.LocalClassicManager
import com.pro.qianfuren.widget.TitleBar
import java.util.Calendar

class BudgetCreateActivity : BaseActivity()
{
    private var mContext: FragmentActivity? = null

    private val mData = ArrayList<CommonClassicBean>()

    private var mAdapter: BudgetCreateAdapter? = null

    private var mBookId: String? = null

    /**
     * Set only by the adapter's selection callback; while it is still null, save shows a toast and
     * stops.
     */
    private var mCurClassicType: CommonClassicBean? = null

    /**
     * Starts at 0, so save rejects the form until the keypad dialog has supplied a non-zero
     * amount.
     */
    var mPrice: Float? = 0f

    /**
     * Loaded once in initRecycleView and reused by save. save may append a new bean to this list
     * and then persists the entire list.
     */
    private var mAllBudget: ArrayList<CommonBudgetBean>? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_budget_create)
        XYStatusBarUtil.initWindowTheme(this)

        afterInflate()
        mContext = this
        // This must happen before initRecycleView, because both it and save read the calendar with
        // !!.
        mSelectedCalendar = Calendar.getInstance()

        initView()
        initRecycleView()
    }

    private fun initView()
    {
        findViewById<TitleBar>(R.id.title_bar)?.rightButton?.text = "保存"
        findViewById<TitleBar>(R.id.title_bar)?.rightButton?.visibility = View.VISIBLE
        findViewById<TitleBar>(R.id.title_bar)?.rightButton?.setOnClickListener {
            save()
        }

        findViewById<RelativeLayout>(R.id.rl_date_range)?.setOnClickListener {
            CommonKeyBoardDialog(this, object : CommonCallback<String?>
            {
                override fun call(bean: String?)
                {
                    findViewById<TextView>(R.id.tv_budget_value)?.text = "¥ $bean"
                    // The label keeps the raw keypad string. mPrice holds that string converted by
                    // QUtils.getFloat and then passed through getSimplePrice.
                    mPrice = QUtils.getSimplePrice(QUtils.getFloat(bean)).toFloat()

                }
            }).show()
        }
    }

    private var mSelectedCalendar: Calendar? = null
    private fun initRecycleView()
    {
        if (mBookId == null)
        {
            // If no book id has been set yet, the currently selected book is used. That id drives
            // both the category query and the budget lookup in save.
            mBookId = LocalBookManager.getCurSelectBookId()
        }
        val year = mSelectedCalendar!!.get(Calendar.YEAR)
        val month = mSelectedCalendar!!.get(Calendar.MONTH) + 1
        QUtils.printTime(mSelectedCalendar)
        L.v("当前的年份" + year + "    当前的月份" + month)

        if (mAllBudget == null)
        {
            mAllBudget = LocalBudgetManager.getAll()
        }

        mAllBudget?.forEach {
            val time = it?.time ?: System.currentTimeMillis()
            val dateArray = QJavaUtil.getYMArray(time)
            val localYear = dateArray[0]
            val localMonth = dateArray[1]
            if (it?.book_id != mBookId)
            {
                return@forEach
            }
        }

        // Flattens two levels into one list, parents first and then their children, skipping any
        // entry whose id is "-1". The children of a skipped parent are still added. For example,
        // parent A with children B and C yields A, B, C.
        val allClassic = LocalClassicManager.getAll(mBookId, 0)
        allClassic?.forEach {
            if (it?.id != "-1")
            {
                mData.add(it)
            }

            it?.secondClassicList?.forEach {
                if (it?.id != "-1")
                {
                    mData.add(it)
                }
            }
        }

        mAdapter = BudgetCreateAdapter(mContext!!, mData, object : CommonSelectCallBack<CommonClassicBean>
        {
            override fun onSelect(position: Int?, bean: CommonClassicBean?)
            {
                // A selection only records the bean and echoes its title in a toast; nothing is
                // saved until the title-bar button calls save.
                mCurClassicType = bean
                XYToastUtil.show(bean?.title.toString())
            }
        })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
    }

    private fun save()
    {
        if (mCurClassicType == null)
        {
            XYToastUtil.show("请选择分类")
            return
        }

        // The elvis operator makes a null price count as zero, so both null and 0 are rejected.
        if (QUtils.isEqualZero(mPrice ?: 0f))
        {
            XYToastUtil.show("请输入金额")
            return
        }

        val book = LocalBookManager.getCurSelectedBook()
        val curBookId = book?.id
        if (TextCheckUtil.isEmpty(curBookId))
        {
            XYToastUtil.show("获取账本数据失败，请尝试重新选择账本~")
            return
        }

        // 已经存在数据，则优先往当前数据添加 budget_classic_list
        var isNeededAdd = false
        val now: Calendar? = mSelectedCalendar
        // Searches the cached list for the record matching mBookId and the selected time; null
        // means a new record must be built.
        var curBudgetBean = LocalBudgetManager.getBudgetBean(mBookId, now, mAllBudget)

        var localID = ""
        if (curBudgetBean == null)
        {
            curBudgetBean = CommonBudgetBean()
            isNeededAdd = true
            // The id is computed against the list before the new bean is appended to it.
            localID = LocalBudgetManager.getValidateID(mAllBudget)
        }
        else
        {
            localID = curBudgetBean.id
        }

        // 修改当前账本中，当前时间点的ID
        LocalBookManager.updateSelectedBookBudgetId(book?.id, mSelectedCalendar!!.time.time, localID)

        if (isNeededAdd)
        {
            // Only a newly created bean gets these fields; an existing bean keeps its own values.
            curBudgetBean.id = localID
            curBudgetBean.title = ""
            curBudgetBean.book_id = book?.id
            curBudgetBean.desc = ""
            curBudgetBean.time = mSelectedCalendar!!.time.time
        }

        curBudgetBean.budget_classic_list?.forEach {
            // Duplicates are detected by category title, not by id. Returning here skips the
            // append, the persist and the event post, and leaves the activity open.
            if (mCurClassicType?.title == it?.type?.title)
            {
                XYToastUtil.show("该分类已经存在")
                return
            }
        }

        val budgetClassic = CommonBudgetClassicBean()
        budgetClassic.id = ""
        budgetClassic.price = mPrice
        budgetClassic.type = mCurClassicType

        // 当前账本数据下新建一个分类预算
        curBudgetBean.budget_classic_list?.add(budgetClassic)

        // 所有的预算列表中 -》添加当前类型的明细数据 (an existing budget is already in the list)
        if (isNeededAdd)
        {
            // An existing bean is already in mAllBudget and was changed in place, so only a new
            // one needs adding.
            mAllBudget?.add(curBudgetBean)
        }

        // 持久化新增的预算数据
        LocalBudgetManager.put(mAllBudget)

        // Posting this event lets other screens reload their budget data; finish then closes this
        // screen.
        XYEventBusUtil.post(EventBudgetRefreshChildClassic())

        finish()
    }
}
