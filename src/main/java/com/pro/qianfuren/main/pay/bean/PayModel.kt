/*
 * A companion function takes product, app, trade type, pay method, source and an OrderBean
 * callback, and tests the arguments with TextCheckUtil.isEmpty.
 */
package com.pro.qianfuren.main.pay.bean

import com.pro.common.utils.TextCheckUtil

class PayModel {

    companion object {
        fun toPay(
            product_id: String?, appid: String?,
            trade_type: String?, pay_method: String?,
            source: String?, init: (orderBean: OrderBean) -> Unit
        ) {
            // Holds only when the first four arguments are non-empty and source is empty.
            if (!TextCheckUtil.isEmpty(product_id) && !TextCheckUtil.isEmpty(appid) && !TextCheckUtil.isEmpty(trade_type) &&
                !TextCheckUtil.isEmpty(pay_method) && TextCheckUtil.isEmpty(source)
            ) {

            }
        }
    }
}
