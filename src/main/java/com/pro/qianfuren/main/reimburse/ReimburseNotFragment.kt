/*
 * Shows the stored bills that are marked as having reimbursement and are still in reimburse state
 * 0, grouped into one row per day with a running day total. refreshData reads every bill from
 * LocalBillManager, builds day wrappers in mMap and mData, sorts them newest first and hands mData
 * to a ReimburseNotAdapter. The fragment registers on the event bus in onCreate, and each
 * EventBookListRefresh reruns refreshData so the list follows changes made elsewhere.
 */
package com.pro.qianfuren.main.reimburse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.BaseFragment
import com.pro.qianfuren.main.base.event.EventBookListRefresh
import com.pro.qianfuren.main.base.event.EventLogin
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.publish.bean.PublishParam
import com.pro.qianfuren.main.reimburse.adapter.ReimburseNotAdapter
import com.pro.qianfuren.utils.local.LocalBillManager

import org.greenrobot.eventbus.Subscribe

class ReimburseNotFragment : BaseFragment() {
    /**
     * The adapter keeps a reference to this list, so refreshData clears and refills this same
     * instance instead of replacing it.
     */
    private val mData = ArrayList<CommonDetailBillBeanWrapper>()
    /**
     * Indexes the same wrappers as mData by day key, so each bill finds its day group with one
     * lookup; the two are cleared and rebuilt together.
     */
    private val mMap = HashMap<String, CommonDetailBillBeanWrapper>()
    private var mContext: FragmentActivity? = null
    private var mAdapter: ReimburseNotAdapter? = null
    private var mParam: PublishParam? = null
    private var mView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
        XYEventBusUtil.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated, filled and cached only once; later calls return it unchanged, so
        // new data arrives only through the refresh event.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_reimburse, container, false)
            init()
            refreshData()
        }
        return mView
    }

    /**
     * Rebuilds every day group from scratch on each call, on first view creation and on every
     * EventBookListRefresh.
     */
    private fun refreshData() {
        mMap.clear()
        mData.clear()
        // The same zero serves both as the not-yet-reimbursed state in the filter and as the bill
        // type that adds to a day's total.
        val cost_type = 0
        LocalBillManager.getAll().forEach {
            /**
             * 未报销: reimburse_has == 1 && reimburse_state = 0
             */
            if (it?.reimburse_has == 1 && it?.reimburse_state == cost_type) {
                // 收入/支出
                var timeKey = ""

                // A bill with an empty time is logged and left out of every group.
                if (TextCheckUtil.isEmpty(it?.time)) {
                    L.w("book_tag", "保存的账单时间出错:: 时间字段为空了")
                } else {
                    val timeLong = it?.time?.toLong() ?: System.currentTimeMillis()
                    timeKey = TimeFormatUtil.getTime(timeLong, "yyyy-MM-dd")

                    if (mMap?.containsKey(timeKey) == true) {
                        val wrapper = mMap.get(timeKey)
                        // Type 0 adds and type 1 subtracts; any other type is listed under its day
                        // without changing the total. Example: a type 0 bill of 30 and then a type
                        // 1 bill of 10 on one day give a total of 30 − 10 = 20.
                        if (it?.bill_type == cost_type) {
                            wrapper?.run {
                                total_price = total_price?.plus(it?.price!!)
                            }
                        } else if (it?.bill_type == 1) {
                            wrapper?.run {
                                total_price = total_price?.minus(it?.price!!)
                            }
                        }

                        wrapper?.data?.run {
                            this.add(it)
                        }
                    } else {
                        val wrapper = CommonDetailBillBeanWrapper()
                        wrapper.time_desc = timeKey
                        wrapper.data.add(it)
                        // The first bill of a day seeds the total with its own price, negated for
                        // type 1.
                        wrapper.total_price = if (it?.bill_type == 1) it?.price?.unaryMinus() else it?.price
                        mMap?.put(timeKey, wrapper)
                        mData?.add(wrapper)
                    }
                }
            }
        }

        // The day keys are zero-padded year-month-day strings, so string order matches day order
        // and the newest day comes first.
        mData.sortByDescending {
            it.time_desc
        }
        // RecyclerView setup and adapter creation happen only once; later refreshes only notify,
        // which works because mData was refilled in place above.
        if (mAdapter == null) {
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            mView?.findViewById<RecyclerView>(R.id.recycle_view)?.setHasFixedSize(true)
            mView?.findViewById<RecyclerView>(R.id.recycle_view)
                ?.setNestedScrollingEnabled(false)
            mView?.findViewById<RecyclerView>(R.id.recycle_view)?.setItemViewCacheSize(600)
            val recycledPool  = RecyclerView.RecycledViewPool ()
            mView?.findViewById<RecyclerView>(R.id.recycle_view)?.setRecycledViewPool (recycledPool)
            // mContext!! requires the fragment to have been attached when onCreate ran; taps on a
            // bill trigger an empty callback here.
            mAdapter =
                ReimburseNotAdapter(mContext!!, mData, object : CommonSelectCallBack<CommonBillItemBean> { override fun onSelect(position: Int?, bean: CommonBillItemBean?) {

                } })
            mView?.findViewById<RecyclerView>(R.id.recycle_view)?.layoutManager = layoutManager
            mView?.findViewById<RecyclerView>(R.id.recycle_view)?.adapter =
                mAdapter
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    private fun init() {
    }

    @Subscribe
    fun onEvent(bean: EventBookListRefresh) {
        // ReimburseHasAdapter posts this event after it returns a bill to state 0, so the bill
        // then shows up in this list.
        L.v("book_tag","收到刷新列表的请求")
        refreshData()
    }

    @Subscribe
    fun refreshTagText(bean: EventLogin) {

    }

    /**
     * Registration happens in onCreate and is undone here, so a fragment whose view is recreated
     * without a new onCreate still receives events.
     */
    override fun onDestroy() {
        try {
            XYEventBusUtil.unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
