package com.pro.common.utils

import android.content.Context

/**
 * Returns whatever NetworkUtil.getIPAddress gives for the context.
 */
object WxUtils {
    /**
     * The device's IPv4 address for payment requests, or null when there is no network.
     */
    fun getLocalIPAddress(context: Context?): String? = NetworkUtil.getIPAddress(context)
}
