/*
 * Builds a ChangeItem of Type.NONE with a zero resource id, or an empty id list, and the click
 * flag fixed to true, for one substring or a list of them.
 */
package com.pro.common.widget.spannablehelper.changer

import com.pro.common.widget.spannablehelper.ChangeItem

/**
 * Describe: 设置字符串的点击事件类的扩展类，设置自带背景点击的形式
 */
class ClickTextChanger : ChangeItem {

    constructor(partStr: String, changeAllPlace: Boolean = true)
            : super(partStr, Type.NONE, 0, true, changeAllPlace)

    constructor(partStrList: ArrayList<String>, changeAllPlace: Boolean = true)
            : super(partStrList, Type.NONE, arrayListOf<Int>(), true, changeAllPlace)
}
