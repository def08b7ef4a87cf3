/*
 * Shows the current month's bills from local storage, grouped into one section per day, with the
 * month's income, spending, balance and two proportion bars. refreshData is the single rebuild
 * path: it reloads every bill from LocalBillManager, keeps those in the current month, builds the
 * per-day wrappers, sums the totals and fills the header and list. Tapping a row opens a modify
 * dialog. Delete removes the bill from storage and posts EventDetailRefresh, which this activity
 * receives and answers with another refreshData; update opens the publish screen with the bill
 * filled in.
 */
package com.pro.qianfuren.main.detail

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.base.CommonDlgCallBack
import com.pro.common.base.CommonOperateCallBack
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventDetailRefresh
import com.pro.qianfuren.main.detail.adapter.DetailAdapter
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.publish.bean.PublishParam
import com.pro.qianfuren.main.userinfo.CommonTipsDialog
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.layoutoperatimaze.LightningLayout
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.widget.CommonDlgProxy
import com.pro.qianfuren.widget.CommonEmptyLayout
import com.pro.qianfuren.widget.LineHorTwoProgressWithBackView
import com.pro.qianfuren.widget.TitleBar
import org.greenrobot.eventbus.Subscribe

class DetailActivity: BaseActivity() {

    private lateinit var mContext: FragmentActivity
    /**
     * Per-day sections in display order. The adapter gets this same list once, and each refresh
     * clears and refills it in place, then calls notifyDataSetChanged.
     */
    private val mData = ArrayList<CommonDetailBillBeanWrapper>()
    /**
     * Finds the section for a "yyyy-MM-dd" day key while bills are grouped; cleared at the start
     * of each refresh.
     */
    private val mMap = HashMap<String, CommonDetailBillBeanWrapper>()
    /**
     * Last snapshot read by refreshData; the delete callbacks also drop the removed id from it
     * before the refresh reloads it.
     */
    var mAllBill: ArrayList<CommonBillItemBean>? = null
    private var mAdapter: DetailAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        XYEventBusUtil.register(this)
        super.onCreate(savedInstanceState)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(LightningLayout(this, R.layout.activity_detail))
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        // Must be set before initView and refreshData, which pass mContext to the adapter, layout
        // manager and publish jump; reading the lateinit earlier would throw.
        mContext = this
        initView()
        refreshData()
    }

    private fun initView() {
        val month = TimeCalendarUtil.getCurMonth()

        findViewById<TitleBar>(R.id.title_bar)?.setTitle("${month}月账单明细")
        findViewById<TextView>(R.id.tv_surplus_desc)?.setText("本月结余")
        findViewById<TextView>(R.id.tv_consume_desc)?.setText("本月支出")
        findViewById<TextView>(R.id.tv_income_desc)?.setText("本月收入")
        // Tapping this image reruns the full reload.
        findViewById<ImageView>(R.id.image_user_info_decoration)?.setOnClickListener(){
            refreshData()
        }
    }


    /**
     * Rebuilds everything from storage, so it is safe to call repeatedly; both caches are cleared
     * first so no day is counted twice.
     */
    private fun refreshData() {
        mMap.clear()
        mData.clear()
        mAllBill = LocalBillManager.getAll()
        // Month prefix in "yyyy-MM" form; a bill belongs to this month when its "yyyy-MM-dd" day
        // string starts with it.
        val curMonth = TimeFormatUtil.getTime(System.currentTimeMillis(), "yyyy-MM")

        L.v("获取的数据大小 :: ${mAllBill?.size}")

        var totalConsume = 0f
        var totalIncome = 0f
        var totalProgress = 0f
        var consumeProgress = 0f
        var incomeProgress = 0f

        mAllBill?.forEachIndexed { index, item->

            if(TextCheckUtil.isEmpty(item?.time)){
                // A bill with an empty time is skipped entirely: it gets no section and adds to no
                // total.
                L.w("book_tag", "保存的账单时间出错:: 时间字段为空了")
                return@forEachIndexed
            }

            // time holds epoch milliseconds as text; formatting it to "yyyy-MM-dd" gives the day
            // key, which also sorts by date as plain text.
            val time = TimeFormatUtil.getTime(item?.time?.toLong()?: System.currentTimeMillis(), "yyyy-MM-dd")

            // Only bills from the current month are shown and counted.
            if(!time.startsWith(curMonth)){
                return@forEachIndexed
            }

            // Day already has a section: add this bill's signed price to that day's total and
            // append the bill.
            if(mMap.containsKey(time)){
                val wrapper = mMap.get(time)

                // bill_type 0 is spending and is added as a negative amount, 1 is income and is
                // added as positive; any other type is still listed under its day but changes no
                // total. Example: income 100 and spending 30 on one day give total_price 70 and
                // add -30 to totalConsume.
                if(item?.bill_type == 0){
                    wrapper?.total_price = wrapper?.total_price?.plus(-item?.price!!)
                    totalConsume += -item?.price!!
                }else if(item?.bill_type == 1){
                    wrapper?.total_price = wrapper?.total_price?.plus(item?.price!!)
                    totalIncome += item?.price!!
                }

                wrapper?.data?.add(item) //已有该日期的key则追加到集合

            }else{
                val wrapper = CommonDetailBillBeanWrapper() //初始化第一个目录

                wrapper.time_desc = time
                wrapper.data?.add(item)
                // First bill of a day starts the day total with its own signed price, or 0 for
                // other types.
                wrapper.total_price = if (item?.bill_type == 0) -item.price!! else if (item?.bill_type == 1) item.price else 0f
                if(item?.bill_type == 0){
                    totalConsume += -item?.price!!
                }else if(item?.bill_type == 1){
                    totalIncome += item?.price!!
                }

                mMap.put(time, wrapper)//第一次的key和数据放入集合进行缓存
                // Sections go in first-seen order here and are sorted after the loop.
                mData.add(wrapper)
            }
        }

        // totalConsume is negative, so with positive prices this equals income plus the size of
        // spending. Example: income 100, spending 30 gives 100 - (-30) = 130, consumeProgress
        // 30/130 ≈ 0.23 and incomeProgress 100/130 ≈ 0.77.
        totalProgress = totalIncome - totalConsume
        // When both totals are zero, the division is skipped and both fractions stay 0.
        if(totalProgress > 0){
            consumeProgress = (1f * Math.abs(totalConsume)) /totalProgress
            incomeProgress = (1f * totalIncome) /totalProgress
        }

        L.v("进度:: totalIncome ${totalIncome}  totalConsume ${totalConsume}   totalProgress ${totalProgress}  consumeProgress ${consumeProgress}  " +
                "incomeProgress ${incomeProgress} ")

        // 支出为负数，结余为收入与支出之和
        findViewById<TextView>(R.id.tv_money_amount)?.text = "¥ ${QUtils.getSimplePrice(totalIncome + totalConsume)}"
        // Spending is shown with its negative sign, for example "¥ -30" in the form QUtils gives
        // it.
        findViewById<TextView>(R.id.tv_money_expend)?.text = "¥ ${QUtils.getSimplePrice(totalConsume)}"
        findViewById<TextView>(R.id.tv_money_income)?.text = "¥ ${QUtils.getSimplePrice(totalIncome)}"

        // The bar is set 400 ms after posting. A fraction below the tiny threshold, in practice 0,
        // leaves the bar untouched rather than setting it to empty.
        findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_expend)?.postDelayed(Runnable {
            if(consumeProgress >= 0.000001f){
                findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_expend)?.setLinePercentPreBack(consumeProgress)
            }
        }, 400)

        findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_income)?.postDelayed(Runnable {
            if(incomeProgress >= 0.000001f){
               findViewById<LineHorTwoProgressWithBackView>(R.id.progress_view_income)?.setLinePercentPreBack(incomeProgress)
            }
        }, 400)

        //排序
        mData.sortByDescending { it?.time_desc }
        // Sections are already newest day first, since "yyyy-MM-dd" text sorts by date. Here the
        // bills inside each day are ordered by their time text, newest first, which matches
        // numeric order while the millisecond strings have equal length.
        mData.forEach {
            it?.data?.sortByDescending { it?.time }
        }

        // With no bill this month, the empty view is shown, and its button opens the publish
        // screen with a blank PublishParam.
        if(mData.size > 0){
            findViewById<CommonEmptyLayout>(R.id.layout_empty)?.visibility = View.GONE
        }else{
            findViewById<CommonEmptyLayout>(R.id.layout_empty)?.visibility = View.VISIBLE
            findViewById<CommonEmptyLayout>(R.id.layout_empty)?.setTitle("没有账单")
            findViewById<CommonEmptyLayout>(R.id.layout_empty)?.setDesc("该时间段没有账单记录哦，去首页一笔账单吧~")
            findViewById<CommonEmptyLayout>(R.id.layout_empty)?.getButton()?.setOnClickListener {
                val paramInner = PublishParam()
                JumpUtils.goPublishActivity(mContext, paramInner)
            }
        }

        // Only the first refresh configures the RecyclerView and creates the adapter. The first
        // callback is for ordinary bills and opens the common dialog; the second opens the
        // transfer dialog. Later refreshes only notify the adapter.
        if(mAdapter == null){
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = RecyclerView.VERTICAL
            findViewById<RecyclerView>(R.id.recycler_view)?.setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.recycler_view)?.setNestedScrollingEnabled(false)
            // A large item cache and a private view pool keep the inflated rows around instead of
            // rebinding them.
            findViewById<RecyclerView>(R.id.recycler_view)?.setItemViewCacheSize(600)
            //设置复用一个池子
            val pool = RecyclerView.RecycledViewPool()
            findViewById<RecyclerView>(R.id.recycler_view)?.setRecycledViewPool(pool)
            mAdapter = DetailAdapter(mContext, mData, DetailAdapter.DetailCallback { bill ->
                showOperateCommonDlg(bill)
            }, DetailAdapter.DetailCallback { bill->
                showOperateTransferDlg(bill)
            })
            findViewById<RecyclerView>(R.id.recycler_view)?.setLayoutManager(layoutManager)
            findViewById<RecyclerView>(R.id.recycler_view)?.setAdapter(mAdapter)
        }else{
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Both callbacks act on the captured bill and ignore their position and bean arguments. Delete
     * first asks for confirmation; update opens the publish screen with bill_item set so it can be
     * edited.
     */
    private fun showOperateCommonDlg(bill: CommonBillItemBean?){
        DetailBillModifyDialog(mContext, bill, object : CommonOperateCallBack<CommonBillItemBean?>{
            override fun del(position: Int?, bean: CommonBillItemBean?) {
                CommonDlgProxy.showCommonTipsDialog(mContext, "删除账单", "确定删除该条账单吗，该操作不可恢复，请小主谨慎操作？", "取消", "确定", object : CommonDlgCallBack<CommonTipsDialog>{
                    override fun onSubmit(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {
                        LocalBillManager.delete(bill?.id)
                        XYToastUtil.show("成功删除")

                        // Removes every entry with the same id, so duplicates of the id are
                        // removed too.
                        var iterator = mAllBill?.iterator()
                        while (iterator?.hasNext() == true) {
                            val item = iterator.next()
                            if (item.id == bill?.id) {
                                iterator.remove()
                            }
                        }

                        // This activity subscribes to this event, so posting it leads back to
                        // refreshData, which re-reads storage and rebuilds the list.
                        XYEventBusUtil.post(EventDetailRefresh())
                    }

                    override fun onCancel(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {

                    }

                })
            }

            override fun update(position: Int?, bean: CommonBillItemBean?) {
                val param = PublishParam()
                param.bill_item = bill
                JumpUtils.goPublishActivity(mContext, param)
            }

        }).show()
    }

    /**
     * Same flow as the common dialog, except update also sets is_property_transfer to 1 so the
     * publish screen opens as a transfer.
     */
    private fun showOperateTransferDlg(bill: CommonBillItemBean?){
        DetailTransferModifyDialog(mContext, bill, object : CommonOperateCallBack<CommonBillItemBean?>{
            override fun del(position: Int?, bean: CommonBillItemBean?) {
                CommonDlgProxy.showCommonTipsDialog(mContext, "删除账单", "确定删除该条账单吗，该操作不可恢复，请小主谨慎操作？", "取消", "确定", object : CommonDlgCallBack<CommonTipsDialog>{
                    override fun onSubmit(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {
                        LocalBillManager.delete(bill?.id)

                        var iterator = mAllBill?.iterator()
                        while (iterator?.hasNext() == true) {
                            val item = iterator.next()
                            if (item.id == bill?.id) {
                                iterator.remove()
                            }
                        }

                        XYToastUtil.show("成功删除")
                        XYEventBusUtil.post(EventDetailRefresh())
                    }

                    override fun onCancel(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {

                    }

                })
            }

            override fun update(position: Int?, bean: CommonBillItemBean?) {
                val param = PublishParam()
                param.bill_item = bill
                param.is_property_transfer = 1
                JumpUtils.goPublishActivity(mContext, param)
            }

        }).show()
    }

    /**
     * Reached through the registration made in onCreate. Every EventDetailRefresh, including the
     * one posted after a delete here, triggers a full reload.
     */
    @Subscribe
    fun onSelectClassicEvent(event: EventDetailRefresh) {
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so the destroyed activity no longer receives
        // refresh events.
        XYEventBusUtil.unregister(this)
    }

}
