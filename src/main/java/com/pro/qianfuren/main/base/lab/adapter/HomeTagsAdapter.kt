/*
 * Renders a list of colour tags as chips, with at most one chip selected after any tap. A tap
 * moves the selection to the tapped chip, or keeps it on that chip if it was already selected.
 * While any bean is found, the whole list is written as JSON to SPFocusUser under
 * "key_focus_select_tag_list". Every row is then rebound, because both the old and the new chip
 * change look.
 */
package com.pro.qianfuren.main.base.lab.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.common.widget.CircleColorView
import com.pro.qianfuren.R

class HomeTagsAdapter(var context: Context,
                      var mData: ArrayList<ColorTagBean>?,
                      var showDelete: Boolean = false) :
    RecyclerView.Adapter<HomeTagsAdapter.MyViewHolder>() {

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun getItemCount(): Int {
        /**
         * A null list shows no rows, so onBindViewHolder is not reached in that case.
         */
        return if (mData == null) 0 else mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_home_tags, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean: ColorTagBean? = mData?.get(position)
        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = bean?.title
        // Only an explicit true selects the chip. A false flag or a null bean falls back to the
        // normal drawable with dark grey text.
        if (bean?.selected == true) {
            holder.itemView.setBackgroundResource(R.drawable.shape_home_tag_selected)
            holder.itemView.findViewById<TextView>(R.id.tv_title)?.setTextColor(Color.WHITE)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_home_tag_normal)
            holder.itemView.findViewById<TextView>(R.id.tv_title)?.setTextColor(Color.parseColor("#303030"))
        }
        // A null bean or a negative id hides the colour dot entirely.
        if ((bean?.id ?: -1) < 0) {
            holder.itemView.findViewById<CircleColorView>(R.id.circle_view).visibility = View.GONE
        } else {
            holder.itemView.findViewById<CircleColorView>(R.id.circle_view).visibility = View.VISIBLE
            // The elvis binds tighter than !=, so this reads (color ?: -1) != -1. A missing colour
            // or -1 leaves the dot's fill unchanged.
            if (bean?.color ?: -1 != -1) {
                holder.itemView.findViewById<CircleColorView>(R.id.circle_view).setFillColor(bean?.color!!)
            }
        }
        holder.itemView.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                var oldPosition = -1
                var oldBean: ColorTagBean? = null
                // Scans the whole list. If several beans are flagged, the last one wins as
                // oldPosition.
                mData?.forEachIndexed { index, colorTagBean ->
                    if (colorTagBean?.selected == true) {
                        oldPosition = index
                        oldBean = colorTagBean
                    }
                }
                mData?.forEach {
                    it?.selected = false
                }
                // Example: with index 2 selected, tapping 4 selects 4. Tapping 2 again clears 2
                // and then re-selects it, so the selection never becomes empty this way.
                if (oldPosition != position) {
                    mData?.get(position)?.selected = true
                    oldBean = mData?.get(position)
                } else if (oldPosition != -1) {
                    mData?.get(oldPosition)?.selected = true
                }
                // oldBean is non-null whenever the tapped bean exists, so nearly every tap
                // persists the full list.
                if (oldBean != null) {
                    L.v("保存到本地6 :: " + XYGsonUtil.getGson().toJson(mData))
                    SPFocusUser.putString("key_focus_select_tag_list", XYGsonUtil.getGson().toJson(mData))
                }
                notifyDataSetChanged()
            }
        })
    }


}
