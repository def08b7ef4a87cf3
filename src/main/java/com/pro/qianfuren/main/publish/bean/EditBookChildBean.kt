/*
 * Mirrors EditBookBean for a child entry, but icon is a string defaulting to "icon_app" and there
 * is no child list.
 */
package com.pro.qianfuren.main.publish.bean

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.pro.common.base.bean.BaseBean

class EditBookChildBean : BaseBean {

    /** id */
    var id: Int? = 0

    /** 名称 */
    var name: String? = ""

    /** icon */
    var icon: String? = "icon_app"

    /** image */
    var image: Int? = 0

    /** iamgeUrl */
    var image_url: String? = ""

    /** 样例icon的package名称 */
    var pkg_name: String? = null

    /** 样例icon的class名称 */
    var class_name: String? = null
    var bitmap: Bitmap? = null

    /** 用来临时存放应用配置的icon图片 */
    var drawable: Drawable? = null

    constructor() : super()

    /**
     * Sets only id, icon and name; other fields keep defaults.
     */
    constructor(id: Int?, icon: String?, name: String?) : this() {
        this.id = id
        this.icon = icon
        this.name = name
    }
}
