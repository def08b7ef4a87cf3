package com.pro.qianfuren.main.base.event

import java.io.Serializable

/** 微信登录 */
class EventWXLogin : Serializable {

    /** 微信的openid、accessToken、等信息的json数据 */
    var userInfoJson: String? = null
}
