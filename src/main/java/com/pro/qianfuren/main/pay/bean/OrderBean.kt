/*
 * Holds an order's trade number, its Alipay and WeChat detail beans, and a sign mode that is one
 * of three constants and defaults to pay.
 */
package com.pro.qianfuren.main.pay.bean

import com.pro.common.base.bean.BaseBean

class OrderBean : BaseBean() {
    companion object {
        val PAY_MODE = "pay"
        val AGREEMENT_MODE = "agreement"
        val PAID_MODE = "paid"
    }

    var out_trade_no: String? = ""
    var alipay_app: OrderDetailBean? = null
    var wechat: OrderDetailWrapperBean? = null
    var pay_sign_mode : String?  = PAY_MODE
    /**
     * True only when pay_sign_mode is non-null and equals mode, so checkMode(null) is always
     * false; with the default, checkMode(PAY_MODE) is true.
     */
    fun checkMode(mode: String?): Boolean {
        return if (pay_sign_mode != null && mode == pay_sign_mode) {
            true
        } else {
            false
        }
    }
}
