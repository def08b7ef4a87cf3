package com.pro.common.base.config

import com.pro.common.base.bean.BaseBean

/**
 * Server reply envelope: code 200 is success, msg the server's message, data the payload. T is
 * covariant so that a reply of MutableList<X> also serves as a reply of List<X>.
 */
class XYResponse<out T> : BaseBean() {
    var code: Int? = null
    var msg: String? = null
    var data: @UnsafeVariance T? = null
}
