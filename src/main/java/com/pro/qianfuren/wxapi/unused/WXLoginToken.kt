package com.pro.qianfuren.wxapi.unused

import com.pro.common.base.bean.BaseBean

/**
 * WeChat OAuth access_token answer.
 */
class WXLoginToken : BaseBean() {
    /**
     * Names keep the answer's snake_case keys, so a mapper matching by name fills them.
     */
    var access_token: String? = null
    var expires_in: Int? = null
    var refresh_token: String? = null
    var openid: String? = null
    var scope: String? = null
    var unionid: String? = null
}
