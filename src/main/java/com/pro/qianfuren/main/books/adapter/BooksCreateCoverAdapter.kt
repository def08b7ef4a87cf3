/*
 * Shows a grid or list of cover choices, each with an icon and a check mark when its selected flag
 * is 1. A tap makes that cover the only selected one: it sets the flags on the shared list,
 * redraws every row and then reports the choice to the callback. Like BooksAdapter, it works on
 * the caller's list by reference, so the caller sees the updated flags.
 */
package com.pro.qianfuren.main.books.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.books.bean.CommonBookCoverBean
import com.pro.qianfuren.utils.QUtils

class BooksCreateCoverAdapter : RecyclerView.Adapter<BooksCreateCoverAdapter.MyViewHolder> {

    private val data: ArrayList<CommonBookCoverBean>
    private val mContext: Context
    private var mCallback: CommonSelectCallBack<CommonBookCoverBean>? = null

    constructor(
        mContext: Context,
        data: ArrayList<CommonBookCoverBean>,
        mCallback: CommonSelectCallBack<CommonBookCoverBean>?
    ) : super() {
        this.data = data
        this.mContext = mContext
        this.mCallback = mCallback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_books_create_cover, parent, false)
        return MyViewHolder(view)
    }

    /**
     * The id is the position, so ids follow slots rather than covers.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = data[position]
        holder.itemView.findViewById<ImageView>(R.id.image_header).setImageResource(
            QUtils.getImageResourceId(bean.icon)
        )
        // The visibility is set in both branches, so a recycled holder doesn't keep a stale check
        // mark.
        if (bean.selected == 1) {
            holder.itemView.findViewById<ImageView>(R.id.image_check).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.image_check).visibility = View.GONE
        }
        // For example, with three covers and a tap on index 2, the flags become 0, 0, 1. The index
        // used is the position captured when the row was bound.
        holder.itemView.findViewById<RelativeLayout>(R.id.card_view)?.setOnClickListener {
            data.forEachIndexed { index, commonBookCoverBean ->
                if (index == position) {
                    commonBookCoverBean.selected = 1
                } else {
                    commonBookCoverBean.selected = 0
                }
            }
            // The old check mark may be on any row, so every row is rebound rather than only the
            // tapped one.
            notifyDataSetChanged()
            // The callback runs after the flags are updated, so it sees the new selection.
            mCallback?.onSelect(position, bean)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    }
}
