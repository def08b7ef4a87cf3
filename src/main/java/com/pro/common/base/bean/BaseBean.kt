/*
 * Serializable base for data beans that serialises itself through the shared Gson helper instance.
 */
package com.pro.common.base.bean

import com.pro.common.utils.XYGsonUtil

import java.io.Serializable

open class BaseBean : Serializable {
    fun toJson(): String {
        return XYGsonUtil.getInstance().toJson(this)
    }
}
