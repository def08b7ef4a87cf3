/*
 * Shows one budget category's detail screen, with its budget total and its bills grouped by day.
 * onCreate reads the category bean from the intent before initView fills the header and builds the
 * list through initRecycleView. Tapping the total row opens a keyboard dialog. Its callback stores
 * the entered amount in mTotalPrice, and save writes that amount into the current book's budget
 * for the present month, then posts a refresh event. mMap indexes by day string the same wrapper
 * objects that mData holds in display order.
 */
package com.pro.qianfuren.main.budget

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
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
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventBudgetRefreshChildClassic
import com.pro.qianfuren.main.budget.adapter.BudgetDetailAdapter
import com.pro.qianfuren.main.budget.bean.CommonBudgetBean
import com.pro.qianfuren.main.budget.bean.CommonBudgetClassicBean
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QJavaUtil
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalBudgetManager
import java.util.Calendar

class BudgetDetailActivity : BaseActivity() {

    private lateinit var mContext: FragmentActivity
    /**
     * Null when the extra is missing or is not this type, in which case every lookup through it
     * below is null.
     */
    private var mCurChildClassicBean: CommonBudgetClassicBean? = null
    /**
     * Changed only by the keyboard callback, and save copies it into the matching category of the
     * stored budget.
     */
    private var mTotalPrice: Float? = 0f
    private val mData = arrayListOf<CommonDetailBillBeanWrapper>()
    /**
     * Lets each bill find its day's wrapper without scanning mData. It is cleared together with
     * mData at the start of each rebuild.
     */
    private val mMap = hashMapOf<String, CommonDetailBillBeanWrapper?>()
    private var mAdapter: BudgetDetailAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_budget_detail)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        // Must be read before initView, because the header and the bill filter both depend on it.
        mCurChildClassicBean = intent?.getSerializableExtra("key_budget_classic_child_bean") as? CommonBudgetClassicBean
        // Set before initView, since initRecycleView passes it to the layout manager and the
        // adapter.
        mContext = this
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_total_budget_value)?.let {
            it.text = "¥ ${QUtils.getSimplePrice(mCurChildClassicBean?.price)}"
        }
        findViewById<TextView>(R.id.tv_classic_name)?.let {
            it.text = "${mCurChildClassicBean?.type?.title}"
        }
        findViewById<ImageView>(R.id.image_tag)?.let {
            it.setImageResource(QUtils.getImageResourceId(mCurChildClassicBean?.type?.icon))
        }
        // These two texts are fixed placeholders that nothing in this class updates.
        findViewById<TextView>(R.id.tv_month_consume_value)?.let {
            it.text = "本月已支出 ¥ 0"
        }
        findViewById<TextView>(R.id.tv_month_consume_value_desc)?.let {
            it.text = "超支 ¥ 0"
        }
        findViewById<RelativeLayout>(R.id.rl_total)?.let {
            it.setOnClickListener {
                val callback = object : CommonCallback<String?> {
                    override fun call(t: String?) {
                        findViewById<TextView>(R.id.tv_total_budget_value)?.let {
                            it.text = "¥ ${t}"
                        }
                        // The amount is parsed and simplified before being stored, and each
                        // confirm in the dialog triggers a save.
                        mTotalPrice  = QUtils.getSimplePrice(QUtils.getFloat(t)).toFloat()
                        save()
                    }
                }
                CommonKeyBoardDialog(this, callback).show()
            }
        }
        initRecycleView()
    }

    private fun initRecycleView() {
        mMap.clear()
        mData.clear()
        val list = LocalBillManager.getAll()
        // Group the expense bills of the current category by day
        list?.forEach {
            run bill@{
                // Bills without a time are logged and skipped. Returning to the bill label acts
                // like a continue for the forEach.
                if (TextCheckUtil.isEmpty(it?.time)) {
                    L.w("book_tag", "保存的账单时间出错:: 时间字段为空了")
                    return@bill
                }
                // Bills on the same calendar day share one key.
                val time = TimeFormatUtil.getTime(it?.time?.toLong() ?: System.currentTimeMillis(), "yyyy-MM-dd")
                if (mMap.containsKey(time)) {
                    val curWrapper = mMap[time]
                    if (it?.bill_type == 0 && it?.validateClassicTitle == mCurChildClassicBean?.type?.title) {
                        // Example: expenses of 30 and 20 on one day give a total of 50. A later
                        // income of 10 in this category on that day lowers it to 40.
                        curWrapper?.total_price = curWrapper?.total_price?.plus(it?.price!!)
                        curWrapper?.data?.add(it)
                    } else if (it?.bill_type == 1 && it?.validateClassicTitle == mCurChildClassicBean?.type?.title) {
                        // An income bill of this same category is subtracted from a day that
                        // already exists; income of other categories leaves the day alone.
                        curWrapper?.total_price = curWrapper?.total_price?.plus(-it?.price!!)
                    }
                } else {
                    // A day is only created by a matching expense, so that category's income seen
                    // before it on that day never counts toward its total.
                    if (it?.bill_type == 0 && it?.validateClassicTitle == mCurChildClassicBean?.type?.title) {
                        val wrapper = CommonDetailBillBeanWrapper()
                        wrapper.time_desc = time
                        wrapper.data.add(it)
                        wrapper.total_price = it?.price
                        mMap[time] = wrapper
                        mData.add(wrapper)
                    }
                }
            }
        }
        // Fixed-width, zero-padded yyyy-MM-dd strings sort the same way as the dates they encode,
        // so the newest day comes first.
        mData.sortByDescending {
            it?.time_desc
        }
        mData.forEach {
            it ?: return@forEach
            // Within each day, bills are ordered newest first by their time field.
            it.data?.sortByDescending {
                it?.time
            }
        }
        // The adapter keeps a reference to mData, which is cleared and refilled in place, so on
        // later passes a notify is enough.
        if (mAdapter == null) {
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            mAdapter = BudgetDetailAdapter(
                mContext,
                mData,
                object : CommonSelectCallBack<CommonDetailBillBeanWrapper> {
                    override fun onSelect(position: Int?, bean: CommonDetailBillBeanWrapper?) {
                        // A tap passes the whole day wrapper, not a single bill, to the edit
                        // screen.
                        JumpUtils.goBudgetEdit(mContext, bean)
                    }
                })
            findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    private fun save() {
        val curBookBean = LocalBookManager.getCurSelectBookId()
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so 1 is added to compare it with the month from
        // getYMArray.
        val month = calendar[Calendar.MONTH] + 1
        QUtils.printTime(calendar)
        val list = LocalBudgetManager.getAll()
        var targetBudget: CommonBudgetBean? = null
        // Keeps the last budget that matches the current book, year and month, so with duplicates
        // the later entry wins.
        list?.forEach {
            val time = it?.time ?: System.currentTimeMillis()
            val arr = QJavaUtil.getYMArray(time)
            val y = arr[0]
            val m = arr[1]
            if (it?.book_id == curBookBean && year == y && month == m) {
                targetBudget = it
            }
        }
        if (targetBudget == null) {
            XYToastUtil.show("没有找到对应预算，请重新尝试")
            return
        }
        // Every category entry with the same title receives the new price.
        targetBudget?.budget_classic_list?.forEach {
            if (it?.type?.title == mCurChildClassicBean?.type?.title) {
                it?.price = mTotalPrice
            }
        }
        // targetBudget is an element of list, so writing the whole list back also saves the edited
        // category.
        LocalBudgetManager.put(list)

        // Other screens listening for this event can reload the category prices.
        XYEventBusUtil.post(EventBudgetRefreshChildClassic())
    }
}
