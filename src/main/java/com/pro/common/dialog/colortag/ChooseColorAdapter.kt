/*
 * Shows a grid of color circles backed by a caller-owned list of ColorTagBean and keeps each
 * item's check mark in step with its selected flag. A click rewrites the selected flags of that
 * shared list in place, so the caller sees the new selection in its own list. The adapter then
 * redraws all rows and reports the clicked position to the listener set through setListener.
 */
package com.pro.common.dialog.colortag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.R
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.CommonClickListener
import com.pro.common.widget.CircleColorView

class ChooseColorAdapter(private val context: Context, private val list: ArrayList<ColorTagBean>) : RecyclerView.Adapter<ChooseColorAdapter.MyViewHolder>() {
    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)


    private var listener: ClickListener? = null

    fun setListener(listener: ClickListener) {
        this.listener = listener
    }


    interface ClickListener {
        fun add(position: Int)
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_color, container, false)
        return MyViewHolder(view)
    }


    /**
     * Draws the check mark from bean.selected and fills the circle with bean.color; a null color
     * throws here because of the non-null assertion.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = list[position]
        if (bean.selected) {
            holder.itemView.findViewById<CircleColorView>(R.id.circle_view)?.showRight(true)
        } else {
            holder.itemView.findViewById<CircleColorView>(R.id.circle_view)?.showRight(false)
        }

        holder.itemView.findViewById<CircleColorView>(R.id.circle_view).setFillColor(bean.color!!)

        holder.itemView.findViewById<RelativeLayout>(R.id.rl_root)
                .setOnClickListener(object : CommonClickListener() {
                    override fun realClick(v: View) {
                        // Finds the currently selected row; if several are flagged, the last one
                        // wins because later indexes overwrite earlier ones.
                        var selectedIndex = -1
                        list.forEachIndexed { index, colorTagBean ->
                            if (colorTagBean.selected) {
                                selectedIndex = index
                            }
                        }

                        // Clears every flag first, so each click leaves at most one entry
                        // selected.
                        list.forEach {
                            it.selected = false
                        }


                        // Clicking the already selected color deselects it
                        if (selectedIndex != position) {
                            // Example: with row 2 selected, clicking row 5 selects row 5; clicking
                            // row 2 again leaves no row selected.
                            list[position].selected = true
                        } else {
                            list[selectedIndex].selected = false
                        }
                        // The whole list is redrawn because both the old row and the new row may
                        // have changed.
                        notifyDataSetChanged()

                        // The listener receives the clicked position even when the click just
                        // deselected that row.
                        listener?.add(position)
                    }
                })


    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
