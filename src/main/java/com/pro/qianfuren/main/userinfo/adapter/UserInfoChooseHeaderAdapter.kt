/*
 * Shows a strip of avatar icons as square cells and leaves exactly one of them marked selected
 * after each tap. Each bind sizes the cell root from a width computed once at construction. It
 * then loads the drawable that QUtils resolves from the bean's icon and picks the selected or
 * unselected background from the bean's selected flag. A tap rewrites the selected flags directly
 * in the list the caller passed in, redraws every cell, then reports the position through the
 * registered ClickListener.
 */
package com.pro.qianfuren.main.userinfo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.common.widget.FuCircleImageView
import com.pro.qianfuren.R
import com.pro.qianfuren.main.userinfo.bean.UserInfoHeaderBean
import com.pro.qianfuren.utils.QUtils

class UserInfoChooseHeaderAdapter(private val context: Context, private val list: ArrayList<UserInfoHeaderBean>) :
    RecyclerView.Adapter<UserInfoChooseHeaderAdapter.MyViewHolder>() {

    private var listener: ClickListener? = null
    /**
     * Width left for the row of cells: 80% of the screen width minus 32dp. It is computed once, so
     * a later change to XYScreenUtil.WIDTH does not reach this adapter.
     */
    private var totalWidth = XYScreenUtil.WIDTH * 0.8f - XYDisplayUtil.dp2px(32)
    /**
     * Four equal cells share what remains after 18dp of gaps. For example, if WIDTH is 1000 and
     * dp2px returns 96 and 54, the total is 704 and each cell is (704 - 54) / 4 = 162.5, bound as
     * 162px.
     */
    private var eachWidth = (totalWidth - XYDisplayUtil.dp2px(18)) / 4

    // 点击
    interface ClickListener {
        fun add(position: Int)
    }

    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_info_choose_header, container, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val userPlayUri = list[position]

        // Width and height get the same value, so every cell is square; toInt drops the fraction.
        val rlParams = holder.itemView?.findViewById<RelativeLayout>(R.id.rl_root)?.layoutParams
        rlParams?.width = eachWidth.toInt()
        rlParams?.height = eachWidth.toInt()
        holder.itemView?.findViewById<RelativeLayout>(R.id.rl_root)?.layoutParams = rlParams

        holder.itemView.findViewById<FuCircleImageView>(R.id.image_header).setImageResource(QUtils.getImageResourceId(userPlayUri.icon))

        if (userPlayUri.selected == 1) {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_root).setBackgroundResource(R.drawable.shape_login_header_selected_bg)
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_root).setBackgroundResource(R.drawable.shape_login_header_unselected_bg)
        }

        // The click handler reads the live list when tapped, not the bean captured at bind time,
        // so it sees flags changed by earlier taps.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_root)?.setOnClickListener {
            var initIndex = -1
            list.forEachIndexed { index, uParam ->
                if (uParam.selected == 1) {
                    initIndex = index
                }
            }
            list.forEach {
                it.selected = 0
            }
            // Both branches select the tapped item, so tapping the already selected avatar keeps
            // it selected rather than clearing it.
            if (initIndex != position) {
                list[position].selected = 1
            } else {
                list[initIndex].selected = 1
            }
            // A full refresh is needed because the previously selected cell, which may sit
            // elsewhere, also changes its background.
            notifyDataSetChanged()
            // Runs after the flags are updated, so the listener can read the new selection from
            // the shared list.
            this.listener?.add(position)
        }
    }

    class MyViewHolder(item: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(item)

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
