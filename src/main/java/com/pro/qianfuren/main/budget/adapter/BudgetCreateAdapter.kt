/*
 * Shows CommonClassicBean categories as item_budget_classic rows, each with a title, an icon and a
 * tv_margin view whose visibility depends on the bean's level. A tap on a row's root layout
 * reports the bound position and bean to the optional callback.
 */
package com.pro.qianfuren.main.budget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.utils.QUtils

class BudgetCreateAdapter(
    private val mContext: Context,
    private val data: ArrayList<CommonClassicBean>,
    private var mCallback: CommonSelectCallBack<CommonClassicBean>?
) : RecyclerView.Adapter<BudgetCreateAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(container: ViewGroup, type: Int): BudgetCreateAdapter.MyViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_budget_classic, container, false)
        return BudgetCreateAdapter.MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: BudgetCreateAdapter.MyViewHolder, position: Int) {
        val item = data[position]

        holder.itemView?.findViewById<TextView>(R.id.tv_title)?.let {
            // The title goes through QUtils.getValidateString rather than being set directly,
            // since both the item and its title are read as nullable.
            it.text = QUtils.getValidateString(item?.title)
        }

        holder.itemView?.findViewById<ImageView>(R.id.image_icon)?.let {
            it.setImageResource(QUtils.getImageResourceId(item?.icon))
        }

        // Level 0 hides tv_margin and level 1 shows it; any other level, or a null item, leaves
        // the visibility the recycled view had from its previous binding.
        if (item?.level == 0) {
            holder.itemView?.findViewById<TextView>(R.id.tv_margin)?.let {
                it.visibility = View.GONE
            }
        } else if (item?.level == 1) {
            holder.itemView?.findViewById<TextView>(R.id.tv_margin)?.let {
                it.visibility = View.VISIBLE
            }
        }

        // The click lambda captures position and item from this bind and is replaced when the
        // holder is bound again.
        holder.itemView?.findViewById<LinearLayout>(R.id.ll_root)?.setOnClickListener {
            mCallback?.onSelect(position, item)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    interface ClickListener {
        fun add(position: Int)
    }
}
