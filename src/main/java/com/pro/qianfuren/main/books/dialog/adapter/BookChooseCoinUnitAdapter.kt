/*
 * Lists coin units in a RecyclerView, showing each item's title and simple name with a check icon
 * on the selected one. The selection lives in each bean's selected field, where 1 means selected.
 * That field sits in the caller's list, which this adapter changes in place. A row tap sets only
 * that row to 1 and all others to 0. It then reports the tapped index and bean to the optional
 * callback and calls notifyDataSetChanged, so every visible row is rebound and the check icons
 * follow the new flags.
 */
package com.pro.qianfuren.main.books.dialog.adapter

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
import com.pro.qianfuren.main.books.dialog.bean.CommonCoinUnitBean

class BookChooseCoinUnitAdapter(private val context: Context, private val data: ArrayList<CommonCoinUnitBean>, private var mCallBack: CommonSelectCallBack<CommonCoinUnitBean>? = null) : RecyclerView.Adapter<BookChooseCoinUnitAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_book_choose_coin_unit, container, false)
        return MyViewHolder(view)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val bean = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = "${bean.title}"
        holder.itemView.findViewById<TextView>(R.id.tv_desc).text = "${bean.simple_name}"
        // Any value other than 1 hides the icon with GONE, so the icon takes no layout space on
        // unselected rows.
        if (bean.selected == 1) {
            holder.itemView.findViewById<ImageView>(R.id.image_check).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.image_check).visibility = View.GONE
        }

        holder.itemView?.apply {
            findViewById<RelativeLayout>(R.id.rl_root)?.apply {
                setOnClickListener {
                    // The loop rewrites every item, not just the old selection, so if the caller
                    // set several flags to 1, any tap leaves only one. position is the index
                    // captured when this row was bound, which still matches because the full
                    // rebind below refreshes every listener.
                    data.forEachIndexed { index, itb ->
                        if (index == position) {
                            itb.selected = 1
                        } else {
                            itb.selected = 0
                        }
                    }
                    mCallBack?.onSelect(position, bean)

                    notifyDataSetChanged()

                }
            }
        }
    }

    interface ClickListener {
        fun select(position: Int, bean: Int)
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
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    }
}
