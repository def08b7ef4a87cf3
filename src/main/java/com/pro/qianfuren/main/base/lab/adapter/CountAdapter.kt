/*
 * Shows an expandable two-level list in which each group row displays the name of the matching
 * entry in mParentList, and each group has exactly one child row holding a five-column grid. Group
 * count follows mParentList, while each child bind builds its own nine generated ChildBean items
 * and hands them to a fresh StuAdapter. The expand-change and animation callbacks are empty, so
 * expanding or collapsing changes no views here beyond what the base adapter does.
 */
package com.pro.qianfuren.main.base.lab.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pro.qianfuren.R
import com.pro.qianfuren.widget.expandablerecyclerview.ExpandableAdapter
import com.pro.qianfuren.widget.expandablerecyclerview.ExpandableAdapter.ViewHolder

import kotlin.random.Random

class CountAdapter(
    private var mContext: Context?,
    private var mParentList: ArrayList<ParentBean>,
    private var mChildList: ArrayList<ChildBean>
) :
    ExpandableAdapter<ViewHolder>() {

    private var prefix = Random.nextInt(10).toString()

    /**
     * Asks the base adapter to rebind every row, then draws a new single-digit string (0 to 9)
     * into prefix.
     */
    fun setNewData() {
        notifyDataSetChanged()
        prefix = Random.nextInt(10).toString()
    }

    class YuanfudaoGroupViewHolder(item: View) : ViewHolder(item)
    class YuanfudaoChildViewHolder(item: View) : ViewHolder(item)

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): YuanfudaoGroupViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_group, viewGroup, false)
        return YuanfudaoGroupViewHolder(view)
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): YuanfudaoChildViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_child, viewGroup, false)
        return YuanfudaoChildViewHolder(view)
    }

    /**
     * The safe cast leaves holders of any other type untouched. groupPosition indexes mParentList
     * directly, so it must be below getGroupCount().
     */
    override fun onBindGroupViewHolder(holder: ViewHolder, groupPosition: Int, expand: Boolean, payloads: List<Any>) {
        (holder as? YuanfudaoGroupViewHolder)?.let {
            it.itemView.findViewById<TextView>(R.id.tv_group_title).text = mParentList[groupPosition].name
        }
    }

    /**
     * Each bind builds a new list, layout manager and StuAdapter and replaces the previous ones.
     * Nine items in five columns give two grid rows (5 + 4). mContext must be non-null here, or
     * the !! throws. Turning off nested scrolling leaves scroll handling to the outer list.
     */
    override fun onBindChildViewHolder(holder: ViewHolder, groupPosition: Int, childPosition: Int, payloads: List<Any>) {
        (holder as? YuanfudaoChildViewHolder)?.let {
            val data = arrayListOf<ChildBean>()
            val layoutManager = GridLayoutManager(mContext, 5, RecyclerView.VERTICAL, false)
            // The inclusive range 0..8 yields nine beans with ids "0" to "8".
            for (i in 0..8) {
                val bean = ChildBean()
                bean.id = i.toString()
                bean.name = "标题 $i"
                data.add(bean)
            }
            val adapter = StuAdapter(mContext!!, data)
            it.itemView.findViewById<RecyclerView>(R.id.ryc_gridview_output)?.layoutManager = layoutManager
            it.itemView.findViewById<RecyclerView>(R.id.ryc_gridview_output)?.adapter = adapter
            it.itemView.findViewById<RecyclerView>(R.id.ryc_gridview_output)?.isNestedScrollingEnabled = false
        }
    }

    override fun getGroupCount(): Int {
        return mParentList.size
    }

    /**
     * Always one child per group, whatever the contents of mChildList, so an expanded group shows
     * a single grid row.
     */
    override fun getChildCount(groupPosition: Int): Int {
        return 1
    }

    override fun onGroupViewHolderExpandChange(holder: ViewHolder, groupPosition: Int, animDuration: Long, expand: Boolean) {
    }

    override fun onGroupViewHolderAnimCallback(holder: ViewHolder, groupPosition: Int, animDuration: Long, expand: Boolean) {
    }

}
