/*
 * Shows bills grouped by day, each group row listing its bills as child item views, and lets the
 * user tick a bill to mark it reimbursed against a chosen property. Binding a row fills the header
 * from the group and calls initRecycleView, which rebuilds the child views. Ticking a child opens
 * a property dialog. Picking a property adds the bill's price to that property, sets the bill's
 * reimburse_state to 1, saves both lists and posts EventBookListRefresh. Closing the dialog
 * without a pick unticks the child. The two dialog fields are shared by every row, so they
 * describe only the most recently opened dialog.
 */
package com.pro.qianfuren.utils.unused

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.event.EventBookListRefresh
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.main.property.PropertyChooseWithAddPropertyDialog
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.publish.PublishActivity
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.reimburse.widget.ReimburseNotChildItemLayout
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.utils.local.LocalPropertyManager
import com.pro.qianfuren.widget.dlg.MyAbsDialog

class ClassicAdapterUnused(
    private val mContext: Context,
    private val data: ArrayList<CommonDetailBillBeanWrapper>,
    private var mCallback: CommonSelectCallBack<CommonBillItemBean>?
) : RecyclerView.Adapter<ClassicAdapterUnused.MyViewHolder>() {

    /**
     * Holds no view references, so every bind looks its views up again with findViewById.
     */
    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    /**
     * Stays null until onSelect runs for the open dialog; the dismiss listener reads it to decide
     * whether to untick the child.
     */
    var mTempPropertyBean: CommonPropertyBean? = null
    /**
     * Replaced each time a child is ticked; onSelect dismisses whichever dialog this holds at that
     * moment.
     */
    var mPublishChooseProperty: PropertyChooseWithAddPropertyDialog? = null

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val item = LayoutInflater.from(mContext).inflate(R.layout.item_classic, container, false)
        return MyViewHolder(item)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = data[position]
        val week = TimeCalendarUtil.dateToWeek(bean.time_desc)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = "${bean.time_desc} $week"
        holder.itemView.findViewById<TextView>(R.id.tv_unit).text = "总计: ¥" + bean.total_price
        // The safe call skips the listener when the layout has no rl_edit.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_edit)?.setOnClickListener {
            mContext.startActivity(Intent(mContext, PublishActivity::class.java))
        }
        initRecycleView(holder, position)
    }

    /**
     * Ids follow positions, so a group that moves in the list gets a new id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private fun initRecycleView(holder: MyViewHolder?, position: Int) {
        val bean = data[position]
        // Holders are recycled, so the children of the group bound earlier must be cleared first,
        // or rows would pile up.
        holder?.itemView?.findViewById<LinearLayout>(R.id.ll_container)?.removeAllViews()
        // A null or empty bill list leaves the container empty.
        bean.data?.forEach {
            val item = ReimburseNotChildItemLayout(mContext)
            item.setTitle(it?.title)
            item.setDesc(it?.showTime.toString())
            item.setPrice("¥ " + it?.price.toString())
            holder?.itemView?.findViewById<LinearLayout>(R.id.ll_container)?.addView(item)
            item.findViewById<RelativeLayout>(R.id.rl_content)?.setOnClickListener {
                mContext.startActivity(Intent(mContext, PublishActivity::class.java))
            }
            // Captures the bill, because inside the click lambdas below `it` is the clicked View.
            val bill_bean = it
            // setCheck toggles the tick, and only a move to ticked opens the dialog; unticking
            // writes nothing back to the property or bill lists.
            item.findViewById<RelativeLayout>(R.id.rl_check)?.setOnClickListener {
                item.setCheck()
                if (item.checked()) {
                    // 选中后弹出属性选择框
                    // 添加属性
                    mTempPropertyBean = null
                    mPublishChooseProperty =
                        PropertyChooseWithAddPropertyDialog(mContext, null,
                            PropertyChooseWithAddPropertyDialog.TYPE_SHOW_COUNT_AND_ADD_BUTTON,
                            object : CommonSelectCallBack<CommonPropertyBean> {
                                override fun onSelect(
                                    type: Int?,
                                    bean: CommonPropertyBean?
                                ) {
                                    // Reads the whole property list, edits the matching entries in
                                    // place and writes the whole list back.
                                    val propList = LocalPropertyManager.getAll()

                                    // 自动更新当前总额
                                    propList?.forEach { property ->
                                        if (bean?.id == property?.id) {
                                            // For example, a property at 100 and a bill at 25.5
                                            // give 125.5; a null bill price adds 0; a null
                                            // property price stays null.
                                            property?.price =
                                                if (property?.price != null) property.price!! + (bill_bean?.price
                                                    ?: 0f) else null
                                        }
                                    }
                                    LocalPropertyManager.put(propList)

                                    // 将对应的记账记录的报销状态设为 1
                                    val billList = LocalBillManager.getAll()
                                    // Every bill whose id matches is marked, not only the first.
                                    billList?.forEach { bill ->
                                        if (bill_bean?.id == bill?.id) {
                                            bill?.reimburse_state = 1
                                        }
                                    }
                                    LocalBillManager.put(billList)

                                    // 更新记账列表页面
                                    XYEventBusUtil.post(
                                        EventBookListRefresh()
                                    )

                                    // Set before dismiss(), so that a dismiss listener run by that
                                    // call sees a pick and keeps the tick.
                                    mTempPropertyBean = bean
                                    mPublishChooseProperty?.dismiss()
                                }
                            })
                    mPublishChooseProperty?.setDismissListener(object :
                        MyAbsDialog.IDismissListener {
                        override fun dismiss() {
                            // No pick was made, so this second setCheck reverses the tick that
                            // opened the dialog.
                            if (mTempPropertyBean == null) {
                                // 没有选择任何属性(取消添加)时, 对当前 item 报销状态取消
                                item.setCheck()
                            }
                        }
                    })
                    mPublishChooseProperty?.show()
                }
            }
        }
    }
}
