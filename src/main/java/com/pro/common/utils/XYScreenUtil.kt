package com.pro.common.utils

import android.content.res.Resources
import android.util.DisplayMetrics
import com.pro.common.CommonModule

/**
 * Screen size in px, read from the current display metrics on each access.
 */
object XYScreenUtil {
    private fun metrics(): DisplayMetrics =
        (CommonModule.getApp()?.resources ?: Resources.getSystem()).displayMetrics

    /**
     * Read on each access, so it follows rotation instead of keeping the startup size.
     */
    val WIDTH: Int
        get() = metrics().widthPixels

    val HEIGHT: Int
        get() = metrics().heightPixels
}
