/*
 * Decides whether a day has passed since a time stamp kept in the sys store, by subtracting the
 * stored milliseconds from the current clock.
 */
package com.pro.common.utils

import com.pro.common.utils.sharePreference.SPFocusSys
import com.pro.common.utils.time.TimeConstans

object XYDataUtil {
    /**
     * True when the time stored under key in the sys store is at least a day old, or was never
     * stored.
     */
    fun isOverOneDay(key: String?): Boolean {
        val last = SPFocusSys.getLong(key, 0L)
        return System.currentTimeMillis() - last >= TimeConstans.DAY
    }
}
