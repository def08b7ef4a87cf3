package com.pro.common.dialog.colortag.bean

import java.io.Serializable

/**
 * A colour tag: id below 0 means no colour dot is shown for it.
 */
class ColorTagBean : Serializable {
    /**
     * Null until set. XYColorUtils numbers palette tags from 0.
     */
    var id: Int? = null
    var title: String? = null
    var color: Int? = null
    var selected: Boolean = false
}
