package com.pro.qianfuren.main.books.dialog.bean

import com.pro.common.base.bean.BaseBean

/**
 * 货币单位; simple_name holds the currency code, icon a drawable name.
 */
class CommonCoinUnitBean : BaseBean() {
    var title: String? = ""
    var simple_name: String? = ""
    /**
     * Falls back to the app icon when no unit icon is set.
     */
    var icon: String? = "icon_app"
    var selected: Int? = 0 // 0未选中 1选中
}
