package com.pro.qianfuren.widget.mytimepicker.utils

import com.pro.qianfuren.widget.mytimepicker.bean.CommonTimePickerBean

import java.util.ArrayList
import java.util.Calendar

/**
 * Builds new bean lists for the picker on every call: sixteen years in descending order and the
 * twelve months.
 */
object CommonTimePickerStaticDatas {
    fun getYearList(outerCalendar: Calendar?): ArrayList<CommonTimePickerBean> {
        val tempList = ArrayList<CommonTimePickerBean>()
        // The list always starts two years after the current year; the outer calendar only picks the selected year
        var currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val start = currentYear + 2
        if (outerCalendar != null) {
            currentYear = outerCalendar.get(Calendar.YEAR)
        }
        // The loop runs with i from 1 to 16, so values go from start down to start - 15. For a
        // current year Y, the titles run from Y+2 down to Y-13. If the selected year falls outside
        // that range, no bean is selected.
        var i = 0

        do {
            i++

            val bean = CommonTimePickerBean()
            val thisYear = start - i + 1
            bean.value = thisYear
            bean.title = "${thisYear}年"
            bean.selected = if (thisYear == currentYear) 1 else 0

            tempList.add(bean)
        } while (i <= 15)
        return tempList
    }

    fun getMonthList(): ArrayList<CommonTimePickerBean> {
        val tempList = ArrayList<CommonTimePickerBean>()

        var i = 0
        // Runs with i from 1 to 12. Each value is the month number, and only month 1 starts
        // selected.
        do {
            i++
            val bean = CommonTimePickerBean()
            bean.value = i
            bean.title = "${i}月"
            if (i == 1) bean.selected = 1
            tempList.add(bean)
        } while (i <= 11)

        return tempList
    }

}
