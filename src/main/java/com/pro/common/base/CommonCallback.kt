/*
 * Single-method callback that hands one value of type T back.
 */
package com.pro.common.base

interface CommonCallback<T> {
    fun call(bean: T)
}
