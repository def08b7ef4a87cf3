/*
 * Renders VipBean rows as three-column list items whose colours alternate between two palettes on
 * even and odd rows, with the bean's title shown in the middle column. Each bind recolours all
 * three cells before setting the text, so a recycled row never keeps the palette of the row it
 * showed before. The list is only read, never changed, and item count follows its size.
 */
package com.pro.qianfuren.main.vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.bean.VipBean
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.qianfuren.R

class VipPrivilegeBottomAdapter(private val mContext: Context, private val data: List<VipBean>) :

    RecyclerView.Adapter<VipPrivilegeBottomAdapter.MyViewHolder>() {
    private var eachWidth = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(128)) / 3
    var itemSelectListener: ItemSelectListener? = null
    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_vip_privilege_bottom, container, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The parity branch below and the title step after it both run on every bind. This matters
     * because RecyclerView reuses holders between even and odd positions.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val element = data[position]
        // Even positions (0, 2, 4…) take the first palette and odd positions (1, 3, 5…) take the
        // "2" palette. For example, position 3 gives 3 % 2 = 1, so it takes the else branch. Each
        // branch sets background and text colour on tv_title, tv_desc and tv_vip_desc, six calls
        // in all, so no colour from an earlier binding survives.
        if (position % 2 == 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_title)?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.vip_prevalege_item_bg_left
                )
            )
            holder.itemView.findViewById<TextView>(R.id.tv_desc)?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.vip_prevalege_item_bg_center
                )
            )
            holder.itemView.findViewById<TextView>(R.id.tv_vip_desc)?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.vip_prevalege_item_bg_right
                )
            )
            holder.itemView.findViewById<TextView>(R.id.tv_title)?.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.vip_prevalege_item_text_left
                )
            )
            holder.itemView.findViewById<TextView>(R.id.tv_desc)?.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.vip_prevalege_item_text_center
                )
            )
            holder.itemView.findViewById<TextView>(R.id.tv_vip_desc)?.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.vip_prevalege_item_text_right
                )
            )
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_title)?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.vip_prevalege_item_bg_left2
                )
            )
            holder.itemView.findViewById<TextView>(R.id.tv_desc)?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.vip_prevalege_item_bg_center2
                )
            )
            holder.itemView.findViewById<TextView>(R.id.tv_vip_desc)?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.vip_prevalege_item_bg_right2
                )
            )
            holder.itemView.findViewById<TextView>(R.id.tv_title)?.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.vip_prevalege_item_text_left2
                )
            )
            holder.itemView.findViewById<TextView>(R.id.tv_desc)?.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.vip_prevalege_item_text_center2
                )
            )
            holder.itemView.findViewById<TextView>(R.id.tv_vip_desc)?.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.vip_prevalege_item_text_right2
                )
            )
        }

        // Only tv_desc takes text from the bean. An empty or null title hides it with INVISIBLE,
        // not GONE, so the cell keeps its space and the three columns stay aligned. The VISIBLE
        // call is needed because a recycled holder may have been hidden by an earlier row.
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

    /**
     * Callback type for itemSelectListener; it receives the row's bean, which may be null.
     */
    interface ItemSelectListener {
        fun onItemSelected(product: VipBean?)
    }
}
