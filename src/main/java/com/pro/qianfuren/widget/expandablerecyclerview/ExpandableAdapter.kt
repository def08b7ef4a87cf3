package com.pro.qianfuren.widget.expandablerecyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Two-level adapter: each group row is followed by its child rows while the group is expanded.
 * A tap on a group row expands or collapses it. Expanded state is kept by group index.
 */
abstract class ExpandableAdapter<VH : ExpandableAdapter.ViewHolder> : RecyclerView.Adapter<VH>() {

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Holds group indexes, not ids. Inserting or removing a group has to move them with
     * shiftExpandedGroups.
     */
    private val expandedGroups = HashSet<Int>()
    private val animDuration = 300L

    abstract fun getGroupCount(): Int
    abstract fun getChildCount(groupPosition: Int): Int
    abstract fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): VH
    abstract fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): VH
    abstract fun onBindGroupViewHolder(holder: VH, groupPosition: Int, expand: Boolean, payloads: List<Any>)
    abstract fun onBindChildViewHolder(holder: VH, groupPosition: Int, childPosition: Int, payloads: List<Any>)

    /** Called once when the group's expanded state changes. */
    abstract fun onGroupViewHolderExpandChange(holder: VH, groupPosition: Int, animDuration: Long, expand: Boolean)

    /** Lets the group row show its state: animated on a change, with duration 0 on each bind. */
    abstract fun onGroupViewHolderAnimCallback(holder: VH, groupPosition: Int, animDuration: Long, expand: Boolean)

    private fun isGroupExpanded(groupPosition: Int) = expandedGroups.contains(groupPosition)

    private fun visibleChildCount(groupPosition: Int) =
        if (isGroupExpanded(groupPosition)) getChildCount(groupPosition) else 0

    override fun getItemCount(): Int {
        var count = 0
        // Each group row plus its visible children. Take groups with 2, 0 and 4 children, where 0
        // and 2 are expanded: 3 + 2 + 4 = 9.
        for (group in 0 until getGroupCount()) count += 1 + visibleChildCount(group)
        return count
    }

    /** Adapter position of the group row. */
    fun getGroupAdapterPosition(groupPosition: Int): Int {
        var position = 0
        // Only groups before this one count. In the example above, group 2 sits at (1+2) + 1 = 4.
        for (group in 0 until groupPosition) position += 1 + visibleChildCount(group)
        return position
    }

    /** The group of an adapter position, and the child index in it (-1 for the group row). */
    internal fun locate(adapterPosition: Int): IntArray {
        // Walks group by group, taking off each group's rows. In the example, position 2 gives
        // (0,1) and position 3 gives (1,-1). A position past the end gives (-1,-1).
        var position = adapterPosition
        for (group in 0 until getGroupCount()) {
            if (position == 0) return intArrayOf(group, -1)
            val children = visibleChildCount(group)
            if (position <= children) return intArrayOf(group, position - 1)
            position -= 1 + children
        }
        return intArrayOf(-1, -1)
    }

    /**
     * locate walks the groups, so each call costs time in proportion to the group count.
     */
    override fun getItemViewType(position: Int): Int =
        if (locate(position)[1] < 0) TYPE_GROUP else TYPE_CHILD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        if (viewType == TYPE_GROUP) onCreateGroupViewHolder(parent, viewType)
        else onCreateChildViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        // An empty payload list means a full bind.
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val (group, child) = locate(position)
        // The position lies past the data, so nothing is bound.
        if (group < 0) return
        if (child >= 0) {
            onBindChildViewHolder(holder, group, child, payloads)
            return
        }
        val expand = isGroupExpanded(group)
        holder.itemView.setOnClickListener {
            // Rows move after binding, so the group is found again at click time. NO_POSITION
            // means the row is being removed or its position is not known yet.
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) toggleGroup(holder, locate(adapterPosition)[0])
        }
        onBindGroupViewHolder(holder, group, expand, payloads)
        // Duration 0 makes a recycled group row show its current state at once.
        onGroupViewHolderAnimCallback(holder, group, 0, expand)
    }

    private fun toggleGroup(holder: VH, groupPosition: Int) {
        if (groupPosition < 0) return
        val groupAdapterPosition = getGroupAdapterPosition(groupPosition)
        // The full child count is used, because that many rows appear or vanish; with 0 children
        // both ranges are empty.
        val children = getChildCount(groupPosition)
        val expand = !isGroupExpanded(groupPosition)
        if (expand) {
            expandedGroups.add(groupPosition)
            notifyItemRangeInserted(groupAdapterPosition + 1, children)
        } else {
            expandedGroups.remove(groupPosition)
            notifyItemRangeRemoved(groupAdapterPosition + 1, children)
        }
        // The holder is the row that was clicked.
        onGroupViewHolderExpandChange(holder, groupPosition, animDuration, expand)
        onGroupViewHolderAnimCallback(holder, groupPosition, animDuration, expand)
    }

    fun notifyGroupChange(groupPosition: Int) {
        notifyItemChanged(getGroupAdapterPosition(groupPosition))
    }

    fun notifyChildChange(groupPosition: Int, childPosition: Int) {
        // Children of a collapsed group have no rows, and an index past the child count is
        // ignored.
        if (isGroupExpanded(groupPosition) && childPosition < getChildCount(groupPosition)) {
            notifyItemChanged(getGroupAdapterPosition(groupPosition) + 1 + childPosition)
        }
    }

    /** The new group comes in collapsed; groups after it keep their expanded state. */
    fun notifyGroupInserted(groupPosition: Int) {
        // The shift runs first, so the new index holds no expanded state. The group's position
        // depends only on the groups before it.
        shiftExpandedGroups(groupPosition, 1)
        notifyItemInserted(getGroupAdapterPosition(groupPosition))
    }

    /**
     * The group is gone from the data, with [childCount] children: its rows go, groups after it keep their
     * expanded state, and the rows after it are bound again with their new group index.
     */
    fun notifyGroupRemoved(groupPosition: Int, childCount: Int) {
        // The removed group's children count only if it was expanded; expanded with 3 children, 4
        // rows go.
        val rows = 1 + if (expandedGroups.remove(groupPosition)) childCount else 0
        // The removed index is already gone, so nothing collides. For example, {2,5} with group 2
        // removed becomes {4}.
        shiftExpandedGroups(groupPosition + 1, -1)
        val start = getGroupAdapterPosition(groupPosition)
        notifyItemRangeRemoved(start, rows)
        // itemCount is read after the shift, so it no longer counts the removed rows; the data
        // must already be without the group.
        notifyItemRangeChanged(start, itemCount - start)
    }

    /** Moves the expanded state of each group from [from] on by [by] places. */
    private fun shiftExpandedGroups(from: Int, by: Int) {
        // Mapped into a new list first; changing the set while iterating it would throw
        // ConcurrentModificationException.
        val shifted = expandedGroups.map { if (it >= from) it + by else it }
        expandedGroups.clear()
        expandedGroups.addAll(shifted)
    }

    companion object {
        /**
         * StickyHeader creates its header with TYPE_GROUP directly, so this value must stay the
         * group type.
         */
        internal const val TYPE_GROUP = 1
        internal const val TYPE_CHILD = 2
    }
}
