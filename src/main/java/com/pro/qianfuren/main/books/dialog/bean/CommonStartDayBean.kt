package com.pro.qianfuren.main.books.dialog.bean

import com.pro.common.base.bean.BaseBean

/**
 * 账本的开始日期; value is the day of the month as text.
 */
class CommonStartDayBean : BaseBean() {
    /**
     * Kept as text; the default "1" is the first of the month.
     */
    var value: String? = "1"
    var selected: Int? = 0 // 0未选中 1选中
}
