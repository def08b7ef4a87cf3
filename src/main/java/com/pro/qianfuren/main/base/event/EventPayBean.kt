package com.pro.qianfuren.main.base.event

import java.io.Serializable

/**  支付结果  */
class EventPayBean : Serializable
