/*
 * Item operation listener; all four methods default to no-ops, so implementers override only the
 * ones they need.
 */
package com.pro.common.base

interface CommonOperateCallBack<T> {

    fun add(position: Int?, bean: T) {

    }

    fun update(position: Int?, bean: T) {

    }

    fun del(position: Int?, bean: T) {

    }

    fun search(position: Int?, bean: T) {

    }
}
