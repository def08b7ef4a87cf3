/*
 * Shows CommonClassicBean entries as rows with a title and an icon, with single selection. The
 * icon comes from QUtils.getImageResourceId(bean.icon). A row with selected == 1 gets the selected
 * background on its root layout. A tap clears the flag on every bean in the shared list and marks
 * the tapped bean. It then reports the position and bean to the optional CommonSelectCallBack and
 * rebinds all rows. The flags are written into the list passed in, so the caller sees them.
 */
package com.pro.qianfuren.main.publish.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.utils.QUtils

import java.util.ArrayList

class PublishClassicManagerRightAdapter(
    private val mContext: Context,
    private val data: ArrayList<CommonClassicBean>,
    private var mCallback: CommonSelectCallBack<CommonClassicBean>?
) : RecyclerView.Adapter<PublishClassicManagerRightAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val viewINFO = LayoutInflater.from(mContext).inflate(
            R.layout.item_publish_classic_manager_right,
            container,
            false
        )
        return MyViewHolder(viewINFO)
    }

    /**
     * The click handler is attached on each bind and captures the position and bean from that
     * bind.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = data[position]

        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = bean.title
        holder.itemView.findViewById<ImageView>(R.id.image_icon)?.let {
            it.setImageResource(QUtils.getImageResourceId(bean.icon))
        }

        // Only 1 means selected; any other value gets the normal background.
        if (bean.selected == 1) {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_root)
                ?.setBackgroundResource(R.drawable.shape_public_first_classci_manager_selected)
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_root)
                ?.setBackgroundResource(R.drawable.shape_public_first_classci_manager_normal)
        }

        holder.itemView.findViewById<RelativeLayout>(R.id.rl_root)?.setOnClickListener {
            data.forEach {
                // return@forEach ends only the current lambda call, so it skips that entry the way
                // continue would.
                if (it == null) return@forEach
                it.selected = 0
            }

            data[position].selected = 1
            // With a null callback, a tap only moves the selection and redraws. The callback runs
            // before notifyDataSetChanged, so it sees the new flags while the rows still show the
            // old backgrounds.
            mCallback?.onSelect(position, bean)
            notifyDataSetChanged()
        }
    }

    /**
     * Ids equal positions, so they identify slots rather than beans.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return data.size
    }


    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)
}
