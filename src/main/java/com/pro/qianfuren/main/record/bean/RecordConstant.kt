/*
 * Holds one shared integer constant, TYPE, fixed at 0.
 */
package com.pro.qianfuren.main.record.bean

object RecordConstant {

    const val TYPE = 0

}
