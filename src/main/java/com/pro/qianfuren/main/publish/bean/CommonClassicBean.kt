/*
 * Describes one category node, which can hold its second-level children in secondClassicList. The
 * constructors assign a subset of fields over the no-arg defaults.
 */
package com.pro.qianfuren.main.publish.bean

import com.pro.common.base.bean.BaseBean

class CommonClassicBean : BaseBean {
    var id: String? = "0"
    var title: String? = ""
    var level: Int? = 0
    var icon: String? = "icon_app"
    var parent_id: String? = "-1"
    var secondClassicList = ArrayList<CommonClassicBean>()
    var selected: Int? = 0 // 0未选中 1选中

    constructor() : super()

    /**
     * Leaves parent_id at "-1" and level at 0.
     */
    constructor(
        id: String?,
        icon: String?,
        title: String?
    ) : this() {
        this.id = id
        this.icon = icon
        this.title = title
    }

    constructor(
        id: String?,
        parent_id: String?,
        icon: String?,
        title: String?,
        level: Int?
    ) : this() {
        this.id = id
        this.parent_id = parent_id
        this.icon = icon
        this.title = title
        this.level = level
    }
}
