package com.pro.qianfuren.main.base.network.inter

import org.apache.poi.ss.formula.functions.T

/**
 * 登陆 与 注册
 */
interface ILogin {

    // Login --------------------------------------------------------------------------
    fun register(phone: String, pwd: String, init: (T) -> Unit)

    /**
     * T here is the imported class, not a type parameter, so callbacks receive that type.
     */
    fun login(phone: String, pwd: String, init: (T) -> Unit)
    // Login --------------------------------------------------------------------------


}
