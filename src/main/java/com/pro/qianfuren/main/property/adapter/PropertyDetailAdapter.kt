/*
 * Lists consume entries under a property and opens the edit screen for a tapped one. Rows show
 * only the entry's title. The list may hold null entries: their rows show empty text and, when
 * tapped, still send a null extra.
 */
package com.pro.qianfuren.main.property.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.lab.widget.RoundRectOnlyLineLayout
import com.pro.qianfuren.main.detail.DetailEditActivity
import com.pro.qianfuren.utils.unused.home.bean.ConsumeBean

import java.io.Serializable
import java.util.ArrayList

class PropertyDetailAdapter(
    private val mContext: Context, private val data: ArrayList<ConsumeBean?>
) : RecyclerView.Adapter<PropertyDetailAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {

        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.item_property_detail, container, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = model?.title

        holder.itemView.findViewById<RoundRectOnlyLineLayout>(R.id.rl_round_rect)?.setOnClickListener {
            val intent = Intent(mContext, DetailEditActivity::class.java)
            // The ConsumeBean travels as a Serializable extra under this key; for a null row the
            // extra is null.
            intent.putExtra("key_common_property_bean", model as Serializable?)
            mContext.startActivity(intent)
        }


    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

}
