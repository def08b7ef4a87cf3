package com.pro.common.utils

import android.util.Log
import com.pro.common.CommonModule

/**
 * Logging through android.util.Log, silent when CommonModule is not in debug mode. The one-argument
 * forms log under the tag "L".
 */
object L {
    /**
     * Also used as the tag whenever a caller passes null.
     */
    private const val DEFAULT_TAG = "L"

    /**
     * isDebug is checked on every call, so a change of debug mode takes effect at once.
     */
    @JvmStatic
    fun v(tag: String?, msg: String?) {
        // Log rejects a null message, so a null message is logged as the text "null".
        if (CommonModule.isDebug()) Log.v(tag ?: DEFAULT_TAG, msg ?: "null")
    }

    @JvmStatic
    fun v(msg: String?) = v(DEFAULT_TAG, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (CommonModule.isDebug()) Log.d(tag ?: DEFAULT_TAG, msg ?: "null")
    }

    @JvmStatic
    fun d(msg: String?) = d(DEFAULT_TAG, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        if (CommonModule.isDebug()) Log.i(tag ?: DEFAULT_TAG, msg ?: "null")
    }

    @JvmStatic
    fun i(msg: String?) = i(DEFAULT_TAG, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        if (CommonModule.isDebug()) Log.w(tag ?: DEFAULT_TAG, msg ?: "null")
    }

    @JvmStatic
    fun w(msg: String?) = w(DEFAULT_TAG, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        if (CommonModule.isDebug()) Log.e(tag ?: DEFAULT_TAG, msg ?: "null")
    }

    @JvmStatic
    fun e(msg: String?) = e(DEFAULT_TAG, msg)
}
