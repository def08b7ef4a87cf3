package com.pro.qianfuren.main.books.bean

import com.pro.common.base.bean.BaseBean

/**
 * Local book cover; icon is a drawable name.
 */
class CommonBookCoverBean : BaseBean() {
    /**
     * The defaults give a usable cover: id "0", empty texts and the app icon.
     */
    var id: String? = "0"
    var title: String? = ""
    var desc: String? = ""
    var icon: String? = "icon_app"
    var selected: Int? = 0 // 0未选中 1选中
}
