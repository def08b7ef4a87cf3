/*
 * Carries the same fields and defaults as BookBean; days is its only property with a non-nullable
 * type, starting as an empty ArrayList.
 */
package com.pro.qianfuren.main.bean

import com.pro.common.base.bean.BaseBean
import com.pro.qianfuren.utils.unused.home.bean.ConsumeBean

class FengMianBean : BaseBean() {
    var id: Int? = 0//唯一的id
    var index: Int? = 0//在列表显示的index
    var title: String? = ""//标题
    var desc: String? = ""//描述
    var day_count: Int? = 0//当前天数
    var days: ArrayList<ConsumeBean> = ArrayList()
    var bg: Int? = null//背景位置
    var selected: Int? = 0//是否选中状态
    var cover: Int? = null//封面图片
    var millionTime: Long? = null
    var formateTime: String? = null
}
