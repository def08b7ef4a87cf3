package com.pro.qianfuren.main.budget.bean

import com.pro.common.base.bean.BaseBean

/**
 * One book's budget for one month (month taken from time), with its category budgets.
 */
class CommonBudgetBean : BaseBean() {
    var id: String = "0"
    var title: String? = ""
    var desc: String? = ""
    var type: Int? = 0
    var book_id: String? = null
    /**
     * Null until set, and the budget's month is read from it.
     */
    var time: Long? = null
    var total_price: Float? = 0f
    /**
     * Starts empty, so a new budget has no category budgets.
     */
    var budget_classic_list: ArrayList<CommonBudgetClassicBean>? = ArrayList()
}
