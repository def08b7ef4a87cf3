package com.pro.common.base.config

import com.pro.common.base.bean.BaseBean

/**
 * A picker option: value is its key, text its label, value2 an extra key such as a tag type.
 */
class OptionBean(var value: Int, var text: String) : BaseBean() {
    /**
     * This is 0 when no extra key is set. It is not part of the constructor.
     */
    var value2: Int = 0
}
