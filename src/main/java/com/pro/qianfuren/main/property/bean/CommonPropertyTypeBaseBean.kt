package com.pro.qianfuren.main.property.bean

import com.pro.common.base.bean.BaseBean

/**
 * 所属账户; type 1 = 资产, 0 = 负债.
 */
class CommonPropertyTypeBaseBean : BaseBean {
    var id: String? = "0"
    var title: String? = ""
    var type: Int? = 1

    /**
     * Keeps the defaults: id "0", empty title, type 1.
     */
    constructor() : super()

    constructor(id: String?, title: String?, type: Int?) : this() {
        this.id = id
        this.title = title
        this.type = type
    }
}
