package com.pro.common.utils

import com.pro.common.utils.sharePreference.SPFocusSys

object XYDataUtil {
    private const val ONE_DAY = 24 * 60 * 60 * 1000L

    /**
     * True when the time stored under key in the sys store is at least a day old, or was never
     * stored.
     */
    fun isOverOneDay(key: String?): Boolean {
        val last = SPFocusSys.getLong(key, 0L)
        // The default 0 makes a key that was never stored count as over a day.
        return System.currentTimeMillis() - last >= ONE_DAY
    }
}
