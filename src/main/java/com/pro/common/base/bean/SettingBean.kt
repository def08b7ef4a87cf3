/*
 * Settings record in which id starts at 0 and the text fields stay null until set.
 */
package com.pro.common.base.bean

class SettingBean : BaseBean() {
    var id: Int?=0
    var common_setting: String?=null
    var ext1: String?=null
    var ext2: String?=null
}
