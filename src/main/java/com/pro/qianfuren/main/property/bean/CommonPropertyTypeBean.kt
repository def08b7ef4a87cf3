/*
 * Holds one transaction type entry: id, title, icon name, owning account and a row kind,
 * TYPE_TITLE (0) or TYPE_NORMAL (1). The five-argument constructor first runs the defaults through
 * this() and then overwrites all five, so passing null replaces a default.
 */
package com.pro.qianfuren.main.property.bean

import com.pro.common.base.bean.BaseBean

/**
 * 交易类型
 */
class CommonPropertyTypeBean : BaseBean {

    companion object {
        //Title 条目
        var TYPE_TITLE = 0
        //普通条目
        var TYPE_NORMAL = 1
    }

    constructor() : super()

    constructor(id: String?,
                title: String?,
                icon: String?,
                type: Int?,
                belong_account: CommonPropertyTypeBaseBean?) : this() {
        this.id = id
        this.title = title
        this.icon = icon
        this.type = type
        this.belong_account = belong_account
    }

    //类型ID
    var id: String? = "0"
    //类型名称
    var title: String? = ""
    //类型图标
    var icon: String? = "icon_app"
    //条目类型
    var type: Int? = TYPE_NORMAL
    //所属账户
    var belong_account: CommonPropertyTypeBaseBean? = null

}
