/*
 * Lists book types with a title, a description and a check icon driven by each bean's selected
 * flag. A tap here changes no flags and triggers no refresh. It only hands the index and bean to
 * the callback, so the check moves only if the list is updated and the adapter notified elsewhere.
 */
package com.pro.qianfuren.main.books.dialog.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.books.bean.CommonBookTypeBean

class BooksChooseTypeAdapter(mContext: Context, data: ArrayList<CommonBookTypeBean>?, mCallBack: CommonSelectCallBack<CommonBookTypeBean>? = null) : RecyclerView.Adapter<BooksChooseTypeAdapter.MyViewHolder>() {
    private val mContext = mContext
    private val data = data
    private var mCallBack = mCallBack

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_books_choose_type, container, false)
        return MyViewHolder(view)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = data?.get(position)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = bean?.title
        holder.itemView.findViewById<TextView>(R.id.tv_desc).text = bean?.desc
        if (bean?.selected == 1) {
            holder.itemView.findViewById<ImageView>(R.id.image_check).visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the icon's space, so the row layout does not shift between checked
            // and unchecked rows.
            holder.itemView.findViewById<ImageView>(R.id.image_check).visibility = View.INVISIBLE
        }

        holder.itemView?.findViewById<RelativeLayout>(R.id.rl_root)?.setOnClickListener {
            mCallBack?.onSelect(position, bean)
        }

    }


    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are bound and the nullable lookups in
        // onBindViewHolder are not reached with a null list.
        return data?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

}
