/*
 * Builds a home screen fragment that inflates its view once and reuses it on later onCreateView
 * calls. On that first inflation it wires four navigation rows to start activities. It then starts
 * the animated summary counters and fills a RecyclerView with 66 generated sample rows. The
 * Activity captured in onCreate serves as the Context for the Intents and the adapter, so onCreate
 * must run before the view is built.
 */
package com.pro.qianfuren.utils.unused.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.utils.L
import com.pro.qianfuren.R
import com.pro.qianfuren.base.ZhangDanActivity
import com.pro.qianfuren.main.base.BaseFragment
import com.pro.qianfuren.main.base.lab.LabAnimActivity
import com.pro.qianfuren.main.base.lab.LabGoActivity
import com.pro.qianfuren.main.bill.MonthBillRecordActivity
import com.pro.qianfuren.utils.unused.home.adapter.HomeConsumeAdapter
import com.pro.qianfuren.utils.unused.home.bean.ConsumeBean
import com.pro.qianfuren.widget.NumberDynimacLayout

import java.util.Date

class HomeFragment : BaseFragment() {

    /**
     * Set in onCreate from the host activity; initRecycleView force-unwraps it, so it must be
     * non-null by then.
     */
    private var mContext: Activity? = null

    /**
     * Cached root view; a non-null value makes onCreateView skip inflation and setup and return
     * the same instance.
     */
    private var mView: View? =null

    private var mHandler: Handler = Handler(Looper.getMainLooper())

    private var mData: ArrayList<ConsumeBean> = ArrayList()

    private var mCurDate = Date()

    private var mTargetDate = "2022-09-14"

    /**
     * The list handed to the adapter; it receives a copy of every element from mData once they are
     * generated.
     */
    private var mDays: ArrayList<ConsumeBean> = ArrayList()

    private var mAdapter:HomeConsumeAdapter?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (mView == null) {

            mView = inflater.inflate(R.layout.fragment_home, container, false)

            initView()

            // Counters are started before the list is built, but on the first call their update is
            // deferred by 400 ms.
            refreshRecordTab()

            initRecycleView()
        }
        return mView
    }

    private fun initView() {

        mView?.findViewById<TextView>(R.id.tv_title)?.setOnClickListener {
        }

        mView?.findViewById<LinearLayout>(R.id.ll_zhangdan)?.setOnClickListener {
            startActivity(Intent(mContext, ZhangDanActivity::class.java))
        }

        mView?.findViewById<LinearLayout>(R.id.ll_yusuan)?.setOnClickListener {
            startActivity(Intent(mContext, MonthBillRecordActivity::class.java))
        }

        mView?.findViewById<LinearLayout>(R.id.ll_bill)?.setOnClickListener {
            startActivity(Intent(mContext, LabGoActivity::class.java))
        }
        mView?.findViewById<LinearLayout>(R.id.ll_lab_anim)?.setOnClickListener {
            startActivity(Intent(mContext, LabAnimActivity::class.java))
        }
    }

    private var mFirst = true
    /**
     * mFirst is cleared right after posting. A second call within those 400 ms therefore animates
     * at once, and the delayed update still runs afterwards.
     */
    public fun refreshRecordTab() {
        // first time: wait briefly before starting the number animation
        if (mFirst) {
            Handler(Looper.getMainLooper()).postDelayed({
                refreshDynmicNumber()
            }, 400)

        } else
            refreshDynmicNumber()
        mFirst = false
    }


    private fun initRecycleView() {
        // Shared running counter. The loop's 63 rows get indices 0 to 62, and their titles show
        // the incremented value 1 to 63. The three day-header rows then take 63, 64 and 65.
        var index = 0
        for (i in 0..62) {
            var bean = ConsumeBean()
            bean.index = index++
            bean.title = "这是标题 $index"
            bean.desc = "描述  $index"
            mData.add(bean)
        }
        var bean = ConsumeBean()
        bean.index = index++
        bean.title = "10月10日 星期一"
        mData.add(bean)
        var bean1 = ConsumeBean()
        bean1.index = index++
        bean1.title = "10月11日 星期二"
        mData.add(bean1)
        var bean2 = ConsumeBean()
        bean2.index = index++
        bean2.title = "10月12日 星期三"
        mData.add(bean2)
        // Only after all 66 rows exist are they copied into mDays, which is the list the adapter
        // sees.
        mDays.addAll(mData)

        var linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.setHasFixedSize(true)
        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.setHasFixedSize(true)
        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.setNestedScrollingEnabled(false);

        // With at most 600 scrolled-off item views cached against 66 rows, bound rows can stay
        // cached instead of going to the pool.
        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.setItemViewCacheSize(600)
        val pool = RecyclerView.RecycledViewPool()
        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.setRecycledViewPool(pool)

        // Throws if mContext is still null, which would mean onCreate has not set it.
        mAdapter = HomeConsumeAdapter(mContext!!, mDays)

        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.setLayoutManager(linearLayoutManager)
        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.setAdapter(mAdapter)
    }

    private fun refreshDynmicNumber() {

        mView?.findViewById<TextView>(R.id.tv_time_desc)?.setText("收入")

        // All counters are fixed at zero here, so every animated number targets 0.
        var timeDay = 0
        var timeHour = 0
        var timeCount = 0

        L.v(TAG, "累计时间 ::   天数: ${timeDay}    时长: ${timeHour}     次数: ${timeCount}")

        // Each counter is given its number before startAnim is called on it, and the same pattern
        // repeats for the next three.
        mView?.findViewById<NumberDynimacLayout>(R.id.dynimac_number_day)?.setNumber(timeDay)
        mView?.findViewById<NumberDynimacLayout>(R.id.dynimac_number_day)?.startAnim()

        mView?.findViewById<NumberDynimacLayout>(R.id.dynimac_number_hour)?.setNumber(timeHour)
        mView?.findViewById<NumberDynimacLayout>(R.id.dynimac_number_hour)?.startAnim()

        mView?.findViewById<NumberDynimacLayout>(R.id.dynimac_number_count)?.setNumber(timeCount)
        mView?.findViewById<NumberDynimacLayout>(R.id.dynimac_number_count)?.startAnim()

        // This counter reuses timeCount rather than a value of its own.
        mView?.findViewById<NumberDynimacLayout>(R.id.dynimac_number_jieyu)?.setNumber(timeCount)
        mView?.findViewById<NumberDynimacLayout>(R.id.dynimac_number_jieyu)?.startAnim()
    }


}
