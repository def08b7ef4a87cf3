package com.pro.qianfuren.main.record.bean

import com.pro.common.base.bean.BaseBean
import java.util.Calendar

/**
 * 统计页面参数：显示的年、月（从1开始）及所选时间
 */
class RecordParam : BaseBean() {
    /**
     * All null until set; month counts from 1, unlike Calendar.MONTH, which counts from 0.
     */
    var year: Int? = null
    var month: Int? = null
    var calendar: Calendar? = null
}
