/*
 * Shows one card per date group, titled with the date and its weekday and the group total, with
 * one child row per bill. Tapping the edit area or a row opens PublishActivity. Checking a row
 * opens a property chooser. Choosing a property adds the bill's price to that property and sets
 * the bill's reimburse_state to 1, saves both lists and posts a refresh event. The two fields pass
 * state between the check click, the select callback and the dismiss listener, so that a dialog
 * closed without a choice unchecks the row again.
 */
package com.pro.qianfuren.main.reimburse.adapter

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

class ReimburseNotAdapter(
    private val mContext: Context,
    private val data: ArrayList<CommonDetailBillBeanWrapper>,
    private var mCallback: CommonSelectCallBack<CommonBillItemBean>?
) : RecyclerView.Adapter<ReimburseNotAdapter.MyViewHolder>() {

    /**
     * Shared by all rows; each new check replaces the dialog held here, so only the latest one can
     * be dismissed through this field.
     */
    var mPublishChooseProperty: PropertyChooseWithAddPropertyDialog? = null
    /**
     * Null means no property was chosen. It is reset before each dialog opens and set in onSelect
     * before dismiss() is called, so the dismiss listener already sees the choice.
     */
    var mTempPropertyBean: CommonPropertyBean? = null

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The id is the position itself, so an item's id changes whenever rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.item_reimburse_parent, viewGroup, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val wrapper = data[position]
        // The weekday is derived from the same time_desc text that the title shows.
        val week = TimeCalendarUtil.dateToWeek(wrapper?.time_desc)

        holder.itemView.findViewById<TextView>(R.id.tv_title).text = "${wrapper?.time_desc} $week"
        holder.itemView.findViewById<TextView>(R.id.tv_unit).text = "总计: ¥${wrapper?.total_price}"

        holder.itemView.findViewById<RelativeLayout>(R.id.rl_edit)?.setOnClickListener {
            // The intent carries no extras, so the publish screen is not told which group was
            // tapped.
            val intent = Intent(mContext, PublishActivity::class.java)
            mContext.startActivity(intent)
        }

        initRecycleView(holder, position)
    }

    private fun initRecycleView(holder: MyViewHolder, position: Int) {
        val wrapper = data[position]
        // Holders are recycled, so child rows from an earlier binding must be cleared or they
        // would pile up under this card.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_container)?.removeAllViews()
        wrapper?.data?.forEach { item ->
            val childView = ReimburseNotChildItemLayout(mContext)
            childView?.setTitle(item?.title)
            childView?.setDesc(item?.showTime.toString())
            childView?.setPrice("¥ ${item?.price}")
            holder.itemView.findViewById<LinearLayout>(R.id.ll_container)?.addView(childView)
            childView?.findViewById<RelativeLayout>(R.id.rl_content)?.setOnClickListener {
                val intent = Intent(mContext, PublishActivity::class.java)
                mContext.startActivity(intent)
            }
            childView?.findViewById<RelativeLayout>(R.id.rl_check)?.setOnClickListener {
                // The check state is toggled first, so checked() reports the new state. Unchecking
                // opens no dialog and changes no stored data.
                childView.setCheck()
                if (childView.checked()) {
                    mTempPropertyBean = null
                    mPublishChooseProperty = PropertyChooseWithAddPropertyDialog(mContext,
                        null,
                        PropertyChooseWithAddPropertyDialog.TYPE_SHOW_COUNT_AND_ADD_BUTTON,
                        object : CommonSelectCallBack<CommonPropertyBean> {
                            // Adds the bill's amount to the chosen property and marks the bill as reimbursed
                            override fun onSelect(position: Int?, bean: CommonPropertyBean?) {
                                // Every stored property whose id matches gets the bill's price
                                // added; a null bill price adds 0, and a null property price stays
                                // null. For example, a balance of 100 with a bill of 25.5 becomes
                                // 125.5.
                                val list = LocalPropertyManager.getAll()
                                list?.forEach {
                                    if (bean?.id == it?.id) {
                                        it?.price = it?.price?.plus(item?.price ?: 0f)
                                    }
                                }
                                // The whole list is written back, not just the changed entry.
                                LocalPropertyManager.put(list)

                                val billList = LocalBillManager.getAll()
                                billList?.forEach {
                                    if (item?.id == it?.id) {
                                        // The bill is matched by id in the stored list, not
                                        // changed through the row's item object.
                                        it?.reimburse_state = 1
                                    }
                                }
                                LocalBillManager.put(billList)

                                // Posted after both lists are saved, so listeners reload the
                                // updated data.
                                XYEventBusUtil.post(EventBookListRefresh())
                                mTempPropertyBean = bean
                                mPublishChooseProperty?.dismiss()
                            }
                        })
                    mPublishChooseProperty?.setDismissListener(object : MyAbsDialog.IDismissListener {
                        override fun dismiss() {
                            // The dialog was closed without a selection, so the row's check is
                            // toggled back off.
                            if (mTempPropertyBean == null) {
                                childView.setCheck()
                            }
                        }
                    })
                    mPublishChooseProperty?.show()
                }
            }
        }
    }

    class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
    }
}
