/*
 * Request bean that sends the product id, source and payment method, marked required in their
 * comments, and carries WeChat-style prepay fields for the payment step.
 */
package com.pro.qianfuren.main.pay.bean

import com.pro.qianfuren.base.newwork.BaseQianFuRenRequestBean

class HeHeDataBean : BaseQianFuRenRequestBean(){

    var product_id: String? = null // 商品id，必结
    var come_from: String? = null // 来源，必结
    var pay_method: String? = null // 支付方式，必结

    /**
     * These match OrderDetailBean's prepay fields, but the timestamp is named wxtimestamp here.
     */
    var appid: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var packages: String? = null
    var noncestr: String? = null
    var sign: String? = null
    var out_trade_no: String? = null
    var wxtimestamp: String? = null
    var price : String ? = null
}
