/*
 * Renders one card per day group, with a header showing the date, its weekday and the group total,
 * and a container holding one DetailRecordItemLayout row per bill. onBindViewHolder fills the
 * header and the edit button, then initRecycleView rebuilds the rows on every bind. Ordinary bills
 * (types 0 and 1) report clicks to mCallbackCommonBill and transfers (type 2) to
 * mCallbackTransfer. A null callback makes those clicks do nothing, and bills of any other type
 * get no row.
 */
package com.pro.qianfuren.main.detail.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.utils.L
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.common.utils.time.TimeMathSystemMethod
import com.pro.qianfuren.R
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.main.detail.widget.DetailRecordItemLayout
import com.pro.qianfuren.main.publish.PublishActivity
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.unused.home.bean.ConsumeBean

import java.util.Date

class DetailAdapter(private val mContext: Context,
                    private val data: ArrayList<CommonDetailBillBeanWrapper>,
                    private var mCallbackCommonBill: DetailCallback?,
                    private var mCallbackTransfer: DetailCallback?) : RecyclerView.Adapter<DetailAdapter.MyViewHolder>() {

    /**
     * Captured once when the adapter is built and used by getRemineDay as the current time, so it
     * does not advance while the adapter lives.
     */
    private var mCurDate = Date()

    /**
     * Declared as a fun interface so callers can pass a lambda for either callback.
     */
    fun interface DetailCallback {

        fun onClick(bill: CommonBillItemBean)

    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    /**
     * Ids are the adapter positions, so an id follows the slot rather than the bill shown in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_home_consume, container, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val dataWrapper = data[position]

        // The weekday is derived from time_desc, so the title reads as that date string followed
        // by its weekday.
        val weekOfDate = TimeCalendarUtil.dateToWeek(dataWrapper.time_desc)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = "${dataWrapper.time_desc} $weekOfDate"
        holder.itemView.findViewById<TextView>(R.id.tv_unit).text = "总计: ¥${QUtils.getSimplePrice(dataWrapper.total_price)}"

        val rlEdit = holder.itemView.findViewById<RelativeLayout>(R.id.rl_edit)
        rlEdit?.setOnClickListener {
            val intent = Intent(mContext, PublishActivity::class.java)
            mContext.startActivity(intent)
        }

        initRecycleView(holder, position)
    }

    private fun initRecycleView(holder: MyViewHolder, position: Int) {
        val dataWrapper = data[position]

        val llContainer = holder.itemView.findViewById<LinearLayout>(R.id.ll_container)
        // Holders are recycled, so rows from a previous binding must be cleared here; otherwise
        // each rebind would append duplicate rows.
        llContainer?.removeAllViews()

        dataWrapper.data?.let { list ->
            list.forEach { bean->
                val item = DetailRecordItemLayout(mContext)
                // bill types 0 and 1 are ordinary bills, type 2 is a transfer between properties
                if (bean?.bill_type == 0 || bean?.bill_type == 1) {
                    // The reimbursement check comes first, so a bill flagged both reimbursable and
                    // discounted is shown in the reimbursement style.
                    if (bean.reimburse_has == 1) {
                        item.setIcon(bean.classic_first?.icon)
                        item.setTitle(bean?.title)
                        item.setRightTopText("¥ ${QUtils.getSimplePrice(bean?.price)}")
                        item.setRightBottomText("现金")

                        // Any reimburse_state other than 0 switches the row to the horizontal
                        // title layout.
                        val h = bean.reimburse_state == 0
                        if (!h) {
                            item.setHorizontalTitle()
                        }
                    } else if (bean.discount_has == 1) {
                        item.setIcon(bean.classic_first?.icon)
                        item.setTitle(bean?.title)
                        // A null discount_price counts as 0. The difference is printed as a raw
                        // float rather than through getSimplePrice, so price 30 with discount 5
                        // shows "¥ 25.0".
                        item.setRightTopText("¥ ${bean?.price?.minus(bean?.discount_price ?: 0f)}")
                        item.setRightBottomText("(优惠¥${QUtils.getSimplePrice(bean?.discount_price)})")
                    } else {
                        // A bill with classic_level 1 shows its second-level category's icon and
                        // title, and any other level shows the first-level category.
                        val classicBean = if (bean?.classic_level == 1) bean.classic_second else bean?.classic_first
                        item.setIcon(classicBean?.icon)
                        item.setTitle(classicBean?.title)
                        item.setRightTopText("¥ ${QUtils.getSimplePrice(bean?.price)}")
                        item.setRightBottomText("现金")
                    }

                    val llContainer = holder.itemView.findViewById<LinearLayout>(R.id.ll_container)
                    llContainer?.addView(item)

                    // Each listener captures its own bean, so a tap reports the bill of that row.
                    item.setOnClickListener {
                        mCallbackCommonBill?.onClick(bean)
                    }
                } else if (bean?.bill_type == 2) {
                    // Transfer rows use a fixed icon name, and the bottom text shows the outgoing
                    // property title, an arrow, then the incoming property title.
                    item.setIcon("icon_app")
                    item.setTitle(bean?.title)
                    item.setRightTopText("¥ ${bean?.price}")
                    item.setRightBottomText("${bean?.outerPropertyBean?.title}->${bean?.innerPropertyBean?.title}")
                    val llContainer = holder.itemView.findViewById<LinearLayout>(R.id.ll_container)
                    llContainer?.addView(item)

                    item.setOnClickListener {
                        mCallbackTransfer?.onClick(bean)
                    }
                }
            }
        }
    }

    /**
     * Returns the day count between mCurDate and the bean's formateTime, rounded up to whole days.
     */
    private fun getRemineDay(bean: ConsumeBean?): Int {
        TimeFormatUtil.formatDate(mCurDate, "yyyy-MM-dd HH:mm:ss")
        val d = TimeMathSystemMethod.strToDate(bean?.formateTime)

        L.v("book_tag", "mCurDate=$mCurDate       realDate=$d")

        // The result is read by index as day, hour, minute and second.
        val diff = TimeMathSystemMethod.remianTime(mCurDate, d)
        var day = diff[0]
        val hour = diff[1]
        val min = diff[2]
        val sec = diff[3]

        // any partial day counts as a whole day
        if (hour > 0 || min > 0 || sec > 0) {
            // For example, 2 days and 3 hours gives 3, while exactly 2 days with no remainder
            // stays 2.
            day += 1
        }

        L.v("book_tag", "day = $day    hour=$hour    minute=$min    second=$sec")

        return day
    }

}
