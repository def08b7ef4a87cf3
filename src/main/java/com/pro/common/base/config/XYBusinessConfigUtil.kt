package com.pro.common.base.config

/**
 * Holds the business config JSON that XYConfigUtil.getBaseConfig parses; null until set.
 */
object XYBusinessConfigUtil {
    var CONFIG: String? = null
}
