/*
 * Shows a vertical list of CommonClassicBean titles and keeps a single selection in it. A row
 * whose bean has selected == 1 gets the selected background, and every other row gets the normal
 * one. A tap clears the flag on every bean in the shared list and sets it on the tapped bean. It
 * then posts an EventClassicManagerFirstClassic with that bean on the event bus and rebinds all
 * rows. The list is changed in place, so the caller's list holds the same flags.
 */
package com.pro.qianfuren.main.publish.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.utils.XYEventBusUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.event.EventClassicManagerFirstClassic
import com.pro.qianfuren.main.publish.bean.CommonClassicBean

import java.util.ArrayList

class PublishClassicManagerLeftAdapter(
    private val mContext: Context,
    private val data: ArrayList<CommonClassicBean>
) : RecyclerView.Adapter<PublishClassicManagerLeftAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val viewINFO = LayoutInflater.from(mContext).inflate(
            R.layout.item_publish_classic_manager_left,
            container,
            false
        )
        return MyViewHolder(viewINFO)
    }

    /**
     * The click handler is attached on each bind and captures this bind's position and bean.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = data[position]

        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = bean.title
        // Only the value 1 counts as selected; 0 or any other value gets the normal background.
        when (bean.selected) {
            1 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_title)?.setBackgroundResource(
                    R.drawable.shape_public_first_classci_manager_selected
                )
            }

            else -> {
                holder.itemView.findViewById<TextView>(R.id.tv_title)?.setBackgroundResource(
                    R.drawable.shape_public_first_classci_manager_normal
                )
            }
        }

        holder.itemView.findViewById<RelativeLayout>(R.id.rl_root)?.setOnClickListener {
            // Every flag is cleared before the tapped one is set, so after a tap exactly one entry
            // holds 1, even if several did before.
            data.forEach {
                it.selected = 0
            }

            data[position].selected = 1

            val event = EventClassicManagerFirstClassic()
            // The event carries the same bean instance, already marked selected.
            event.firstClassic = bean
            XYEventBusUtil.post(event)

            // A full refresh is needed because the old selection may sit in any row.
            notifyDataSetChanged()
        }
    }

    /**
     * Ids are the positions themselves, so they follow the slot, not the bean.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return data.size
    }


    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)
}
