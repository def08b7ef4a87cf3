/*
 * Shows each book as a row in the item_books layout, with its name, type title, surplus, record
 * count, cover and a check mark when it is selected. The adapter keeps a reference to the caller's
 * list rather than a copy. getDataList hands that same list to MyItemTouchCallBack, which reorders
 * it in place during a drag. Tapping the edit icon opens BooksEditActivity with the book attached.
 * Tapping the row passes the row's current position and its wrapper to the callback.
 */
package com.pro.qianfuren.main.books.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.TextCheckUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.lab.widget.RoundRectWithDotLayout
import com.pro.qianfuren.main.books.BooksEditActivity
import com.pro.qianfuren.main.books.bean.BookBeanWrapper
import com.pro.qianfuren.utils.QUtils

import java.io.Serializable

class BooksAdapter : RecyclerView.Adapter<BooksAdapter.MyViewHolder> {

    /**
     * This is the caller's ArrayList itself, so changes made through getDataList or by the caller
     * show up here; getItemCount reads its size each time.
     */
    private val data: ArrayList<BookBeanWrapper>
    private val mContext: Context
    private var mCallback: CommonSelectCallBack<BookBeanWrapper>? = null

    constructor(
        mContext: Context,
        data: ArrayList<BookBeanWrapper>,
        mCallback: CommonSelectCallBack<BookBeanWrapper>?
    ) : super() {
        this.data = data
        this.mContext = mContext
        this.mCallback = mCallback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_books, parent, false)
        return MyViewHolder(view)
    }

    /**
     * The id is the row's position, so it belongs to the slot, not to the book; after a reorder
     * the same id points at a different book.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_book_name)
            .setText(bean.book?.title)
        // Every branch below sets its view, because a recycled holder would otherwise keep the
        // text or visibility of the row it showed before.
        if (!TextCheckUtil.isEmpty(bean.book?.type?.title)) {
            holder.itemView.findViewById<TextView>(R.id.tv_type_name)
                .setText(bean.book?.type?.title)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_type_name)
                .setText("")
        }
        // When surplus is null, the safe call gives null, so the check counts it as empty and the
        // field is cleared.
        if (!TextCheckUtil.isEmpty(bean.surplus?.toString())) {
            holder.itemView.findViewById<TextView>(R.id.tv_book_desc)
                .setText(bean.surplus?.toString())
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_book_desc)
                .setText("")
        }
        // For example, a bill_count of 5 gives "已经记录 5 笔", meaning five records.
        if (!TextCheckUtil.isEmpty(bean.bill_count?.toString())) {
            holder.itemView.findViewById<TextView>(R.id.tv_book_desc3)
                .setText("已经记录 ${bean.bill_count} 笔")
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_book_desc3)
                .setText("")
        }
        // The check mark shows only when selected equals exactly 1; a null book or any other value
        // hides it.
        if (bean.book?.selected == 1) {
            holder.itemView.findViewById<ImageView>(R.id.image_check).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.image_check).visibility = View.GONE
        }
        // The !! requires both book and cover_local to be non-null; otherwise binding throws a
        // NullPointerException.
        holder.itemView.findViewById<ImageView>(R.id.image_cover)?.setImageResource(
            QUtils.getImageResourceId(bean.book?.cover_local!!)
        )
        holder.itemView.findViewById<ImageView>(R.id.image_edit)?.setOnClickListener {
            val intent =
                Intent(mContext, BooksEditActivity::class.java)
            // The book travels as a Serializable extra under this key, and the receiving activity
            // must read it with the same key.
            intent.putExtra(
                "key_common_book_bean",
                bean.book as Serializable?
            )
            mContext.startActivity(intent)
        }
        holder.itemView.findViewById<RoundRectWithDotLayout>(R.id.rl_round_rect)
            ?.setOnClickListener {
                // The row's current position: a drag moves rows without binding them again.
                mCallback?.onSelect(holder.bindingAdapterPosition, bean)
            }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    }

    /**
     * This returns the live backing list, not a copy; whoever changes it must also notify the
     * adapter.
     */
    fun getDataList(): ArrayList<BookBeanWrapper> {
        return data
    }
}
