/*
 * Holds a nullable auth token string on top of BaseBean.
 */
package com.pro.common.network

import com.pro.common.base.bean.BaseBean

class AuthBean : BaseBean() {
    var token: String? = null
}
