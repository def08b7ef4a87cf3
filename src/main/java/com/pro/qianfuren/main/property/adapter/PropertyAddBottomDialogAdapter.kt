/*
 * Lists property types in a bottom dialog, mixing header rows with selectable rows and reporting a
 * tap through the supplied callback. Each item's type field sets its view type, which then picks
 * the layout in onCreateViewHolder and the branch in onBindViewHolder, so all three must agree on
 * TYPE_TITLE. Header rows show the title of the item's belong_account and take no clicks. Normal
 * rows show the type's own title and icon and pass their position and item to onSelect.
 */
package com.pro.qianfuren.main.property.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.lab.widget.RoundRectOnlyLineLayout
import com.pro.qianfuren.main.property.bean.CommonPropertyTypeBean
import com.pro.qianfuren.utils.QUtils

import java.util.ArrayList

class PropertyAddBottomDialogAdapter(
    private val mContext: Context, private val data: ArrayList<CommonPropertyTypeBean>,
    private var mCallback: CommonSelectCallBack<CommonPropertyTypeBean>?
) : RecyclerView.Adapter<ViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Any type other than TYPE_TITLE, including that of a null item, is shown as a normal row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position]?.type == CommonPropertyTypeBean.TYPE_TITLE) {
            CommonPropertyTypeBean.TYPE_TITLE
        } else {
            CommonPropertyTypeBean.TYPE_NORMAL
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): ViewHolder {
        // The type comes from getItemViewType, so only the two constants can reach here.
        if (type == CommonPropertyTypeBean.TYPE_TITLE) {
            val itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_property_add_title_bottom_dialog, container, false)
            return MyTitleViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_property_add_bottom_dialog, container, false)
            return MyViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (holder is MyTitleViewHolder) {
            val model = data[position]
            holder.itemView.findViewById<TextView>(R.id.tv_property_title)
                ?.text = model?.belong_account?.title
        } else if (holder is MyViewHolder) {
            val model = data[position]
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = model?.title

            holder.itemView.findViewById<ImageView>(R.id.image_tag)
                .setImageResource(QUtils.getImageResourceId(model?.icon))

            holder.itemView.findViewById<RoundRectOnlyLineLayout>(R.id.rl_round_rect)
                ?.setOnClickListener {
                    // The callback is nullable and may be replaced, and while it is null a tap
                    // does nothing; the position passed is the one captured at this bind.
                    mCallback?.onSelect(position, model)
                }
        }


    }

    class MyViewHolder(item: View) : ViewHolder(item)

    class MyTitleViewHolder(item: View) : ViewHolder(item)

}
