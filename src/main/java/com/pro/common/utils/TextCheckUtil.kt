/*
 * Static null and emptiness checks over strings and boxed numbers, built on TextUtils.isEmpty.
 */
package com.pro.common.utils

import android.text.TextUtils

class TextCheckUtil {
    companion object {

        /**
         * 重写TextUtils里面的方法
         */
        @JvmStatic
        fun isEmpty(text: String?): Boolean {
            return TextUtils.isEmpty(text)
        }

        @JvmStatic
        fun isBlank(text: String?): Boolean {
            // Trimming first makes "   " count as blank; a null text stays null through the safe
            // call and so is blank too.
            return TextUtils.isEmpty(text?.trim())
        }

        @JvmStatic
        fun isNull(text: Float?): Boolean {
            return text == null
        }

        @JvmStatic
        fun isNull(text: Int?): Boolean {
            return text == null
        }
    }
}
