/*
 * One bill summary row for BillAdapter, with a title, a month and three amounts.
 */
package com.pro.qianfuren.main.bill.bean

import com.pro.common.base.bean.BaseBean

class CommonBillItemShowBean : BaseBean() {

    var id: String? = "0"
    var title: String? = ""
    var month: Int? = 0
    var price_consume: Float? = 0F
    var price_income: Float? = 0F
    var price_surplus: Float? = 0F
    var desc: String? = ""
}
