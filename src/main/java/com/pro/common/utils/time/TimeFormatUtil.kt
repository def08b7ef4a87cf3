/*
 * Formats and parses dates with SimpleDateFormat and turns durations into text. Most methods catch
 * exceptions, print the stack trace, and return an empty string, null or false, so callers get a
 * fallback instead of an exception. A new SimpleDateFormat is built on each call, the default
 * locale is used, and the current time is read from new Date().
 */
package com.pro.common.utils.time

import com.pro.common.utils.TextCheckUtil
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatUtil {
    /**
     * 格式化Date
     */
    @JvmStatic
    fun formatDate(date: Date?, format: String?): String {
        // A null date, or a pattern that SimpleDateFormat rejects, gives an empty string.
        try {
            return date?.let {
                SimpleDateFormat(format).format(it)
            } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 字符串转Date（注意，需要尽量和Format_YYYYMMDD_T_HHMMSS同一种格式，否则无法转换）
     */
    @JvmStatic
    fun parseDate(date: String, format: String?): Date? {
        try {
            // An empty input or text that does not match the pattern gives null.
            if (!TextCheckUtil.isEmpty(date)) {
                return SimpleDateFormat(format).parse(date)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 判断是否是今天
     */
    @JvmStatic
    fun isToday(today: String): Boolean {
        try {
            // The text matches only when it is exactly in yyyy-MM-dd form.
            return formatDate(Date(), TimeConstans.Format_YYYYMMDD) == today
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 判断是否是今天
     */
    @JvmStatic
    fun isToday(date: Date?): Boolean {
        try {
            // A null date formats to an empty string, so the result is false.
            return formatDate(date, TimeConstans.Format_YYYYMMDD) == formatDate(Date(), TimeConstans.Format_YYYYMMDD)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    //秒数转换为时长文本
    @JvmStatic
    fun getDuration(secs: Int): String {
        // Examples: 45 gives 45秒, 125 gives 2分5秒, and 3725 gives 1小时2分5秒.
        return if (secs <= 60) {
            secs.toString() + "秒"
        } else if (secs < 60 * 60) {
            (secs / 60).toString() + "分" + (secs % 60).toString() + "秒"
        } else {
            val hour = secs / 60 / 60
            val leftSec = secs - (hour * 60 * 60)
            val min = leftSec / 60
            val sec = leftSec - min * 60
            hour.toString() + "小时" + min.toString() + "分" + sec.toString() + "秒"
        }
    }

    @JvmStatic
    fun today(): String {
        return formatDate(Date(), TimeConstans.Format_YYYYMMDD)
    }

    @JvmStatic
    fun getTimeNow(): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    }

    @JvmStatic
    fun getBirthday(age: Int): String {
        // Only the year is derived from age, and the month and day are always fixed at -01-01.
        val curYear = SimpleDateFormat("yyyy").format(Date()).toInt()
        return (curYear - age).toString() + "-01-01"
    }

    @JvmStatic
    fun getBirthdayYear(age: Int): Int {
        val curYear = SimpleDateFormat("yyyy").format(Date()).toInt()
        return curYear - age
    }

    @JvmStatic
    fun getCurrentYear(): String {
        return SimpleDateFormat("yyyy").format(Date())
    }

    @JvmStatic
    fun isLeapYear(year: Int): Boolean {
        // Gregorian rule: years divisible by 4 are leap years, except centuries, which count only
        // when divisible by 400.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0
    }

    @JvmStatic
    fun getDay(date: Date?, days: Int): String? {
        try {
            var ret: String? = null
            date?.let {
                val calendar = Calendar.getInstance()
                calendar.time = date
                // A negative days value moves backward, and Calendar rolls months and years over
                // as needed. The result is yyyy-MM-dd text, or null when date is null.
                calendar.add(Calendar.DATE, days)
                val date1 = calendar.time
                ret = formatDate(date1, TimeConstans.Format_YYYYMMDD)
            }
            return ret
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun transForDate(million: Long): Date? {
        val format = SimpleDateFormat(TimeConstans.Format_YYYYMMDD_HHMMSS)
        var date: Date? = null
        try {
            // The round trip through seconds-precision text drops the milliseconds from the
            // returned Date.
            date = format.parse(format.format(million))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return date
    }

    @JvmStatic
    fun transTimeToUniqStr(ms: Long): String {
        val format = SimpleDateFormat(TimeConstans.Format_YYYYMMDD)
        try {
            return format.format(ms)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 检验时间范围
     */
    @JvmStatic
    fun inRange(day: Int, time: String): Boolean {
        var bTime = time
        bTime = if (TextCheckUtil.isEmpty(bTime)) "1" else bTime
        val now = Date().time
        // time is read as seconds and day as whole days in milliseconds, so the check is day*DAY +
        // time*1000 > now. Empty time counts as 1, and non-numeric text throws
        // NumberFormatException to the caller.
        return day * TimeConstans.DAY + bTime.toLong() * 1000 > now
    }

    @JvmStatic
    fun milliSecToTime(milliseconds: Long): String {
        // Adding 0.5 rounds to the nearest second, so 1500 ms becomes 2. Hours do not wrap:
        // 90061000 ms gives 25:01:01.
        val totalSeconds = (milliseconds / 1000.0 + 0.5).toInt()

        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds)
    }

    @JvmStatic
    fun getYyyyMMdd(): String {
        val date = Timestamp(System.currentTimeMillis())
        val date1 = Date()
        date1.time = date.time
        return SimpleDateFormat("yyyyMMdd").format(date1)
    }

    /**
     * Example: 3725 gives hour 1, leftSec 125, min 2 and sec 5, so the result is 01:02:05.
     */
    fun getHHmmssDuration(secs: Int): String {
        val hour = secs / 60 / 60
        val leftSec = secs - (hour * 60 * 60)
        val min = leftSec / 60
        val sec = leftSec - min * 60

        return (
                if (hour > 0) getFormatStr(hour) else "00"
                ) + ":" + (
                if (min > 0) getFormatStr(min) else "00"
                ) + ":" + (
                if (sec > 0) getFormatStr(sec) else "00"
        )
    }

    @JvmStatic
    private fun getFormatStr(sec: Int): String {
        return when {
            sec > 60 -> "00"
            // Single digits get a leading zero, so 5 becomes 05.
            sec < 10 -> "0$sec"
            else -> sec.toString() + ""
        }
    }

    @JvmStatic
    fun getTime(l: Long): String {
        return SimpleDateFormat(TimeConstans.Format_YYYYMMDD_HHMMSS_SSS).format(Date(l))
    }

    @JvmStatic
    fun getTime(l: Long, format: String): String {
        return SimpleDateFormat(format).format(Date(l))
    }

}
