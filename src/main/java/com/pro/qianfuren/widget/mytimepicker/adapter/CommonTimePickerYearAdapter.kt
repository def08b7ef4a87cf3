/*
 * Shows a list of year beans as RecyclerView rows of fixed height and styles each row by its
 * bean's selected flag (1 gets the selected background and white text). Tapping a row sets its
 * flag to 1 and every other flag to 0, reports the bean through the callback, and redraws every
 * row. The adapter writes these flags into the list it was given, so the caller sees the same
 * selection state.
 */
package com.pro.qianfuren.widget.mytimepicker.adapter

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
import com.pro.qianfuren.widget.mytimepicker.bean.CommonTimePickerBean
import com.pro.qianfuren.widget.mytimepicker.utils.CommonTimePickerConstants

class CommonTimePickerYearAdapter(
        private val mContext: Context,
        private val data: ArrayList<CommonTimePickerBean>,
        private var mCallBack: CommonSelectCallBack<CommonTimePickerBean>?
) : RecyclerView.Adapter<CommonTimePickerYearAdapter.MyViewHolder>() {

    /**
     * Read once from the constants getter when the adapter is built. It may be changed before
     * binding, and every bind applies it to the row container's height.
     */
    var eachHeight: Int = CommonTimePickerConstants.eachHeight

    interface ClickListener {
        fun select(position: Int, bean: Int)
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_common_time_picker_year, container, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = bean?.title.toString()

        // If the row has no rl_container, params stays null and the row keeps its inflated height.
        val params = if (holder.itemView.findViewById<RelativeLayout>(R.id.rl_container) != null) {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_container).layoutParams
        } else {
            null
        }
        params?.height = eachHeight
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_container)?.layoutParams = params

        if (bean.selected == 1) {
            setSeletedStyle(holder)
        } else {
            setNormalStyle(holder)
        }

        holder.itemView?.findViewById<RelativeLayout>(R.id.ll_root)?.setOnClickListener {
            // The tap clears every other flag, so afterwards exactly one bean is selected. For
            // example, tapping position 2 of a 16-item list gives flags 0,0,1,0 and so on. The
            // position used is the one captured when this row was bound.
            data.forEachIndexed { index, item ->
                item.selected = if (index == position) {
                    1
                } else {
                    0
                }
            }
            mCallBack?.onSelect(position, bean)
            // Every row is rebound so that each row's style matches the new flags.
            notifyDataSetChanged()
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
        return data.size
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so an id names a slot and not a particular bean.
        return position.toLong()
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)
}
