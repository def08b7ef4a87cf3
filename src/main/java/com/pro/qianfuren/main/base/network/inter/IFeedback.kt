package com.pro.qianfuren.main.base.network.inter

/**
 * 反馈
 */
interface IFeedback {


}
