package com.pro.qianfuren.main.books.bean

import com.pro.common.base.bean.BaseBean

/**
 * 账本类型
 */
class CommonBookTypeBean : BaseBean() {
    /**
     * Fields default to id "0" and empty texts until set.
     */
    var id: String? = "0"
    var title: String? = ""
    var desc: String? = ""
    var selected: Int? = 0 // 0未选中 1选中
}
