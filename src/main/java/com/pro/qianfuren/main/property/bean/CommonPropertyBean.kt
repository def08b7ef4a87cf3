package com.pro.qianfuren.main.property.bean

import com.pro.common.base.bean.BaseBean

/**
 * 资产账户
 */
class CommonPropertyBean : BaseBean() {
    var id: String? = "0"
    var title: String? = ""
    var price: Float? = 0f
    var remark: String? = ""
    var is_include_total_property: Int? = 1 // 1计入总资产 0不计入
    /**
     * The account type; null until assigned.
     */
    var type: CommonPropertyTypeBean? = null
}
