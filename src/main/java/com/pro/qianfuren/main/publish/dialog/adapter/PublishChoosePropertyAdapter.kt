/*
 * Lists property entries as rows showing a title and an icon looked up from the entry's type icon
 * through QUtils.getImageResourceId. Unlike the book adapter, it keeps no selection state and does
 * not change the list. A row tap only reports the bound item and its position through mCallBack
 * and then rebinds the list.
 */
package com.pro.qianfuren.main.publish.dialog.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.utils.QUtils

class PublishChoosePropertyAdapter(
    private val mContext: Context,
    private val data: ArrayList<CommonPropertyBean>?,
    private var mCallBack: CommonSelectCallBack<CommonPropertyBean>?): RecyclerView.Adapter<PublishChoosePropertyAdapter.MyViewHolder>() {
    class MyViewHolder(item: View): RecyclerView.ViewHolder(item) {

    }

    interface ClickListener {
        fun select(position: Int, bean: Int)
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): PublishChoosePropertyAdapter.MyViewHolder {
        val root = LayoutInflater.from(mContext).inflate(R.layout.item_publish_choose_property, container, false)
        val myViewHolder = MyViewHolder(root)
        return myViewHolder
    }

    override fun onBindViewHolder(holder: PublishChoosePropertyAdapter.MyViewHolder, position: Int) {
        // getItemCount returns 0 for null data, so binding only happens when data is set.
        data!!.get(position).let {
            val element  = it

            holder.itemView.findViewById<TextView>(R.id.tv_title)!!.text = "${it.title}"

            // A null type gives a null icon, which is passed to getImageResourceId as is.
            holder.itemView.findViewById<ImageView>(R.id.image_icon)?.setImageResource(QUtils.getImageResourceId(
                it.type?.icon))

            holder.itemView?.findViewById<RelativeLayout>(R.id.rl_root)?.setOnClickListener {
                // position and element are the values captured at bind time for this row.
                mCallBack?.onSelect(position, element)
                // Rebinds every row, although nothing in this adapter's data changed on the tap.
                notifyDataSetChanged()
            }
        }
    }

    private fun setNormalStyle(holder: MyViewHolder?) {
        holder?.itemView?.findViewById<TextView>(R.id.tv_title)?.setBackgroundResource(R.drawable.shape_book_start_day_normal_bg)
        holder?.itemView?.findViewById<TextView>(R.id.tv_title)?.setTextColor(Color.parseColor("#000000"))
    }

    private fun setSeletedStyle(holder: MyViewHolder?) {
        holder?.itemView?.findViewById<TextView>(R.id.tv_title)?.setBackgroundResource(R.drawable.shape_book_start_day_selected_bg)
        holder?.itemView?.findViewById<TextView>(R.id.tv_title)?.setTextColor(Color.parseColor("#ffffff"))
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return if (data == null) 0 else data.size
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so they change whenever items move.
        return position.toLong()
    }
}
