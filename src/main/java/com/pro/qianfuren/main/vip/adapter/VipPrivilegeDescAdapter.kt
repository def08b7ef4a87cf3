/*
 * Shows a list of VipBean titles, one row per bean, writing each title into a single text view.
 * Rows with an empty or null title hide that view but keep its space. The list is only read, and
 * item count follows its size.
 */
package com.pro.qianfuren.main.vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.bean.VipBean
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.qianfuren.R

class VipPrivilegeDescAdapter(private val context: Context, private val data: List<VipBean>) :
    RecyclerView.Adapter<VipPrivilegeDescAdapter.MyViewHolder>() {
    private var eachWidth = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(128)) / 3
    var itemSelectListener: ItemSelectListener? = null
    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vip_privilege_desc, container, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The title check runs on every bind. The explicit VISIBLE call restores a view that a
     * recycled holder may have hidden for an earlier empty-title row. INVISIBLE, unlike GONE,
     * keeps row height the same whether or not a title is present.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val element = data[position]
        if (!TextCheckUtil.isEmpty(element?.title)) {
            holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_desc).text = element?.title
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.INVISIBLE
        }

        holder.itemView.findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener {
        }
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    interface ItemSelectListener {
        fun onItemSelected(product: VipBean?)
    }
}
