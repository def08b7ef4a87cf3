package com.pro.qianfuren.main.publish.bean

import com.pro.common.base.bean.BaseBean

/**
 * description ： 发布请求参数
 */
class PublishParam: BaseBean() {
    /** 提交信息的item */
    var bill_item: CommonBillItemBean? = null

    /** 类型 0 即时记账 */
    var bill_type = 0

    /** 是否产生新item 0是更换属性 1产生新的item */
    var is_property_transfer = 0
}
