/*
 * Lets the user reorder the BooksAdapter rows by dragging them up or down; swiping is turned off.
 * On each move step, the same swaps go to the adapter's list and to the list loaded from
 * LocalBookManager. That list is then saved, so the stored order follows the screen. This works
 * only if the stored list has the same order and size as the adapter's list.
 */
package com.pro.qianfuren.main.books.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.utils.L
import com.pro.qianfuren.utils.local.LocalBookManager

import java.util.Collections

class MyItemTouchCallBack : ItemTouchHelper.Callback {

    /**
     * The adapter whose backing list is reordered in place.
     */
    private var myAdapter: BooksAdapter? = null

    constructor(adapter: BooksAdapter) : super() {
        this.myAdapter = adapter
    }


    //设置支持的移动方向（只能上下拖动，不能滑动删除）
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val addMode: Boolean
        var dragFlags = 0
        addMode = if (recyclerView.layoutManager is GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN //表示可以上下移动的
            true
        } else {
            dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            false
        }
        //返回可以拖动的方向，不允许滑动
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // These are the positions at this drag step; a long drag calls onMove many times, one
        // neighbouring step or more at a time.
        val fromPosition = viewHolder.adapterPosition //拖动的item下标
        val toPosition = target.adapterPosition //目标位置的item下标
        //1 获取原有资源排序后的最新资源
        val beans = LocalBookManager.getAll()
        // Swapping neighbours one by one moves the dragged item and shifts the rows in between.
        // For example, from 1 to 3: swap(1,2), then swap(2,3). From 3 to 1: swap(3,2), then
        // swap(2,1).
        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新交换
            for (i in fromPosition until toPosition) {
                Collections.swap(myAdapter?.getDataList(), i, i + 1)
                Collections.swap(beans, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(myAdapter?.getDataList(), i, i - 1)
                Collections.swap(beans, i, i - 1)
            }
        }
        //2 将最新的排序，保存到本地
        LocalBookManager.put(beans)
        L.v("将最新的排序后的账本，保存到了本地")
        recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
        // Returning true tells ItemTouchHelper the move was applied, so the drag continues from
        // the new position.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        //不会触发
    }
}
