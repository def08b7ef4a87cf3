package com.pro.qianfuren.wxapi.unused

import com.pro.common.base.bean.BaseBean

/**
 * WeChat userinfo answer.
 */
class WXLoginUserInfo : BaseBean() {
    /**
     * Names keep the userinfo answer's keys as sent, so a mapper matching by name fills them.
     */
    var openid: String? = null
    var nickname: String? = null
    var sex: Int? = null
    var province: String? = null
    var city: String? = null
    var country: String? = null
    var headimgurl: String? = null
    var privilege: List<String>? = null
    var unionid: String? = null
}
