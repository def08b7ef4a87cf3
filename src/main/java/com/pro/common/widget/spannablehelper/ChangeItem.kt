package com.pro.common.widget.spannablehelper

/**
 * One change to apply to the parts of a text equal to partStr (or to each of partStrList): the
 * kind of change, its resource, whether the part is clickable, and whether every occurrence
 * changes or only the first.
 */
open class ChangeItem {
    /**
     * The kind of change applied to the matched part.
     */
    enum class Type { NONE, ICON }

    val partStr: String?
    val partStrList: ArrayList<String>?
    val type: Type
    val resourceId: Int
    val resourceIds: ArrayList<Int>?
    val click: Boolean
    /**
     * False changes only the first occurrence.
     */
    val changeAllPlace: Boolean

    constructor(partStr: String, type: Type, resourceId: Int, click: Boolean, changeAllPlace: Boolean) {
        this.partStr = partStr
        this.partStrList = null
        this.type = type
        this.resourceId = resourceId
        this.resourceIds = null
        this.click = click
        this.changeAllPlace = changeAllPlace
    }

    /**
     * In this form partStr is null and resourceId is 0, so readers must check which form they
     * hold.
     */
    constructor(partStrList: ArrayList<String>, type: Type, resourceIds: ArrayList<Int>, click: Boolean, changeAllPlace: Boolean) {
        this.partStr = null
        this.partStrList = partStrList
        this.type = type
        this.resourceId = 0
        this.resourceIds = resourceIds
        this.click = click
        this.changeAllPlace = changeAllPlace
    }
}
