/*
 * Stores a start and end time in epoch milliseconds with a ColorTagBean, and breaks each time into
 * calendar parts. Setting startTime or endTime keeps the value, then reads year, month, weekday,
 * day, hour, minute and second from a Calendar in the default time zone into the matching Int
 * fields and logs them. The part fields are plain vars, so they match the times only until they
 * are written directly.
 */
package com.pro.qianfuren.main.bean

import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.L
import java.io.Serializable
import java.util.Calendar
import java.util.Date

class FocusItemBean : Serializable {
    /**
     * Setting null stores null but leaves the start parts as they were.
     */
    var startTime: Long? = null
        set(value) {
            field = value
            if (value != null) {
                var date = Date(value)
                var calendar = Calendar.getInstance()
                calendar.time = date
                startYear = calendar.get(Calendar.YEAR)
                // Calendar.MONTH counts from 0, so a time in March gives 2 + 1 = 3.
                startMonth = calendar.get(Calendar.MONTH) + 1
                // Sunday maps to 7 so the week runs Monday=1 .. Sunday=7
                startWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
                if (startWeek == 0){
                    startWeek = 7
                }
                startDay = calendar.get(Calendar.DAY_OF_MONTH)
                // HOUR_OF_DAY is the 24-hour clock, so 3 pm gives 15.
                startHour = calendar.get(Calendar.HOUR_OF_DAY)
                startMinute = calendar.get(Calendar.MINUTE)
                startSec = calendar.get(Calendar.SECOND)
                L.v(
                    "FocusItemBean",
                    "value=${value}  startYear=${startYear}  startMonth=$startMonth  startWeek=$startWeek   startDay=${startDay}   startHour=$startHour   startMinute=$startMinute  startSec=$startSec "
                )
            }
        }

    var endTime: Long? = null
        set(value) {
            field = value
            // Unlike startTime, this setter expects a non-null value: value!! throws on null after
            // the field is already stored.
            var date = Date(value!!)
            var calendar = Calendar.getInstance()
            calendar.time = date
            endYear = calendar.get(Calendar.YEAR)
            endMonth = calendar.get(Calendar.MONTH) + 1
            // Sunday maps to 7 so the week runs Monday=1 .. Sunday=7
            endWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
            if (endWeek == 0){
                endWeek = 7
            }
            endDay = calendar.get(Calendar.DAY_OF_MONTH)
            endHour = calendar.get(Calendar.HOUR_OF_DAY)
            endMinute = calendar.get(Calendar.MINUTE)
            endSec = calendar.get(Calendar.SECOND)
            L.v(
                "FocusItemBean",
                "value=${value}  startYear=${startYear}  startMonth=$startMonth  startWeek=$startWeek   startDay=${startDay}   startHour=$startHour   startMinute=$startMinute  startSec=$startSec "
            )
        }
    /**
     * Null until a non-null time is set; months run 1 to 12 and weeks 1 to 7.
     */
    var startDay: Int? = null
    var startMonth: Int? = null
    var startYear: Int? = null
    var startWeek: Int? = null
    var endDay: Int? = null
    var endMonth: Int? = null
    var endWeek: Int? = null
    var endYear: Int? = null
    var startHour: Int? = null
    var startMinute: Int? = null
    var startSec: Int? = null
    var endHour: Int? = null
    var endMinute: Int? = null
    var endSec: Int? = null
    var tag: ColorTagBean? = null
}
