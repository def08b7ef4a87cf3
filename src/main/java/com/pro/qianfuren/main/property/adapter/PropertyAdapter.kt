/*
 * Shows property entries as RecyclerView rows and opens a detail screen for the tapped one. The
 * adapter reads straight from the list it was given, so the caller must notify it after changing
 * that list. Each bind looks up the row's views, fills in the title, icon and price, and sets a
 * click listener that passes the bound entry to PropertyDetailActivity as a Serializable extra.
 */
package com.pro.qianfuren.main.property.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.lab.widget.RoundRectOnlyLineLayout
import com.pro.qianfuren.main.property.PropertyDetailActivity
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.utils.QUtils

import java.io.Serializable
import java.util.ArrayList

class PropertyAdapter(
    private val mContext: Context, private val data: ArrayList<CommonPropertyBean>
) : RecyclerView.Adapter<PropertyAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Ids equal positions, so an id belongs to a slot in the list rather than to the entry in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {

        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.item_property, container, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = data[position]
        // The row title joins the type title and the entry title with a dash: "Cash" and "Wallet"
        // give "Cash-Wallet", and a null part prints as the text null.
        holder.itemView.findViewById<TextView>(R.id.tv_title).text =
            "${model?.type?.title}-${model?.title}"

        holder.itemView.findViewById<ImageView>(R.id.image_tag)
            .setImageResource(QUtils.getImageResourceId(model?.type?.icon))

        holder.itemView.findViewById<TextView>(R.id.tv_desc).text = "¥ ${model?.price}"

        // The listener captures this bind's model, so when the holder is rebound the new row's
        // entry replaces it.
        holder.itemView.findViewById<RoundRectOnlyLineLayout>(R.id.rl_round_rect)
            ?.setOnClickListener {
                val intent = Intent(mContext, PropertyDetailActivity::class.java)
                intent.putExtra("key_common_property_bean", model as Serializable?)
                mContext.startActivity(intent)
            }

    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

}
