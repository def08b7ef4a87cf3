package com.pro.qianfuren.main.base.event

import java.io.Serializable

/** 微信登录,
 * 功能和微信登录相同，方便区分提交给不通的地方
 */
class EventWXHeHe : Serializable {

    /** 微信的openid、accessToken、等信息的json数据 */
    var userInfoJson: String? = null
}
