package com.pro.qianfuren.main.base.event

import java.io.Serializable

/**
 * 登录成功刷新推送信息
 */
class EventLogin : Serializable
