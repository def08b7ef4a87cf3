package com.pro.qianfuren.main.vip.bean

import com.pro.common.base.bean.BaseBean

/**
 * One VIP privilege page of the banner.
 */
class ProductPrivilegeBean : BaseBean() {
    /**
     * All fields stay null until set.
     */
    var id: String? = null
    var desc: String? = null
    var image: String? = null
    var icon: String? = null
}
