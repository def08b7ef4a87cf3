/*
 * Lists property accounts in a dialog so one can be picked, and hands the tapped position and
 * account back through a callback. Each row shows the account title, the icon of its type and its
 * price as plain text. The click listener is set again on every bind, so it refers to the row's
 * current entry.
 */
package com.pro.qianfuren.main.property.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.lab.widget.RoundRectOnlyLineLayout
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.utils.QUtils

import java.util.ArrayList

class PropertyChooseAccountDialogAdapter(
    private val mContext: Context, private val data: ArrayList<CommonPropertyBean>,
    private var mCallback: CommonSelectCallBack<CommonPropertyBean>?
) : RecyclerView.Adapter<PropertyChooseAccountDialogAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {

        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.item_property_choose_account_dlg, container, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = model?.title

        holder.itemView.findViewById<ImageView>(R.id.image_tag)
            .setImageResource(QUtils.getImageResourceId(model?.type?.icon))

        // Unlike the main property list, this shows no currency sign; toString turns a null price
        // into the text null.
        holder.itemView.findViewById<TextView>(R.id.tv_desc).text = model?.price.toString()

        // A null callback makes taps do nothing, and the safe call skips the listener if the
        // layout lacks this view.
        holder.itemView.findViewById<RoundRectOnlyLineLayout>(R.id.rl_round_rect)?.setOnClickListener {
            mCallback?.onSelect(position, model)
        }


    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

}
