/*
 * Holds one book-editing entry with integer icon and image ids and child entries in childs. The
 * fields bitmap and drawable keep in-memory images alongside the resource ids.
 */
package com.pro.qianfuren.main.publish.bean

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.pro.common.base.bean.BaseBean

class EditBookBean : BaseBean {
    var childs = ArrayList<EditBookChildBean>()

    /** id */
    var id: Int? = 0

    /** 名称 */
    var name: String? = ""

    /** icon */
    var icon: Int? = 0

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
     * Sets only id, icon and name; every other field keeps its default.
     */
    constructor(id: Int?, icon: Int?, name: String?) : this() {
        this.id = id
        this.icon = icon
        this.name = name
    }
}
