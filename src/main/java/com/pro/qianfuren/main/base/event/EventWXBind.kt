package com.pro.qianfuren.main.base.event

import java.io.Serializable

/** 微信登录绑定手机号 */
class EventWXBind : Serializable {

    /** 微信的openid、accessToken、等信息的json数据 */
    var userInfoJson: String? = null
}
