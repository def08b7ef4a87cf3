/*
 * String checks where placeholder words count as empty and null never equals anything.
 */
package com.pro.common.utils.ext_function

// 严格判断字符串是否为空
fun String?.strictEmpty(): Boolean {
    return if ("null" == this || "nul" == this || "nil" == this) true else if (this.isNullOrBlank()) true else false
}

// 严格判断String相等
fun String?.strictEqual(target:String?):Boolean{
    // Two nulls are unequal here.
    return !(this == null || target == null || this != target)
}
