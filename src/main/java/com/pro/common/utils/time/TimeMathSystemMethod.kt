package com.pro.common.utils.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeMathSystemMethod {

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null for null or other text.
     */
    fun strToDate(str: String?): Date? {
        if (str.isNullOrEmpty()) return null
        return try {
            // Lenient parsing rolls out-of-range fields over instead of failing. The text is read
            // in the default time zone.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(str)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Time left from now until date as [days, hours, minutes, seconds]; all 0 when date is
     * missing or not after now.
     */
    fun remianTime(now: Date?, date: Date?): IntArray {
        if (now == null || date == null) return intArrayOf(0, 0, 0, 0)
        // Counts whole seconds, so a gap under one second counts as none.
        val diff = (date.time - now.time) / 1000
        if (diff <= 0) return intArrayOf(0, 0, 0, 0)
        // For example, diff 90061 gives 1 day, 1 hour, 1 minute and 1 second.
        val days = diff / 86400
        val hours = diff % 86400 / 3600
        val minutes = diff % 3600 / 60
        val seconds = diff % 60
        return intArrayOf(days.toInt(), hours.toInt(), minutes.toInt(), seconds.toInt())
    }
}
