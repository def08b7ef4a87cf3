package com.pro.qianfuren.main.base.network.inter

/**
 * 上传数据到服务器
 */
interface IUploadData {

}
