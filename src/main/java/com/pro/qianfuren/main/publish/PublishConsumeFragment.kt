/*
 * Shows the current book's categories for one bill type as rows of five, so a bill's category can
 * be chosen. The first onCreateView inflates the layout, reads the bill being edited from the
 * arguments and calls refreshData. refreshData loads the categories, marks the edited bill's
 * category as selected and builds a new PublishConsumeAdapter. The fragment registers on the event
 * bus in onCreate and unregisters in onDestroy; in between, a category refresh event for the same
 * bill type rebuilds the list. mBillType and mLayoutId are open, so a subclass can reuse all of
 * this with another bill type and layout.
 */
package com.pro.qianfuren.main.publish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.utils.XYEventBusUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.BaseFragment
import com.pro.qianfuren.main.base.event.EventClassicManagerRefreshSelectSecondLevel
import com.pro.qianfuren.main.publish.adapter.PublishConsumeAdapter
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.publish.bean.CommonClassicFirstQianJiBeanWrapper
import com.pro.qianfuren.main.publish.bean.PublishParam
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalClassicManager
import org.greenrobot.eventbus.Subscribe

/**
 * 记一笔 - 支出：当前账本的支出分类，每行5个，点击一级分类展开其二级分类；
 * 选择结果由 PublishConsumeAdapter 通过 EventBus 通知 PublishActivity
 */
open class PublishConsumeFragment : BaseFragment() {

    /** 0 支出 1 收入 */
    protected open val mBillType = 0
    /**
     * Read when the view is inflated, so an override changes the whole screen.
     */
    protected open val mLayoutId = R.layout.fragment_publish_consume

    /**
     * Kept across view recreation: the layout is inflated and filled only once, and later
     * onCreateView calls return the same view.
     */
    private var mView: View? = null
    private var mContext: FragmentActivity? = null

    //调用方传递过来的Bean（修改账单时）
    private var mBillBeanFromOuter: CommonBillItemBean? = null

    /**
     * One entry per row of up to five categories; each refreshData clears and refills it.
     */
    private val mData = ArrayList<CommonClassicFirstQianJiBeanWrapper>()
    private var mAdapter: PublishConsumeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
        XYEventBusUtil.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mView == null) {
            mView = inflater.inflate(mLayoutId, container, false)
            // Null when the screen is opened for a new bill, or when the argument is missing or of
            // another type.
            mBillBeanFromOuter = arguments?.getSerializable("key_detail_bill_item_bean") as? CommonBillItemBean
            refreshData()
        }
        return mView
    }

    private fun refreshData() {
        // Nothing is loaded unless the activity was captured in onCreate.
        val context = mContext ?: return
        val all = LocalClassicManager.getAll(LocalBookManager.getCurSelectBookId(), mBillType)
        // Only the edited bill's category starts highlighted, and only on its own page; a new bill
        // starts with none, since a category must be chosen.
        val selectedId = if (mBillBeanFromOuter?.bill_type == mBillType) mBillBeanFromOuter?.classic_first?.id else null
        // Sets the flag on every category, not only the chosen one, so no category keeps an
        // earlier value. Only the category whose id equals selectedId gets 1.
        all.forEach { it.selected = if (selectedId != null && it.id == selectedId) 1 else 0 }
        mData.clear()
        // chunked(5) splits, for example, 12 categories into rows of 5, 5 and 2.
        all.chunked(5).forEach {
            val line = CommonClassicFirstQianJiBeanWrapper()
            line.mList_5_ClassicBean.addAll(it)
            mData.add(line)
        }
        val param = PublishParam()
        param.bill_type = mBillType
        param.bill_item = mBillBeanFromOuter
        // Each refresh builds a new adapter, which replaces the old one on the list.
        mAdapter = PublishConsumeAdapter(context, mData, param)
        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    /** 分类管理中新增或修改了本类型的分类后重新加载 */
    @Subscribe
    fun onEvent(bean: EventClassicManagerRefreshSelectSecondLevel) {
        // Events for the other bill type, or events arriving before the view exists, are ignored.
        // The first onCreateView loads the data in any case.
        if (bean.bill_type != mBillType || mView == null) return
        refreshData()
    }

    override fun onDestroy() {
        try {
            // Unregistering is wrapped so that a failure there can't stop super.onDestroy from
            // running.
            XYEventBusUtil.unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
