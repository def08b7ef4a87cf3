/*
 * Renders books as rows showing a title, an icon looked up from cover_local through
 * QUtils.getImageResourceId, and a check mark only when selected == 1. Tapping a row sets the
 * tapped item's flag to 1 and every other item's flag to 0. It then reports the tapped book
 * through mCallBack and rebinds the whole list. The adapter holds the caller's own ArrayList, so
 * the flags changed here are visible in the list the dialog passed in.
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
import com.pro.qianfuren.main.books.bean.CommonBookBean
import com.pro.qianfuren.utils.QUtils

class PublishChooseBookAdapter(
    private val mContext: Context,
    private val data: ArrayList<CommonBookBean>?,
    private var mCallBack: CommonSelectCallBack<CommonBookBean>?): RecyclerView.Adapter<PublishChooseBookAdapter.MyViewHolder>() {
    class MyViewHolder(item: View): RecyclerView.ViewHolder(item) {

    }

    interface ClickListener {
        fun select(position: Int, bean: Int)
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): PublishChooseBookAdapter.MyViewHolder {
        val root = LayoutInflater.from(mContext).inflate(R.layout.item_publish_choose_book, container, false)
        val myViewHolder = MyViewHolder(root)
        return myViewHolder
    }

    /**
     * getItemCount returns 0 for null data, so this method only runs when data is set and the
     * forced non-null access holds.
     */
    override fun onBindViewHolder(holder: PublishChooseBookAdapter.MyViewHolder, position: Int) {
        data!!.get(position).let {
            // Captures the bound item so the click listener reports the book at this position.
            val element  = it

            // The string template turns a null title into the text "null".
            holder.itemView.findViewById<TextView>(R.id.tv_title)!!.text = "${it.title}"

            holder.itemView.findViewById<ImageView>(R.id.image_icon)?.setImageResource(QUtils.getImageResourceId(
                it.cover_local))
            // Both branches set visibility because row views are recycled; without the GONE branch
            // a reused row could keep another item's check mark.
            if (it?.selected == 1) {
                holder.itemView.findViewById<ImageView>(R.id.image_check)!!.visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.image_check)!!.visibility = View.GONE
            }

            holder.itemView?.findViewById<RelativeLayout>(R.id.rl_root)?.setOnClickListener {
                // For example, with three books and a tap on position 1, the flags become 0, 1, 0.
                for((index,item) in data.withIndex()) {
                    var bean = item
                    if (index == position) {
                        bean.selected = 1;
                    } else {
                        bean.selected = 0;
                    }
                }
                mCallBack?.onSelect(position, element)
                // A whole-list refresh is used because two rows change, the old selection and the
                // new one; it also rebinds every click listener with current positions.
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

    /**
     * A null list counts as empty.
     */
    override fun getItemCount(): Int {
        return if (data == null) 0 else data.size
    }

    /**
     * Each id equals its position, so ids shift whenever the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
