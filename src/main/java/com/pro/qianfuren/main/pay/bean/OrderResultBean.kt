/*
 * Holds the prepay parameters and out_trade_no as nullable strings that start as null, with no
 * logic over them.
 */
package com.pro.qianfuren.main.pay.bean

import com.pro.common.base.bean.BaseBean

class OrderResultBean : BaseBean() {

    var appid: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var packages: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
    var out_trade_no: String? = null
}
