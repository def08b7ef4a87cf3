/*
 * Request bean with the order body, a total fee that starts at 1, and the client IP.
 */
package com.pro.qianfuren.main.pay.bean

import com.pro.qianfuren.base.newwork.BaseQianFuRenRequestBean

class OrderClientInfoBean : BaseQianFuRenRequestBean() {

    var body: String? = ""
    var total_fee: Int? = 1
    var spbill_create_ip: String? = ""
}
