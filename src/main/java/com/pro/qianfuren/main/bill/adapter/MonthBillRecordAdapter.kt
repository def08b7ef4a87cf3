/*
 * Lists colour tags in a RecyclerView, one item_month_bill_record row per ColorTagBean, with its
 * title and a coloured circle. onBindViewHolder decides for each row whether the circle is shown
 * and which fill it gets.
 */
package com.pro.qianfuren.main.bill.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.widget.CircleColorView
import com.pro.qianfuren.R
import java.util.ArrayList

class MonthBillRecordAdapter : RecyclerView.Adapter<MonthBillRecordAdapter.MyViewHolder> {

    private lateinit var context: Context
    /**
     * Kept by reference from the constructor; getItemCount and onBindViewHolder read it directly.
     */
    private lateinit var data: ArrayList<ColorTagBean>

    constructor(context: Context, data: ArrayList<ColorTagBean>) {
        this.context = context
        this.data = data
    }

    class MyViewHolder : RecyclerView.ViewHolder {
        constructor(item: View) : super(item)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_month_bill_record,container,false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = data.get(position)

        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item?.title

        // id 为负数时不显示颜色圆点
        if ((item?.id ?: -1) < 0) {
            // A null id is treated as -1, so it also hides the circle.
            holder.itemView.findViewById<CircleColorView>(R.id.circle_view).visibility = View.GONE
        } else {
            holder.itemView.findViewById<CircleColorView>(R.id.circle_view).visibility = View.VISIBLE
            // A null colour or -1 skips setFillColor, so the circle keeps the fill it already had;
            // any other value is applied.
            if ((item?.color ?: -1) != -1) {
                holder.itemView.findViewById<CircleColorView>(R.id.circle_view).setFillColor(item?.color!!)
            }
        }


        holder.itemView?.findViewById<RelativeLayout>(R.id.rl_edit)?.setOnClickListener {

        }
    }



}
