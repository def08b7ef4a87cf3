/*
 * Callback that delivers three values of independent types together.
 */
package com.pro.common.base

interface CommonCallback3<T,V,P> {
    fun call(value: T, value2: V, value3: P)
}
