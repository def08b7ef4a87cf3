/*
 * Shows bills from LocalBillManager whose reimburse_has and reimburse_state are both 1, grouped
 * into one wrapper per calendar day with a net total, newest day first. The layout is inflated
 * once and kept. refreshData rebuilds mData and mMap from scratch each time onCreateView runs or
 * an EventBookListRefresh arrives. On its first run refreshData sets up the RecyclerView with
 * ReimburseHasAdapter over mData, and on later runs it only notifies that adapter. The fragment is
 * registered with the event bus from onCreateView until onDestroyView.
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
import com.pro.qianfuren.main.reimburse.adapter.ReimburseHasAdapter
import com.pro.qianfuren.utils.local.LocalBillManager
import org.greenrobot.eventbus.Subscribe

class ReimburseHasFragment : BaseFragment() {

    private var mContext: FragmentActivity? = null

    private var mAdapter: ReimburseHasAdapter? = null

    private var mParam: PublishParam? = null
    /**
     * The adapter is handed this same list instance, so refreshData must clear and refill it in
     * place and never replace it.
     */
    private val mData = ArrayList<CommonDetailBillBeanWrapper>()
    /**
     * Maps each day key of the form yyyy-MM-dd to the wrapper held in mData, so that bills from
     * the same day join one group. It is cleared and rebuilt together with mData.
     */
    private val mMap = HashMap<String, CommonDetailBillBeanWrapper>()
    /**
     * Kept after onDestroyView, so a later onCreateView returns the same view instead of inflating
     * a new one.
     */
    private var mView:View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity. Adapter creation uses mContext!!, so the first refreshData needs the
        // fragment to be attached.
        mContext = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept and returned again on later calls. Data is reloaded each time
        // the view is handed out, and while it exists reloads come through EventBookListRefresh.
        XYEventBusUtil.register(this)
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_reimburse, container, false)
            init()
        }
        refreshData()
        return mView
    }

    private fun refreshData() {
        mMap.clear()
        mData.clear()
        for (data in LocalBillManager.getAll()) {
            val bean = data as CommonBillItemBean?
            if (bean?.reimburse_has == 1 && bean?.reimburse_state == 1) {
                // A bill with no time cannot be given a day key, so it is logged and left out of
                // the list.
                if (TextCheckUtil.isEmpty(bean?.time)) {
                    L.w("book_tag", "保存的账单时间出错:: 时间字段为空了")
                    continue
                }
                // The time field holds epoch milliseconds as text. It is reduced to a day string,
                // so all bills from the same calendar day share one key.
                val time = TimeFormatUtil.getTime(bean?.time?.toLong()?:System.currentTimeMillis(), "yyyy-MM-dd")
                if (mMap.containsKey(time)) {
                    val wrapper = mMap[time]
                    // A bill_type of 0 adds the price and a bill_type of 1 subtracts it. Any other
                    // type joins the group without changing the total. For example, a day seeded
                    // by a type 0 bill of 30 and then given a type 1 bill of 10 ends with a total
                    // of 20.
                    when (bean?.bill_type) {
                        0 -> wrapper?.total_price = wrapper?.total_price?.plus(bean?.price!!)
                        1 -> wrapper?.total_price = wrapper?.total_price?.minus(bean?.price!!)
                    }
                    wrapper?.data?.add(bean)
                } else {
                    val wrapper =
                        CommonDetailBillBeanWrapper()
                    wrapper.time_desc = time
                    wrapper.data?.add(bean)
                    // The first bill of a day seeds the total with its price, negated when its
                    // bill_type is 1.
                    wrapper.total_price = if (bean?.bill_type == 1) bean?.price?.unaryMinus() else bean?.price
                    // The map and the list hold the same wrapper object, so later bills added
                    // through mMap also show up in mData.
                    mMap[time] = wrapper
                    mData.add(wrapper)
                }
            }

        }
        // The yyyy-MM-dd format sorts as text in date order, so a descending sort puts the newest
        // day first.
        mData.sortByDescending {
            it.time_desc
        }
        // Only the first refresh configures the RecyclerView and creates the adapter over mData.
        // Later refreshes refill that same list and just notify the adapter.
        if (mAdapter == null) {
            val manager = LinearLayoutManager(mContext)
            manager.orientation = RecyclerView.VERTICAL
            mView?.findViewById<RecyclerView>(R.id. recycle_view)?.setHasFixedSize(true)
            mView?.findViewById<RecyclerView>(R.id. recycle_view)?.setNestedScrollingEnabled(false)
            mView?.findViewById<RecyclerView>(R.id. recycle_view)?.setItemViewCacheSize(600)
            val pool = RecyclerView.RecycledViewPool()
            mView?.findViewById<RecyclerView>(R.id. recycle_view)?.setRecycledViewPool(pool)
            mAdapter = ReimburseHasAdapter(
                mContext!!, mData,
                object : CommonSelectCallBack<CommonBillItemBean> {
                    // Row selections are ignored.
                    override fun onSelect(position: Int?, bean: CommonBillItemBean?) {
                    }

                })
            mView?.findViewById<RecyclerView>(R.id. recycle_view)?.setLayoutManager(manager)
            mView?.findViewById<RecyclerView>(R.id. recycle_view)?.setAdapter(mAdapter)
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * 自定义事件的回调方法
     *
     * @param bean 事件传递的内容
     */
    @Subscribe
    fun onEvent(bean: EventBookListRefresh) {
        L.v("book_tag", "收到刷新列表的请求")
        refreshData()
    }

    override fun onDestroyView() {
        try {
            // Matches the register call made in onCreateView, so no refresh reaches the fragment
            // while it has no view.
            XYEventBusUtil.unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    /**
     * Runs once, right after the first inflation, and has no body.
     */
    private fun init() {

    }

    /**
     * 自定义事件的回调方法
     *
     * @param bean 事件传递的内容
     */
    @Subscribe
    fun refreshTagText(bean: EventLogin) {

    }


}
