/*
 * Callback that delivers two values of independent types together.
 */
package com.pro.common.base

interface CommonCallback2<T,V> {
    fun call(value: T, value2: V)
}
