package com.pro.common.base.config

/**
 * Holds the business config JSON that XYConfigUtil.getBaseConfig parses; App sets it at start from
 * the asset business_config.json.
 */
object XYBusinessConfigUtil {
    /**
     * Stays null until App sets it, so readers must handle null.
     */
    var CONFIG: String? = null
}
