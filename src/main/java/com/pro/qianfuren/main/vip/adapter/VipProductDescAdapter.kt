/*
 * Shows VipQianFuRenBean titles as tappable rows, forwarding each tap to a listener supplied in
 * the constructor. Rows with an empty or null title hide their text view but keep its space. The
 * list is only read and is never changed here.
 */
package com.pro.qianfuren.main.vip.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.newwork.VipQianFuRenBean

class VipProductDescAdapter(
    private val mContext: FragmentActivity?,
    private val data: List<VipQianFuRenBean>,
    private var mListener: ItemSelectListener?
) :
    RecyclerView.Adapter<VipProductDescAdapter.MyViewHolder>() {
    private var eachWidth = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(128)) / 3
    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_vip_product_desc, container, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The VISIBLE call restores a view that a recycled holder may have hidden for an empty-title
     * row. INVISIBLE keeps every row the same height.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val element = data[position]
        if (!TextCheckUtil.isEmpty(element?.title)) {
            holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_desc).text = element?.title
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.INVISIBLE
        }
        // The lambda captures this row's bean at bind time. With no listener, the tap does
        // nothing.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener {
            mListener?.onItemSelected(element)
        }
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    interface ItemSelectListener {
        fun onItemSelected(product: VipQianFuRenBean?)
    }
}
