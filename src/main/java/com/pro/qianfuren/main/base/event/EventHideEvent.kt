package com.pro.qianfuren.main.base.event

import java.io.Serializable

/**  点击非tab界面，上面标题和底部菜单都隐藏掉  */
class EventHideEvent : Serializable
