package com.pro.qianfuren.widget.orbits

import com.pro.common.base.bean.BaseBean

/**
 * Interest tag shown as a dot on an orbit: id, name and its count.
 */
class EchoTag : BaseBean() {
    /**
     * Every field is null until set, so readers must allow for null.
     */
    var id: Int? = null
    var name: String? = null
    var value: Long? = null
}
