/*
 * Lists start-day options in a RecyclerView, showing each bean's value as the row title and
 * styling it as selected or normal from its selected flag. The flags live in the caller's list and
 * are changed here. A tap on a row sets that row to 1 and all others to 0 and passes the index and
 * bean to the optional callback. It then rebinds every row with notifyDataSetChanged so the styles
 * match the new flags.
 */
package com.pro.qianfuren.main.books.dialog.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.books.dialog.bean.CommonStartDayBean

class BookChooseStartDayAdapter(private val context: Context, private val data: ArrayList<CommonStartDayBean>, private var mCallBack: CommonSelectCallBack<CommonStartDayBean>? = null) : RecyclerView.Adapter<BookChooseStartDayAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_book_choose_start_day, container, false)
        return MyViewHolder(view)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val bean = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = "${bean.value}"
        // Both branches set the background and the text colour, because a recycled holder
        // otherwise keeps the look of the item it showed before.
        if (bean.selected == 1){
            setSeletedStyle(holder)
        }else{
            setNormalStyle(holder)
        }

        holder.itemView?.apply {
            findViewById<RelativeLayout>(R.id.ll_root)?.apply {
                setOnClickListener {
                    data.forEachIndexed { index, itb ->
                        if (index == position){
                            itb.selected = 1
                        }else{
                            itb.selected = 0
                        }
                    }
                    // The callback runs after the flags change but before the rebind, so it can
                    // already read the new selection from the list while the screen still shows
                    // the old one.
                    mCallBack?.onSelect(position,bean)

                    notifyDataSetChanged()

                }
            }
        }
    }

    interface ClickListener{
        fun select(position:Int,bean:Int)
    }

    private fun setNormalStyle(holder: MyViewHolder?) {
        holder?.itemView?.findViewById<TextView>(R.id.tv_title)?.setBackgroundResource(R.drawable.shape_book_start_day_normal_bg)
        holder?.itemView?.findViewById<TextView>(R.id.tv_title)?.setTextColor(Color.parseColor("#000000"))
    }

    /**
     * Selected rows get white text on the selected background, while setNormalStyle pairs black
     * text with the normal background.
     */
    private fun setSeletedStyle(holder:MyViewHolder?) {
        holder?.itemView?.findViewById<TextView>(R.id.tv_title)?.setBackgroundResource(R.drawable.shape_book_start_day_selected_bg)
        holder?.itemView?.findViewById<TextView>(R.id.tv_title)?.setTextColor(Color.parseColor("#ffffff"))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }



    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item){

    }
}
