/*
 * Holds one bill record as mutable nullable fields with non-null defaults, and derives display
 * values from them. The category getters pick one of the two category slots, and the title and
 * icon getters fall back to an empty string. The field time is read as a millisecond timestamp
 * string: showTime formats it, and validateTime substitutes the current time when it is empty.
 * Each getter recomputes its value on every access, so changing a field is reflected at once.
 */
package com.pro.qianfuren.main.publish.bean

import com.pro.common.base.bean.BaseBean
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.qianfuren.main.property.bean.CommonPropertyBean

class CommonBillItemBean : BaseBean() {
    var id: String? = ""
    var title: String? = ""
    var price: Float? = 0f
    var bill_type: Int? = 0
    var time: String? = ""
    var classic_level: Int? = 0
    var classic_first: CommonClassicBean? = null
    var classic_second: CommonClassicBean? = null
    var come_from: String? = ""
    var book_id: String? = ""
    var is_include_income_consume: Int? = 0
    var is_include_budget: Int? = 0
    var reimburse: String? = ""
    var reimburse_has: Int? = 0
    var reimburse_state: Int? = 0
    var reimburse_price: Float? = 0f
    var refund_has: Int? = 0
    var refund_price: Float? = 0f
    var refund_property_id: String? = ""
    var refund_time: String? = ""
    var refund_desc: String? = ""
    var discount_has: Int? = 0
    var discount_price: Float? = 0f
    var discount_desc: String? = ""
    var confirm_has: Int? = 0
    var confirm_price: Float? = 0f
    var confirm_time: String? = ""
    var confirm_desc: String? = ""
    var property_id: String? = ""
    var users: ArrayList<String?>? = null
    var bill_tag_id: String? = ""
    var bill_tag: String? = ""
    /**
     * Defaults pair the unit id "0" with the symbol "¥"; changing one without the other leaves
     * them mismatched.
     */
    var coin_unit_id: String? = "0"
    var coin_unit_content: String? = "¥"
    var remark: String? = ""
    /**
     * images starts as an empty list while users starts as null, so callers must null-check users.
     */
    var images: ArrayList<String>? = ArrayList()
    var created_at: String? = "0"
    var created_at_desc: String? = ""
    var update_at: String? = ""
    var update_at_desc: String? = ""
    var ext0: String? = ""
    var ext1: String? = ""
    var ext2: String? = ""
    var ext3: String? = ""
    var ext4: String? = ""
    var ext5: String? = ""
    var selected: Int? = 0

    /**
     * 转入类型的属性
     */
    var innerPropertyBean: CommonPropertyBean? = null

    /**
     * 转出类型的属性
     */
    var outerPropertyBean: CommonPropertyBean? = null

    /**
     * Prefers classic_first over classic_second; when both are set, classic_first wins, and when
     * neither is set the result is null.
     */
    val validateClassic: CommonClassicBean? get() {
        if (classic_first != null) {
            return classic_first
        }
        if (classic_second != null) {
            return classic_second
        }
        return null
    }

    val validateClassicTitle: String? get() {
        // Calls validateClassic twice, so both reads see the same slot only while the fields stay
        // unchanged between them.
        return if (!TextCheckUtil.isEmpty(validateClassic?.title)) validateClassic?.title
        else ""
    }

    val validateClassicIcon: String? get() {
        return if (!TextCheckUtil.isEmpty(validateClassic?.icon)) validateClassic?.icon
        else ""
    }

    /**
     * Returns the fixed label 支出 whatever bill_type holds.
     */
    val billTypeString: String get() {
        return "支出"
    }

    val showTime: String get() {
        // An empty time formats as timestamp 0; a non-numeric time string makes toLong throw
        // NumberFormatException.
        return TimeFormatUtil.getTime(if (TextCheckUtil.isEmpty(time)) 0L else time?.toLong() ?: 0L, "yyyy-MM-dd HH:mm")
    }

    val validateTime: String get() {
        // The substituted current time is not written back to time, so repeated calls on an empty
        // time return different values.
        return if (TextCheckUtil.isEmpty(time)) {
            "${System.currentTimeMillis()}"
        } else {
            time!!
        }
    }

    fun getShowRemark(): String {
        // Shows 无备注 for an empty remark; the elvis fallback only applies to a null that isEmpty
        // did not report as empty.
        return if (TextCheckUtil.isEmpty(remark)) {
            "无备注"
        } else {
            remark ?: "无备注"
        }
    }
}
