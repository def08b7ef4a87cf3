/*
 * Holds default profile values for a user: nickname, sex code, birthday, province and city.
 */
package com.pro.qianfuren.main.login.utils

/**
 * @description 用户默认数据
 */
object UserConstant {

    const val DEFAULT_NICK_NAME="钱夫人"
    const val DEFAULT_SEX=0
    const val DEFAULT_BIRTHDAY="1996-01-01"
    const val DEFAULT_PROVINCE="北京"
    const val DEFAULT_CITY="北京"
}
