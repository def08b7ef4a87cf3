/*
 * Holds the picker's row heights and its mode and type codes. The heights are recomputed from dp
 * on each read; for example, eachHeight is 198dp split into four rows.
 */
package com.pro.qianfuren.widget.mytimepicker.utils

import com.pro.common.utils.XYDisplayUtil

object CommonTimePickerConstants {

    val unusedEachWeekHeight: Int
        get() = XYDisplayUtil.dp2px(220) / 6

    val eachHeight: Int
        get() = XYDisplayUtil.dp2px(198) / 4


    const val SHOW_ONLY_MONTH = 0
    const val SHOW_ONLY_YEAR = 1
    const val SHOW_ALL = 2

    const val TYPE_MONTH = 0
    const val TYPE_YEAR = 1
}
