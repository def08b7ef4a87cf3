/*
 * Extra settings as nullable strings, null until set.
 */
package com.pro.common.base.bean

class SettingExtBean: BaseBean() {
    var focus_room_open: String?=null
    var show_location: String?=null
}
