/*
 * Lays out CommonClassicBean entries as grid cells, each with a picture and a name, and keeps a
 * single selection. When the last entry is null, its cell shows the add icon instead of a resolved
 * image. A selected cell (selected == 1) gets the selected background; the others get a
 * transparent normal one. A tap goes through CommonClickListener.realClick. It sets the flags so
 * only the tapped index holds 1, then passes the cell's picture view, the position and the bean to
 * the registered ClickListener, and then rebinds every cell.
 */
package com.pro.qianfuren.main.publish.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.utils.CommonClickListener
import com.pro.qianfuren.R
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.utils.QUtils

import java.util.ArrayList

class PublishConsumeGridAdapter(
    private val context: Context,
    private val data: ArrayList<CommonClassicBean>
) : RecyclerView.Adapter<PublishConsumeGridAdapter.MyViewHolder>() {

    /**
     * The tapped cell's ImageView is passed along with the position and bean, so the receiver gets
     * the exact view that was tapped.
     */
    interface ClickListener {
        fun onClick(imageView: ImageView, position: Int, bean: CommonClassicBean?)
    }

    /**
     * Only one listener is kept, and setListener replaces any earlier one. With none set, a tap
     * still moves the selection and redraws.
     */
    private var listener: ClickListener? = null
    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val viewINFO = LayoutInflater.from(context).inflate(R.layout.item_publish_consume_grid, container, false)
        return MyViewHolder(viewINFO)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = data[position]
        // A null title is shown as an empty string.
        holder.itemView.findViewById<TextView>(R.id.tv_appname)?.text = bean.title ?: ""

        // An empty last slot is shown as the "add" button
        if (position == data.size - 1 && data[position] == null) {
            holder.itemView.findViewById<ImageView>(R.id.image_picture)
                .setImageResource(R.drawable.icon_common_add)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.image_picture)
                .setImageResource(QUtils.getImageResourceId(bean.icon))
            holder.itemView.findViewById<TextView>(R.id.tv_appname).text = bean.title
        }

        // The unselected state uses the transparent normal drawable here, not the plain normal one
        // the list adapters use.
        if (bean.selected == 1) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_root)?.setBackgroundResource(
                R.drawable.shape_public_first_classci_manager_selected
            )
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_root)?.setBackgroundResource(
                R.drawable.shape_public_first_classci_manager_normal_transparent
            )
        }

        holder.itemView.findViewById<LinearLayout>(R.id.ll_root).setOnClickListener(object :
            CommonClickListener() {
            override fun realClick(v: View) {
                // Each index is compared with the position captured at bind time. For example, a
                // tap on position 2 of 4 leaves the flags as 0, 0, 1, 0.
                data.forEachIndexed { index, classicBean ->
                    if (index == position) {
                        classicBean.selected = 1
                    } else {
                        classicBean.selected = 0
                    }
                }

                // The listener runs before notifyDataSetChanged, so the picture view it receives
                // still shows the pre-tap state.
                listener?.onClick(
                    holder.itemView.findViewById<ImageView>(R.id.image_picture),
                    position,
                    bean
                )
                // A full refresh is used because the previously selected cell can be anywhere in
                // the grid.
                notifyDataSetChanged()
            }
        })
    }

    /**
     * Ids are positions, so they stay tied to the slot and not the bean.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

}
