/*
 * Dialog listener with separate cancel and submit paths; every argument may be null.
 */
package com.pro.common.base

interface CommonDlgCallBack<T> {
    fun onCancel(intValue: Int?, strValue: String?, bean: T?)
    fun onSubmit(intValue: Int?, strValue: String?, bean: T?)
}
