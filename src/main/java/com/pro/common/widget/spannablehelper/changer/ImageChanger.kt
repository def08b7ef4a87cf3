/*
 * Marks a substring to be shown as an icon. It passes Type.ICON, the resource id, the click flag
 * and changeAllPlace to ChangeItem, and keeps the icon size and the two margins as read-only
 * fields set once in the constructor.
 */
package com.pro.common.widget.spannablehelper.changer

import com.pro.common.widget.spannablehelper.ChangeItem

/**
 * Describe: 设置字符串图片类的扩展类
 */
class ImageChanger: ChangeItem {
    val iconWidth: Int
    val iconHeight: Int
    val leftMargin: Float // 图片距文字左间距
    val rightMargin: Float // 图片距文字右间距

    /**
     * click defaults to false here, while ClickTextChanger always passes true.
     */
    constructor(partStr: String, iconResourceId: Int, iconWidth: Int, iconHeight: Int, leftMargin: Float, rightMargin: Float, click: Boolean = false, changeAllPlace: Boolean = true)
            :super(partStr, Type.ICON, iconResourceId, click, changeAllPlace) {
        this.iconHeight = iconHeight
        this.iconWidth = iconWidth
        this.leftMargin = leftMargin
        this.rightMargin = rightMargin
    }
}
