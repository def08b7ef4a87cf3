package com.pro.qianfuren.main.books.bean

import com.pro.common.base.bean.BaseBean

/**
 * Defaults describe a fresh user-created normal book; book_type should hold one of the TYPE_
 * constants below.
 */
class CommonBookBean : BaseBean() {

    var id: String? = "0"//id
    /**
     * Kept as an Int flag, not a Boolean: only 1 means the user picked this book, any other value
     * counts as not picked.
     */
    var user_selected: Int = 0//是否是被用户选中的账本   0=false   1=true
    var title: String? = ""//账本的名称
    var cover_local: String? = "icon_app"//账本本地的封面
    var cover_url: String? = ""//账本远程的封面
    var start_day: String? = "1"//账本的开始统计时间
    var coin_unit_title: String? = "0"//账户的单位标题
    var coin_unit_content: String? = "¥"//账户的单位内容 --默认¥
    var create_at: Long? = null//创建时间
    var update_at: Long? = null//更新时间
    var book_type: String? = "normal"//类型，属于正常模式， 存钱模式，计时模式

    /**
     * Keyed by month with the budget stored as text, so callers must parse the value before doing
     * arithmetic.
     */
    var budget_map: HashMap<String, String>? = HashMap()//预算 key=月份  value = 这个月的预算

    var type: CommonBookTypeBean? = null//账本类型
    var classic_id: String? = ""//预留的经典id
    /**
     * Compare against CREATED_BY_SYSTEM and CREATED_BY_USER; a null value matches neither.
     */
    var created_by: Int? = 1//是系统创建的还是自己创建的 --0=系统创建   1=用户创建

    var selected: Int? = 0//是否选中， 1=true  0=false

    companion object {
        const val TYPE_TIME_BOOK = "time_book"//计时模式
        const val TYPE_NORMAL = "normal"//普通模式
        const val TYPE_SAVE_MONEY = "save_money"//存钱模式

        const val CREATED_BY_SYSTEM = 0//系统创建
        const val CREATED_BY_USER = 1//用户创建
    }


}
