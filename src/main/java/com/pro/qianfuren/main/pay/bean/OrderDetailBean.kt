/*
 * Holds the prepay parameters returned by the server and rebuilds the package string.
 */
package com.pro.qianfuren.main.pay.bean

import com.pro.common.base.bean.BaseBean
import com.pro.common.utils.TextCheckUtil

class OrderDetailBean : BaseBean() {
    var appid: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var packages: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
    var extData: String? = null
    //微信支付宝返回参数
    var return_msg: String? = null
    var return_code: String? = null
    //其他商城返回参数
    var prepay_id: String? = null

    /**
     * An empty packages gives "". Otherwise the text runs from the first "wx": "abcwx12" gives
     * "prepay_id=wx12". With no "wx", indexOf returns -1, which is coerced to 0, so the whole
     * string is kept.
     */
    fun getRealPackages(): String {
        return if (TextCheckUtil.isEmpty(packages)) {
            ""
        } else "prepay_id=${packages?.substring((packages?.indexOf("wx") ?: 0).coerceAtLeast(0))}"
    }
}
