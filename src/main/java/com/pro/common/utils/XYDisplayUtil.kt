package com.pro.common.utils

import android.content.res.Resources
import com.pro.common.CommonModule

object XYDisplayUtil {

    private fun density(): Float =
        (CommonModule.getApp()?.resources ?: Resources.getSystem()).displayMetrics.density

    @JvmStatic
    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    /**
     * Adds 0.5 to round, e.g. 10 dp at density 2.75 gives 28 px.
     */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * density() + 0.5f).toInt()

    @JvmStatic
    fun dp2pxF(dp: Float): Float = dp * density()
}
