/*
 * A province name with its location id, mapped to an option by Configuration.province.
 */
package com.pro.common.base.config

import com.pro.common.base.bean.BaseBean

class Provinces : BaseBean() {
    var name: String = ""
    var location_id: Int = 0
}
