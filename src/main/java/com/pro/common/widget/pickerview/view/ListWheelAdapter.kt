package com.pro.common.widget.pickerview.view

import com.pro.common.widget.contrarywind.adapter.WheelAdapter

/**
 * Wheel items taken from a list.
 */
class ListWheelAdapter<T>(private val mItems: List<T>) : WheelAdapter<T> {
    override fun getItemsCount(): Int = mItems.size

    override fun getItem(index: Int): T = mItems[index]

    /**
     * Answers -1 when the item is absent, and the first match when an item repeats.
     */
    override fun indexOf(item: T): Int = mItems.indexOf(item)
}
