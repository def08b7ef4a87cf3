package com.pro.qianfuren.main.base.network.inter

/**
 * 版本更新
 */
interface IUpdateInfo {

}
