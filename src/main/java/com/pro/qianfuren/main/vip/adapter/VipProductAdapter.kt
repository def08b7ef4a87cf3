/*
 * Shows a list of VipQianFuRenBean products as selectable cards, keeping a single selection in the
 * beans' own selected field (1 means selected, 0 means not). A card tap rewrites that field across
 * the whole list, calls notifyDataSetChanged so every row rebinds, and then reports the tapped
 * bean to itemSelectListener. Each bind fills the text views from the bean and then colours the
 * card by its selected value. The selection state therefore lives in the caller's list, and
 * anything else holding that list sees the change.
 */
package com.pro.qianfuren.main.vip.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.newwork.VipQianFuRenBean

class VipProductAdapter(
    private val context: FragmentActivity?,
    private val data: MutableList<VipQianFuRenBean>
) :
    RecyclerView.Adapter<VipProductAdapter.MyViewHolder>() {
    private var eachWidth = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(128)) / 3
    var itemSelectListener: ItemSelectListener? = null
    /**
     * Same effect as assigning itemSelectListener directly; either way the later assignment wins.
     */
    fun setListener(l: ItemSelectListener?){
        itemSelectListener = l
    }
    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vip_product, container, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Price is written only when non-empty, so an empty price leaves tv_price's current text
     * unchanged. Tag, description and type each show or hide their own view, using INVISIBLE so
     * the card layout keeps its shape.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val element = data[position]
        if (!TextCheckUtil.isEmpty(element?.price)) {
            holder.itemView.findViewById<TextView>(R.id.tv_price).text = element?.price
        }
        if (!TextCheckUtil.isEmpty(element?.tag)) {
            holder.itemView.findViewById<TextView>(R.id.tv_top_desc).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_top_desc).text = element?.tag
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_top_desc).visibility = View.INVISIBLE
        }
        if (!TextCheckUtil.isEmpty(element?.descreption)) {
            holder.itemView.findViewById<TextView>(R.id.tv_center_desc).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_center_desc).text = element?.descreption
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_center_desc).visibility = View.INVISIBLE
        }
        if (!TextCheckUtil.isEmpty(element?.type)) {
            holder.itemView.findViewById<TextView>(R.id.tv_bottom_desc).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_bottom_desc).text = element?.type
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_bottom_desc).visibility = View.INVISIBLE
        }

        // Finds the last index whose selected is 1, clears every bean to 0, then marks the tapped
        // position. Both branches mark the same bean, because selectedIndex equals position in the
        // else case. The result is one selected item, and tapping the current one keeps it
        // selected. Example: [0,1,0], tap 2 gives selectedIndex 1, then [0,0,0], then [0,0,1]. Tap
        // 1 instead and the list stays [0,1,0].
        holder.itemView.findViewById<CardView>(R.id.cardview_content)?.setOnClickListener {
            var selectedIndex = -1
            data.forEachIndexed { index, item ->
                if (item?.selected == 1) {
                    selectedIndex = index
                }
            }

            data.forEach { item -> item.selected = 0 }

            if (selectedIndex != position) {
                data[position].selected = 1
            } else {
                data[selectedIndex].selected = 1
            }
            // A full refresh is needed because the card that was selected before must also rebind
            // to its unselected colours.
            notifyDataSetChanged()
            itemSelectListener?.onItemSelected(element)
        }

        // Both branches set the same four text colours and the ll_bg background, so a recycled
        // card always shows its own state. tv_top_desc keeps its layout colour in both states.
        if (element?.selected == 1) {
            holder.itemView.findViewById<TextView>(R.id.tv_price)
                .setTextColor(Color.parseColor("#FEAD02"))
            holder.itemView.findViewById<TextView>(R.id.tv_center_desc)
                .setTextColor(Color.parseColor("#FEAD02"))
            holder.itemView.findViewById<TextView>(R.id.tv_icon)
                .setTextColor(Color.parseColor("#FEAD02"))
            holder.itemView.findViewById<TextView>(R.id.tv_bottom_desc)
                .setTextColor(Color.parseColor("#FEAD02"))
            holder.itemView.findViewById<LinearLayout>(R.id.ll_bg)
                .setBackgroundResource(R.drawable.shape_vip_product_item_selected)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_price)
                .setTextColor(Color.parseColor("#303030"))
            holder.itemView.findViewById<TextView>(R.id.tv_center_desc)
                .setTextColor(Color.parseColor("#303030"))
            holder.itemView.findViewById<TextView>(R.id.tv_icon)
                .setTextColor(Color.parseColor("#303030"))
            holder.itemView.findViewById<TextView>(R.id.tv_bottom_desc)
                .setTextColor(Color.parseColor("#303030"))
            holder.itemView.findViewById<LinearLayout>(R.id.ll_bg)
                .setBackgroundResource(R.drawable.shape_vip_product_item_unselected)
        }
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    /**
     * Receives the tapped bean, non-null, after the list's selected flags have already been
     * updated.
     */
    interface ItemSelectListener {
        fun onItemSelected(product: VipQianFuRenBean)
    }
}
