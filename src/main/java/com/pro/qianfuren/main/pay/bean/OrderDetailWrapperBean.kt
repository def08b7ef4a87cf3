/*
 * Wraps one OrderDetailBean as prepay; OrderBean holds this as its wechat field.
 */
package com.pro.qianfuren.main.pay.bean

import com.pro.common.base.bean.BaseBean

class OrderDetailWrapperBean : BaseBean() {

    var prepay: OrderDetailBean? = null
}
