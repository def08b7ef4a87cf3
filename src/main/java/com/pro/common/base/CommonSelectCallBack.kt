/*
 * Selection listener given a position and an item, either possibly null.
 */
package com.pro.common.base

interface CommonSelectCallBack<T> {

    fun onSelect(position: Int?, bean: T?)
}
