/*
 * Extension helpers: a String emptiness check and a strict Int greater-than comparison.
 */
@file:JvmName("ExtKt")

package com.pro.common.utils

//String类型的扩展函数（判断字符串是否为空）
fun String.e(): Boolean {
    return this.isEmpty()
}

//int类型的扩展函数（判断int是否大于 input）
fun Int.more(input: Int): Boolean {
    return this > input
}
