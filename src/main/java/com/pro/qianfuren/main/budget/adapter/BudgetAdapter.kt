/*
 * Adapts a list of CommonBudgetClassicBean into item_budget rows for a RecyclerView, showing each
 * entry's type title, icon and price. Taps and long presses on a row's rounded container go to the
 * two optional callbacks, each given the bound position and item. The list is held by reference,
 * so the owner must call the usual notify methods after changing it.
 */
package com.pro.qianfuren.main.budget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.lab.widget.RoundRectOnlyLineLayout
import com.pro.qianfuren.main.budget.bean.CommonBudgetClassicBean
import com.pro.qianfuren.utils.QUtils
import android.view.View

class BudgetAdapter(
    private val mContext: Context,
    private val data: ArrayList<CommonBudgetClassicBean>,
    private var mCallback: CommonSelectCallBack<CommonBudgetClassicBean>?,
    private var mLongClickCallback: CommonSelectCallBack<CommonBudgetClassicBean>?
) : RecyclerView.Adapter<BudgetAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(container: ViewGroup, type: Int): BudgetAdapter.MyViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_budget, container, false)
        return BudgetAdapter.MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: BudgetAdapter.MyViewHolder, position: Int) {
        val item = data[position]

        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item?.type?.title

        holder.itemView.findViewById<ImageView>(R.id.image_tag)?.let {
            it.setImageResource(QUtils.getImageResourceId(item?.type?.icon))
        }

        // The price is formatted by QUtils.getSimplePrice and prefixed with a yen sign and a
        // space.
        holder.itemView.findViewById<TextView>(R.id.tv_desc).text = "¥ ${QUtils.getSimplePrice(item?.price)}"

        // Listeners are reassigned on every bind, so a recycled holder reports the position and
        // item of its latest binding.
        holder.itemView?.findViewById<RoundRectOnlyLineLayout>(R.id.rl_round_rect)?.setOnClickListener {
            mCallback?.onSelect(position, item)
        }

        holder.itemView?.findViewById<RoundRectOnlyLineLayout>(R.id.rl_round_rect)?.setOnLongClickListener {
            mLongClickCallback?.onSelect(position, item)
            // Returning true consumes the long press, so the click listener does not also fire.
            true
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
