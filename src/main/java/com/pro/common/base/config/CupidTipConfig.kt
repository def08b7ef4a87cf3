/*
 * Three integer display settings for a tip, all defaulting to zero.
 */
package com.pro.common.base.config

class CupidTipConfig {
    /**
     * 显示时间
     */
    var show_time = 0

    /**
     * 显示次数
     */
    var show_count = 0

    /**
     * 显示几天后
     */
    var show_day = 0
}
