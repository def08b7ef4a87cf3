/*
 * Serializable event that carries a bill item bean and its id, both nullable.
 */
package com.pro.qianfuren.main.base.event

import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import java.io.Serializable

class EventDetailRefresh : Serializable {
    var billBean: CommonBillItemBean? = null
    var billItemId: String? = null
}
