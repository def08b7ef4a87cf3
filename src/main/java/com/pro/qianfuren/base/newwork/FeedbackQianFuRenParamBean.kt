package com.pro.qianfuren.base.newwork

/**
 * Feedback request; uid and the device fields come from the base request bean.
 */
class FeedbackQianFuRenParamBean : BaseQianFuRenRequestBean() {
    var title: String? = null
    var type: String? = null
    var content: String? = null
}
