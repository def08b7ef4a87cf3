/*
 * Generic contract: register and login take phone and password and pass a T to the init callback.
 */
package com.pro.qianfuren.main.base.network.inter

/**
 * 登陆 与 注册
 */
interface ILogin<T> {

    // Login --------------------------------------------------------------------------
    fun register(phone: String, pwd: String, init: (T) -> Unit)

    fun login(phone: String, pwd: String, init: (T) -> Unit)
    // Login --------------------------------------------------------------------------


}
