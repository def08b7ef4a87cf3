package com.pro.qianfuren.main.base.event

import java.io.Serializable

/**  资产list界面刷新  */
class EventPropertyListRefresh : Serializable
