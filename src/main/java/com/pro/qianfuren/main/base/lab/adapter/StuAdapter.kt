/*
 * Lists ChildBean items in a RecyclerView, inflating item_stu_info for each row, with the row
 * count taken from the list it was given. A ClickListener can be stored through setListener. Item
 * ids are the row positions themselves.
 */
package com.pro.qianfuren.main.base.lab.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pro.qianfuren.R

class StuAdapter(
    private val context: Context,
    private val data: ArrayList<ChildBean>
) : RecyclerView.Adapter<StuAdapter.MyViewHolder>() {

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    private var listener: ClickListener? = null

    interface ClickListener {
        fun add(position: Int)
    }

    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_stu_info, container, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean: ChildBean = data[position]
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * An id equals its position, so after an insert or removal the id follows the row index, not
     * the bean.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
