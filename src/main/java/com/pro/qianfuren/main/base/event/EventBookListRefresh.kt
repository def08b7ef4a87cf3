package com.pro.qianfuren.main.base.event

import java.io.Serializable

/**  账本tab刷新列表  */
class EventBookListRefresh : Serializable
