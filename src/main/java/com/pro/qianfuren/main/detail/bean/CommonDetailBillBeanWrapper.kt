/*
 * Holds a list of CommonBillItemBean entries plus summary fields (time text, total price, count,
 * percent, icon) alongside an index field.
 */
package com.pro.qianfuren.main.detail.bean

import com.pro.common.base.bean.BaseBean
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean

class CommonDetailBillBeanWrapper : BaseBean() {
    var subClassicIndex: Int = 0

    var data: ArrayList<CommonBillItemBean> = arrayListOf()

    var time_desc: String? = ""

    var total_price: Float? = 0f

    var count: Int? = 0

    var percent: Float? = 0f

    var icon: String? = ""
}
