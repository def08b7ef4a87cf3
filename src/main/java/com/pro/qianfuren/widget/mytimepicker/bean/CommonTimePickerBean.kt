package com.pro.qianfuren.widget.mytimepicker.bean

import com.pro.common.base.bean.BaseBean

/**
 * One year, month or day cell of the time picker; value is the number, title its label.
 */
class CommonTimePickerBean : BaseBean() {
    /**
     * Nullable although defaulted, so readers must still allow for null.
     */
    var value: Int? = 0
    var title: String? = ""
    var selected: Int? = 0 // 0未选中 1选中
}
