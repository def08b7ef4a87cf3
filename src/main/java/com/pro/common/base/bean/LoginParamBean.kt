package com.pro.common.base.bean

import com.pro.common.network.BaseRequestBean

/**
 * Login request parameters: the common request fields.
 */
class LoginParamBean : BaseRequestBean()
