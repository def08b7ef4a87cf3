/*
 * Shared constants: durations in milliseconds, integer codes for timer types, and SimpleDateFormat
 * patterns.
 */
package com.pro.common.utils.time

/**
 * 时间常量
 */
object TimeConstans {
    /**
     * For example, HOUR equals 60 * MINUTE and DAY equals 24 * HOUR.
     */
    const val MINUTE = 60000L
    const val HOUR = 3600000L
    const val DAY = 86400000L
    const val SECOND = 1000L
    const val TYPE_COUNTDOWN = 0
    const val TYPE_FAN_QIE_TIMER = 1
    const val TYPE_NORMAL_TIMER = 2

    const val Format_YYYYMMDD = "yyyy-MM-dd"
    const val Format_YYYY = "yyyy"
    const val Format_YYYYMM = "yyyy-MM"
    const val Format_YYYYMMDD2 = "yyyy.MM.dd"
    const val Format_YYYYMMDD3 = "yyyy/M/d"
    /**
     * The quoted 'T' is printed as a literal letter between the date and the time.
     */
    const val Format_YYYYMMDD_T_HHMMSS = "yyyy-MM-dd'T'HH:mm:ss"
    const val Format_YYYYMMDD_HHMM = "yyyy-MM-dd HH:mm"
    const val Format_YYYYMMDD_HHMMSS = "yyyy-MM-dd HH:mm:ss"
    /**
     * A colon, not a dot, comes before the milliseconds, for example 12:30:05:250.
     */
    const val Format_YYYYMMDD_HHMMSS_SSS = "yyyy-MM-dd HH:mm:ss:SSS"
    const val Format_YYYYMMDDHHMMSS = "yyyyMMddHHmmss"
    const val Format_MM = "MM"
    const val Format_DD = "dd"
    const val Format_MMDD = "MM-dd"
    const val Format_MMDD_DOT = "MM.dd"
    const val Format_MMDD_DOT_HHMM = "MM.dd HH:mm"
    /**
     * The Chinese characters are literal text, and the single M and d print without zero padding.
     */
    const val Format_MMDD_2 = "M月d日"
    const val Format_MMDD_HH = "MM-dd-HH"
    const val Format_MMDD_HHMM = "MM-dd HH:mm"
    const val Format_HHMM = "HH:mm"
    const val Format_HHMMSS = "HH:mm:ss"

}
