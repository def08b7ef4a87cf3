package com.pro.qianfuren.main.base.event

import java.io.Serializable

/**  手机号绑定事件  */
class EventPhoneBind : Serializable {

    /** 手机号号码 */
    var phone: String? = null
}
