/*
 * Zero-pads time values to two characters and trims the last digit from millisecond counts for
 * display.
 */
package com.pro.common.utils.time

object TimeUtil {
    fun getTwoCharTime(time: Long?): String {
        val timeStr: String
        // Values below 10 get a leading zero, so 7 becomes 07, while 12 stays 12.
        if ((time ?: 0L) >= 10) {
            timeStr = time.toString()
        } else {
            timeStr = "0" + time
        }
        return timeStr
    }
    fun getTwoCharTime(time: Int?): String {
        val timeStr: String
        if ((time ?: 0) >= 10) {
            timeStr = time.toString()
        } else {
            timeStr = "0" + time
        }
        return timeStr
    }
    fun getMillionTimeString(millionTime: Long): String {
        val timeString: String = millionTime.toString()
        val result: String
        // Values above 100 lose their last digit, so 456 becomes 45. Values up to 100 give 00.
        if (millionTime > 100) {
            result = timeString.substring(0, timeString.length - 1)
        } else {
            result = "00"
        }
        return result
    }
    fun getStrTime(second: Long) {

    }
}
