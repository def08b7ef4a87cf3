/*
 * Shows bill summaries in a RecyclerView, one item_bill row per CommonBillItemShowBean, with its
 * title and its consume, income and surplus amounts. The constructor supplies the list and an
 * optional callback. onBindViewHolder fills each row and sends taps on the row root back to that
 * callback.
 */
package com.pro.qianfuren.main.bill.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.lab.widget.RoundRectOnlyLineLayout
import com.pro.qianfuren.main.bill.bean.CommonBillItemShowBean
import com.pro.qianfuren.utils.QUtils
import java.util.ArrayList
import java.util.Date

class BillAdapter : RecyclerView.Adapter<BillAdapter.MyViewHolder> {

    private lateinit var context: Context
    /**
     * The caller's list itself is kept, not a copy, so changes the caller makes to it appear once
     * the caller notifies this adapter.
     */
    private lateinit var data: ArrayList<CommonBillItemShowBean>
    private var mCallback: CommonSelectCallBack<CommonBillItemShowBean>? = null
    private var mCurDate: Date = Date()
    private var eachWidth = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(32)) / 5

    constructor(context: Context, data: ArrayList<CommonBillItemShowBean>, mCallback: CommonSelectCallBack<CommonBillItemShowBean>?) {
        this.context = context
        this.data = data
        this.mCallback = mCallback
    }

    class MyViewHolder : RecyclerView.ViewHolder {
        constructor(item: View) : super(item)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Uses the row position as the id, so an id follows the position rather than the bill.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_bill,container,false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = data.get(position)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = if (!TextCheckUtil.isEmpty(item?.title)) item?.title else ""
        val item_consume_price = QUtils.getSimplePrice(item?.price_consume)
        // QUtils.getSimplePrice formats the float amount, and an empty result is shown as "0"; the
        // income and surplus fields below follow the same rule.
        holder.itemView.findViewById<TextView>(R.id.tv_consume_price).text = if (!TextCheckUtil.isEmpty(item_consume_price)) "$item_consume_price" else "0"
        val item_income_price = QUtils.getSimplePrice(item?.price_income)
        holder.itemView.findViewById<TextView>(R.id.tv_income_price).text = if (!TextCheckUtil.isEmpty(item_income_price)) "$item_income_price" else "0"
        val item_surpus_price = QUtils.getSimplePrice(item?.price_surplus)
        holder.itemView.findViewById<TextView>(R.id.tv_surplus_price).text = if (!TextCheckUtil.isEmpty(item_surpus_price)) "$item_surpus_price" else "0"

        // The listener captures position and item from this bind and passes both to the callback
        // on tap; with no callback the tap does nothing.
        holder.itemView.findViewById<RoundRectOnlyLineLayout>(R.id.rl_item_root)?.setOnClickListener {
            mCallback?.onSelect(position,item)
        }
    }



}
