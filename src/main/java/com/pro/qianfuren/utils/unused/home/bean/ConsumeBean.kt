/*
 * Mutable holder for one consume record, each field starting from a default; the home adapter
 * reads its title and formateTime.
 */
package com.pro.qianfuren.utils.unused.home.bean

import com.pro.common.base.bean.BaseBean

class ConsumeBean : BaseBean() {

    var id: Int? = 0
    var index: Int? = 0
    var title: String? = ""
    var formateTime: String? = "2022-09-15 00:00:00"
    var millionTime: Long? = null
    var desc: String? = ""
    var book_id: Int? = 0
    var show_home: Boolean? = false
    var show_top: Boolean? = false
    var repeat: HashMap<Int, Int> = HashMap()
    var selected: Int? = 0

    companion object {
        /**
         * Repeat kinds numbered from 0 for none up to 4 for yearly.
         */
        val REPEAT_NO = 0;
        val REPEAT_DAY = 1;
        val REPEAT_WEEK = 2;
        val REPEAT_MONTH = 3;
        val REPEAT_YEAR = 4;
    }
}
