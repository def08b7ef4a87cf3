package com.pro.qianfuren.main.base.network.inter

/**
 * 微信登陆
 */
interface IWechat {

}
