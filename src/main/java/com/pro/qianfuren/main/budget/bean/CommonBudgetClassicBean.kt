package com.pro.qianfuren.main.budget.bean

import com.pro.common.base.bean.BaseBean
import com.pro.qianfuren.main.publish.bean.CommonClassicBean

/**
 * Budget of one category inside a month's budget.
 */
class CommonBudgetClassicBean : BaseBean() {
    var id: String? = ""
    var price: Float? = 0f
    /**
     * The category this budget is for; null until assigned.
     */
    var type: CommonClassicBean? = null
}
