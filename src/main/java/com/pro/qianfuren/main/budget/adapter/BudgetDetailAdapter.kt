/*
 * Lists bill records grouped by date, one card per CommonDetailBillBeanWrapper, showing the date
 * with its weekday, the group total and a nested row for each bill. The nested rows are
 * DetailRecordItemLayout views rebuilt in initRecycleView on every bind and placed in the card's
 * ll_container. The edit area starts PublishActivity, the comment area reports to the optional
 * callback, and tapping a regular bill row opens its edit screen through JumpUtils.
 */
package com.pro.qianfuren.main.budget.adapter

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
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.lab.widget.RoundRectOnlyLineLayout
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.main.detail.widget.DetailRecordItemLayout
import com.pro.qianfuren.main.publish.PublishActivity
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QUtils

class BudgetDetailAdapter(
    private val mContext: Context,
    private val data: ArrayList<CommonDetailBillBeanWrapper>,
    private var mCallback: CommonSelectCallBack<CommonDetailBillBeanWrapper>?
) : RecyclerView.Adapter<BudgetDetailAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_budget_detail, container, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = data[position]

        // The weekday text comes from TimeCalendarUtil.dateToWeek applied to the same time_desc
        // string that is shown before it.
        val weekDesc: String? = TimeCalendarUtil.dateToWeek(item?.time_desc)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = "${item?.time_desc} $weekDesc"

        // The card total is the wrapper's stored total_price; it is not summed from the nested
        // bills here.
        holder.itemView.findViewById<TextView>(R.id.tv_unit).text = "总计: ¥${QUtils.getSimplePrice(item?.total_price)}"

        holder.itemView?.findViewById<RelativeLayout>(R.id.rl_edit)?.setOnClickListener {
            // The edit area starts PublishActivity with a bare Intent, passing nothing about this
            // card's date or bills.
            mContext.startActivity(Intent(mContext, PublishActivity::class.java))
        }

        holder.itemView?.findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_comment)?.setOnClickListener {
            mCallback?.onSelect(position, item)
        }

        initRecycleView(holder, position)
    }

    private fun initRecycleView(holder: MyViewHolder?, position: Int) {
        val wrapper = data[position]

        // Clearing the container first is needed because holders are recycled; without it, rows
        // from an earlier binding would stay and the new ones would be appended after them.
        holder?.itemView?.findViewById<LinearLayout>(R.id.ll_container)?.removeAllViews()
        wrapper.data?.forEach { bean ->
            DetailRecordItemLayout(mContext)?.apply {
                // bill types 0 and 1 are regular entries, 2 is a transfer; other types are not shown
                if (bean?.bill_type == 0 || bean?.bill_type == 1) {
                    this.setIcon(bean?.classic_first?.icon)

                    // 报销
                    if (bean?.reimburse_has == 1) {
                        // Reimbursed bills show their own title and full price with a fixed bottom
                        // text; a non-zero reimburse_state switches the row to its horizontal
                        // title style.
                        this.setTitle(bean.title)
                        this.setRightTopText("¥ ${bean.price}")
                        // 右下角状态显示
                        this.setRightBottomText("现金")
                        if (bean.reimburse_state != 0) {
                            this.setHorizontalTitle()
                        }
                    } else if (bean?.discount_has == 1) {
                        this.setTitle(bean?.title)

                        // 优惠后金额
                        val realPrice = bean?.price?.minus(bean?.discount_price ?: 0f)
                        this.setRightTopText("¥ $realPrice")
                        // 右下角状态显示
                        this.setRightBottomText("(优惠¥${bean?.discount_price})")
                    } else {
                        // Plain bills take their title from the first-level classic, not from the
                        // bill itself.
                        this.setTitle(bean?.classic_first?.title)
                        this.setRightTopText("¥ ${bean?.price}")
                        this.setRightBottomText("现金")
                    }

                    holder?.itemView?.findViewById<LinearLayout>(R.id.ll_container)?.addView(this)

                    // 点击事件
                    this.setOnClickListener {
                        JumpUtils.goDetailEditActivity(mContext, bean)
                    }
                } else if (bean?.bill_type == 2) {
                    // Transfers use the fixed icon name icon_app and show ext1 as the bottom text.
                    this.setIcon("icon_app")
                    this.setTitle(bean?.title)
                    this.setRightTopText("¥ ${bean?.price}")
                    this.setRightBottomText("${bean?.ext1}")

                    holder?.itemView?.findViewById<LinearLayout>(R.id.ll_container)?.addView(this)

                    // transfers are not editable, the click does nothing
                    this.setOnClickListener {
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)
}
