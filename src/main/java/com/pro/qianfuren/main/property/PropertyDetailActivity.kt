/*
 * Shows one property's detail screen: a header with its title, remark, icon and money totals, and
 * a list of its income and expense bills grouped by day. onCreate reads the bean from the intent,
 * then refreshTopInfo and refreshData each rescan every bill from LocalBillManager.getAll(). Both
 * run again when an edit event arrives. A delete event closes the screen. The activity registers
 * with the event bus before super.onCreate and unregisters in onDestroy.
 */
package com.pro.qianfuren.main.property

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.common.widget.XYCircleImageView
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.detail.adapter.DetailAdapter
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.property.bean.event.EventPropertyDelete
import com.pro.qianfuren.main.property.bean.event.EventPropertyEdit
import com.pro.qianfuren.main.publish.bean.PublishParam
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.widget.LineHorTwoProgressView
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable

class PropertyDetailActivity : BaseActivity() {

    private var mCommonPropertyBean: CommonPropertyBean? = null
    private var mAdapter: DetailAdapter? = null
    /**
     * Maps a yyyy-MM-dd day string to the wrapper for that day. Every wrapper in it is also in
     * mData, so both are cleared and refilled together. The adapter keeps the mData reference, so
     * mData is changed in place and never replaced.
     */
    private val mMap = hashMapOf<String, CommonDetailBillBeanWrapper>()
    private val mData = arrayListOf<CommonDetailBillBeanWrapper>()

    private var mContext: Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        XYEventBusUtil.register(this)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_property_detail)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        // as? gives null when the extra is missing or of another type; every later id comparison
        // then compares against null.
        mCommonPropertyBean =
            intent?.getSerializableExtra("key_common_property_bean") as? CommonPropertyBean
        L.v(TAG_BASE, "收到的bean:: ${mCommonPropertyBean?.toJson()}")

        // Must be set before refreshData, which dereferences mContext with !! when it builds the
        // adapter.
        mContext = this
        initView()
        refreshTopInfo()
        refreshData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_transfer)?.setOnClickListener {
            val param = PublishParam()
            param.is_property_transfer = 1
            JumpUtils.goPublishActivity(mContext, param)
        }
        findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            val param = PublishParam()
            JumpUtils.goPublishActivity(mContext, param)
        }
        findViewById<TextView>(R.id.tv_edit_button)?.setOnClickListener {
            val intent = Intent(mContext, PropertyEditActivity::class.java)
            // Hands the current bean on under the same key this screen was opened with.
            intent.putExtra("key_common_property_bean", mCommonPropertyBean as Serializable?)
            mContext?.startActivity(
                intent
            )
        }
    }

    private fun refreshTopInfo() {
        findViewById<TextView>(R.id.tv_nickname)?.text =
            QUtils.getValidateString(mCommonPropertyBean?.title)
        findViewById<TextView>(R.id.tv_remark)?.text =
            QUtils.getValidateString(mCommonPropertyBean?.remark)
        findViewById<XYCircleImageView>(R.id.image_header)?.setImageResource(
            QUtils.getImageResourceId(
                mCommonPropertyBean?.type?.icon
            )
        )
        // Finds the view again inside the delayed block and starts its animation 400 ms later
        // through the view's message queue.
        findViewById<LineHorTwoProgressView>(R.id.progress_view_expend)?.postDelayed({
            findViewById<LineHorTwoProgressView>(R.id.progress_view_expend)?.setLinePercent(0.5f)
            findViewById<LineHorTwoProgressView>(R.id.progress_view_expend)?.startAnim()
        }, 400)
        findViewById<LineHorTwoProgressView>(R.id.progress_view_income)?.postDelayed({
            findViewById<LineHorTwoProgressView>(R.id.progress_view_income)?.setLinePercent(0.8f)
            findViewById<LineHorTwoProgressView>(R.id.progress_view_income)?.startAnim()
        }, 400)

        // 未设置金额时, 总额 = 转入 - 转出
        var transferIn = 0.0F
        var transferOut = 0.0F
        val data = LocalBillManager.getAll()
        data?.let {
            for (bill in data) {
                // Only bill_type 2 counts as a transfer. If a bill matches on both ends, only the
                // outer (transfer-out) branch adds it.
                if (bill?.bill_type == 2) {
                    if (bill?.outerPropertyBean?.id == mCommonPropertyBean?.id) {
                        // 转出
                        transferOut += bill?.price ?: 0.0F
                    } else if (bill?.innerPropertyBean?.id == mCommonPropertyBean?.id) {
                        // 转入
                        transferIn += bill?.price ?: 0.0F
                    }
                }
            }
        }
        // A set price always wins. Only a null price falls back to in minus out, e.g. in 100 and
        // out 30 give 70.0, shown as "¥ 70.0".
        val total = mCommonPropertyBean?.price ?: (transferIn - transferOut + 0.0F)

        findViewById<TextView>(R.id.tv_total_budget_value)?.text = "¥ $total"
        findViewById<TextView>(R.id.tv_transfer_in_value)?.text = "¥ $transferIn"
        findViewById<TextView>(R.id.tv_transfer_out_value)?.text = "¥ $transferOut"
    }

    private fun refreshData() {
        mMap.clear()
        mData.clear()
        // 按日期分类后存入列表
        LocalBillManager.getAll().forEach {
            // Bills with an empty time field are logged and left out, so they never appear in any
            // day group.
            if (TextCheckUtil.isEmpty(it?.time)) {
                L.w("book_tag", "保存的账单时间出错:: 时间字段为空了")
            } else {
                // 时间不为空才进行添加
                if (it?.bill_type == 0 || it?.bill_type == 1) {
                    if(it?.property_id == mCommonPropertyBean?.id){
                        // 并且属于当前资产
                        val timestamp = it?.time?.toLong()
                        val formatDate = TimeFormatUtil.getTime(timestamp ?: System.currentTimeMillis(), "yyyy-MM-dd")
                        // Groups bills by calendar day. For example, a type 0 bill of 50 and a
                        // type 1 bill of 20 on the same day give a day total of 30.
                        if (mMap.containsKey(formatDate)) {
                            // 包含
                            mMap[formatDate]?.let { bean ->
                                // 计算总金额
                                if (it?.bill_type == 0) {
                                    // Type 0 adds to the day total and type 1 subtracts. The !!
                                    // throws if the bill's price is null.
                                    bean.total_price = bean.total_price?.plus(it?.price!!)
                                } else if (it?.bill_type == 1) {
                                    bean.total_price = bean.total_price?.minus(it?.price!!)
                                }
                                bean.data?.add(it)
                            }

                        } else {
                            // 不包含就添加这个key
                            val wrapper = CommonDetailBillBeanWrapper()
                            wrapper.time_desc = formatDate
                            wrapper.data.add(it)
                            // The day total starts with the first bill, signed as the bills added above.
                            wrapper.total_price = if (it?.bill_type == 0) it.price else -it?.price!!
                            mMap[formatDate] = wrapper
                            mData.add(wrapper)
                        }
                    }
                }
            }
        }
        // 排序一下
        mData.sortByDescending {
            it.time_desc
        }
        mData.forEach {
            // Compares the time values as stored. For millis strings of equal length this puts the
            // newest bill first within the day.
            it.data?.sortByDescending {
                it.time
            }
        }

        // The adapter and RecyclerView are set up only on the first call; later refreshes reuse
        // the same mData list and just notify.
        if (mAdapter == null) {
            mAdapter = DetailAdapter(mContext!!, mData, DetailAdapter.DetailCallback { JumpUtils.goDetailEditActivity(mContext, it) }, null)
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            findViewById<RecyclerView>(R.id.recycler_view)?.setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.recycler_view)?.setNestedScrollingEnabled(false);
            findViewById<RecyclerView>(R.id.recycler_view)?.setItemViewCacheSize(600)
            val recycledViewPool = RecyclerView.RecycledViewPool()
            findViewById<RecyclerView>(R.id.recycler_view)?.setRecycledViewPool(recycledViewPool)
            findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = linearLayoutManager
            findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onEvent(bean: EventPropertyDelete?) {
        L.v(TAG_BASE,"收到刷新列表的请求" )
        // Any EventPropertyDelete closes this screen; the event's content is not read.
        finish()
    }

    @Subscribe
    fun onEditEvent(bean: EventPropertyEdit?) {
        // 刷新
        L.v(TAG_BASE,"收到刷新列表的请求" )
        // Copies only title, price, inclusion flag and remark. The type is not copied, so the
        // header icon keeps its old value. Null fields in the event overwrite the stored values.
        mCommonPropertyBean?.title = bean?.propertyBean?.title
        mCommonPropertyBean?.price = bean?.propertyBean?.price
        mCommonPropertyBean?.is_include_total_property = bean?.propertyBean?.is_include_total_property
        mCommonPropertyBean?.remark = bean?.propertyBean?.remark
        refreshTopInfo()
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the event bus stops delivering to a
        // destroyed activity.
        XYEventBusUtil.unregister(this)
    }

}
