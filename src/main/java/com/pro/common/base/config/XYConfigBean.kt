package com.pro.common.base.config

import com.pro.common.base.bean.BaseBean

/**
 * The business config: each option map goes from a numeric key to its label; city maps a province
 * key to its cities.
 */
class XYConfigBean : BaseBean() {
    /**
     * Each map is null when its key is missing from the JSON.
     */
    var education: Map<String, String>? = null
    var income: Map<String, String>? = null
    var marriage_plan: Map<String, String>? = null
    var marriage: Map<String, String>? = null
    var sibling: Map<String, String>? = null
    var children: Map<String, String>? = null
    var wine: Map<String, String>? = null
    var smoke: Map<String, String>? = null
    var nation: Map<String, String>? = null
    var province: Map<String, String>? = null
    /**
     * The outer key is a province key as used in province; each inner map goes from a city key to
     * its label.
     */
    var city: Map<String, Map<String, String>>? = null
}
