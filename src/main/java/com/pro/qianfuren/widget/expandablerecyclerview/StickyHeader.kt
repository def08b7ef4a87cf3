/*
 * Pins a copy of the current group's row over the top of the wrapped list. The first RecyclerView
 * added becomes the tracked list, and every scroll calls updateHeader. updateHeader finds the
 * group of the topmost visible row and binds it into a single group view holder. That holder is
 * created once and added as a child after the list, so it is drawn above it. The holder is rebound
 * only when the group changes, and it is shifted up as the next group's row comes close.
 */
package com.pro.qianfuren.widget.expandablerecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds an ExpandableAdapter's RecyclerView and pins the row of the group being scrolled at the
 * top; the next group's row pushes it up.
 */
open class StickyHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var recyclerView: RecyclerView? = null
    /**
     * Created by the adapter on the first update that finds a group, then reused for every group.
     */
    private var header: ExpandableAdapter.ViewHolder? = null
    /**
     * The group now bound into the header. It starts at -1 so the first bind always runs.
     */
    private var headerGroup = -1

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // Only the first RecyclerView child is tracked; later ones are ignored.
        if (child is RecyclerView && recyclerView == null) {
            recyclerView = child
            child.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    updateHeader()
                }
            })
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun updateHeader() {
        val rv = recyclerView ?: return
        val adapter = rv.adapter as? ExpandableAdapter<ExpandableAdapter.ViewHolder>
        val first = rv.getChildAt(0)
        val position = first?.let { rv.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
        // The first element of locate(position) is taken as the group index. The header is hidden
        // when that index is negative, when there is no adapter or when no row is visible.
        val group = if (adapter == null || position == RecyclerView.NO_POSITION) -1 else adapter.locate(position)[0]
        if (adapter == null || group < 0) {
            header?.itemView?.visibility = View.GONE
            return
        }
        val holder = header ?: adapter.createViewHolder(this, ExpandableAdapter.TYPE_GROUP).also {
            header = it
            addView(it.itemView)
        }
        if (group != headerGroup) {
            headerGroup = group
            adapter.bindViewHolder(holder, adapter.getGroupAdapterPosition(group))
        }
        holder.itemView.visibility = View.VISIBLE
        val nextGroupPosition = adapter.getGroupAdapterPosition(group + 1)
        var offset = 0f
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            if (rv.getChildAdapterPosition(child) == nextGroupPosition) {
                // Pushes the header up by as much as the next group's row overlaps it. With a
                // header height of 48 and a next-row top of 30 the offset is -18; a top of 60
                // gives 0. If that row isn't on screen the offset stays 0.
                offset = minOf(0, child.top - holder.itemView.height).toFloat()
                break
            }
        }
        holder.itemView.translationY = offset
    }
}
