/*
 * Holds only a log tag; it defines no bill data.
 */
package com.pro.qianfuren.utils.local

object LocalBillStaticDatas {
    const val TAG = "LocalBillStaticDatas"
}
