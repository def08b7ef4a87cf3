/*
 * Shows first-level categories as expandable groups, where each group has one child row holding a
 * five-column grid of that group's second-level categories. The grid is filled by
 * ClassicGridAdapter, which gets the same Callback, so taps on the group's right-side area and on
 * grid cells both reach the caller. The group and child binds index mParentList with
 * groupPosition, so the list order must match the expandable positions. Expanding or collapsing a
 * group rotates its left arrow over the animation time the expandable base class gives.
 */
package com.pro.qianfuren.main.classic.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.qianfuren.R
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.widget.expandablerecyclerview.ExpandableAdapter

/**
 *   description : 公用账目管理二级列表结果
 */
class ClassicAdapter(
    private var mContext: Context?,
    private var mParentList: ArrayList<CommonClassicBean>?,
    private var mType: Int?,
    private var mCallback: Callback?
) : ExpandableAdapter<ExpandableAdapter.ViewHolder>() {

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, i: Int): ClassicGroupViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val itemView = inflater.inflate(R.layout.item_group, viewGroup, false)
        return ClassicGroupViewHolder(itemView)
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, i: Int): ClassicChildViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val itemView = inflater.inflate(R.layout.item_child, viewGroup, false)
        return ClassicChildViewHolder(itemView)
    }

    override fun onBindGroupViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        expand: Boolean,
        payloads: List<Any>
    ) {
        // Only group holders of this adapter's own type are bound, and any other holder is left
        // unchanged.
        if (holder is ClassicGroupViewHolder) {
            val tv_group_title = holder.itemView.findViewById<TextView>(R.id.tv_group_title)
            var strName:String? = null
            // strName stays null when the list is absent, so the title is shown empty.
            mParentList?.let {
                val baseItem = it[groupPosition]
                baseItem?.let {
                    strName = baseItem.title
                }
            }
            tv_group_title.text = strName
            // 右侧“更多”点击回调一级分类
            val rl_right_more = holder.itemView.findViewById<RelativeLayout>(R.id.rl_right_more)
            // The click reads mParentList when it happens, using the groupPosition captured at
            // bind time, and passes the first-level bean with that position.
            rl_right_more?.setOnClickListener {
                mCallback?.onFirstClassicClick(
                    mParentList?.get(groupPosition),groupPosition
                )
            }
        }
    }

    override fun onBindChildViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        payloads: List<Any>
    ) {
        // Each bind builds a new layout manager and grid adapter, so the grid always reflects the
        // current secondClassicList.
        if (holder is ClassicChildViewHolder) {
            // 一级分类
            val firstBaseClassicBean = mParentList?.get(groupPosition)
            // 二级分类
            val list = firstBaseClassicBean?.secondClassicList

            // With five columns, twelve second-level items are laid out in three rows of 5, 5 and
            // 2.
            val gridLayoutManager = GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false)
            val mGridAdapter = ClassicGridAdapter(mContext!!, firstBaseClassicBean, groupPosition, list!!, mType, mCallback)

            holder.itemView.findViewById<RecyclerView>(R.id.ryc_gridview_output)?.layoutManager = gridLayoutManager
            holder.itemView.findViewById<RecyclerView>(R.id.ryc_gridview_output)?.adapter = mGridAdapter
            // Turning off nested scrolling lets vertical drags move the outer expandable list
            // rather than the inner grid.
            holder.itemView.findViewById<RecyclerView>(R.id.ryc_gridview_output)?.isNestedScrollingEnabled = false
        }
    }

    override fun onGroupViewHolderAnimCallback(
        holder: ViewHolder,
        groupPosition: Int,
        animDuration: Long,
        expand: Boolean
    ) {
        if (holder is ClassicGroupViewHolder) {
            val image_more_left = holder.itemView.findViewById<ImageView>(R.id.image_more_left)
            // The arrow turns to 90 degrees on expand and back to 0 on collapse, starting from
            // whatever angle it has at that moment.
            if (expand) {
                ObjectAnimator.ofFloat(image_more_left, View.ROTATION, 90f).setDuration(animDuration).start()
            } else {
                ObjectAnimator.ofFloat(image_more_left, View.ROTATION, 0f).setDuration(animDuration).start()
            }
        }
    }

    /**
     * Nothing is done here, and expand state is shown only through the arrow animation above.
     */
    override fun onGroupViewHolderExpandChange(
        holder: ViewHolder,
        groupPosition: Int,
        animDuration: Long,
        expand: Boolean
    ) {
    }

    override fun getGroupCount(): Int {
        return mParentList?.size ?: 0
    }

    override fun getChildCount(groupPosition: Int): Int {
        // Every group has exactly one child, the grid row, so expanding a group always reveals a
        // single row.
        return 1 // 重写 child = 1
    }

    class ClassicGroupViewHolder(item: View) : ViewHolder(item)

    class ClassicChildViewHolder(item: View) : ViewHolder(item)

    /**
     * onFirstClassicClick receives the group's first-level bean, and onSecondClassicClick receives
     * the parent bean, the tapped grid item and the group position.
     */
    interface Callback {
        fun onFirstClassicClick(secondClassicBean: CommonClassicBean?, groupPosition: Int?)
        fun onSecondClassicClick(firstClassicBean: CommonClassicBean?, secondClassicBean: CommonClassicBean?, groupPosition: Int?)
    }
}
