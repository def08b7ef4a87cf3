package com.pro.qianfuren.main.userinfo.bean

import com.pro.common.base.bean.BaseBean

/**
 * Local avatar choice; icon is a drawable name.
 */
class UserInfoHeaderBean : BaseBean() {
    var id: String? = "0"
    var icon: String? = ""
    /**
     * A non-null Int here, unlike the other beans, so no null check is needed.
     */
    var selected: Int = 0 // 0未选中 1选中
}
