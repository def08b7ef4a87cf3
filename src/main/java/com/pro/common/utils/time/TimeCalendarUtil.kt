package com.pro.common.utils.time

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Calendar helpers. Months are 1 to 12; dates as text are "yyyy-MM-dd".
 */
object TimeCalendarUtil {
    /**
     * Indexed by dateToWeekIndex, so index 0 is Sunday and index 6 is Saturday.
     */
    private val WEEK_NAMES = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /**
     * Day of the week of a "yyyy-MM-dd" date, 0 for Sunday up to 6 for Saturday; -1 when the text
     * is not such a date.
     */
    fun dateToWeekIndex(date: String?): Int {
        if (date.isNullOrEmpty()) return -1
        return try {
            // A new SimpleDateFormat is made per call because the class is not thread-safe.
            // Parsing is lenient, so "2022-13-01" rolls into the next year instead of failing.
            val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date) ?: return -1
            val calendar = Calendar.getInstance()
            calendar.time = parsed
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one gives 0 to 6.
            calendar.get(Calendar.DAY_OF_WEEK) - 1
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Name of the weekday of a "yyyy-MM-dd" date, such as "周一"; "" when the text is not a date.
     */
    fun dateToWeek(date: String?): String {
        val index = dateToWeekIndex(date)
        return if (index in WEEK_NAMES.indices) WEEK_NAMES[index] else ""
    }

    fun getCurYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * Calendar months are 0-based, and +1 gives 1 to 12.
     */
    fun getCurMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

    fun getDaysOfMonth(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return getDaysOfMonth(calendar)
    }

    /**
     * Takes leap years into account: February 2024 gives 29.
     */
    fun getDaysOfMonth(calendar: Calendar): Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

    fun getNowMonth(date: Date?): Int {
        val calendar = Calendar.getInstance()
        // A null date means the current month.
        if (date != null) calendar.time = date
        return calendar.get(Calendar.MONTH) + 1
    }

    /**
     * "yyyy-MM" of the year and month, e.g. 2022 and 9 give "2022-09".
     */
    fun getYYYYMM(year: Int, month: Int): String = String.format(Locale.US, "%04d-%02d", year, month)

    /**
     * True when the time in ms falls in the month given as "yyyy-MM".
     */
    fun isCurMonth(yyyyMM: String?, time: Long): Boolean =
        yyyyMM == SimpleDateFormat("yyyy-MM", Locale.US).format(Date(time))

    /**
     * True when the time in ms falls in the given year.
     */
    fun isCurYear(year: String?, time: Long): Boolean =
        year == SimpleDateFormat("yyyy", Locale.US).format(Date(time))
}
