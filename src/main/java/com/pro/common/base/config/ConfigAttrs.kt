/*
 * Holds option tables for profile attributes such as blood type, smoking, education and salary.
 * Each one is a nullable string-to-string map that stays null until assigned, and the class adds
 * no logic beyond extending BaseBean.
 */
package com.pro.common.base.config

import com.pro.common.base.bean.BaseBean

class ConfigAttrs : BaseBean() {
    //血型
    var blood_type: MutableMap<String, String>? = null

    //吸烟情况
    var smoking: MutableMap<String, String>? = null

    //饮酒
    var drinking: MutableMap<String, String>? = null

    //房产
    var living_condition: MutableMap<String, String>? = null

    //与父母同住
    var live_with_parent: MutableMap<String, String>? = null

    //工作
    var profession: MutableMap<String, String>? = null

    //学历
    var education: MutableMap<String, String>? = null

    //结婚时间
    var marriage: MutableMap<String, String>? = null

    //是否坚持两地爱情
    var two_place_love: MutableMap<String, String>? = null

    //收入
    var salary: MutableMap<String, String>? = null

    //要小孩
    var need_baby: MutableMap<String, String>? = null
}
