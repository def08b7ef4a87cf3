package com.pro.common.utils

/**
 * Short checks: t.e(s) is true for a null or empty string.
 */
object t {
    @JvmStatic
    fun e(s: String?): Boolean = s == null || s.e()
}
