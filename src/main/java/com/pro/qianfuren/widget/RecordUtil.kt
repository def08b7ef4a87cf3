/*
 * Holds shared drawing constants and a Paint factory. Sizes are given in dp and converted to
 * pixels once, when the object is first accessed.
 */
package com.pro.qianfuren.widget

import android.graphics.Paint
import com.pro.common.utils.XYDisplayUtil

object RecordUtil {
    /*固定宽度*/
    val TYPE_WIDTH_FIXED = 0
    /*平分宽度*/
    val TYPE_WIDTH_AUTO = 1
    /*水平线固定宽度*/
    var HORIZONTAL_LINE_PER_WIDTH = XYDisplayUtil.dp2px(40)

    var KEEP_LEFT = XYDisplayUtil.dp2px(30).toFloat()
    var KEEP_TOP = XYDisplayUtil.dp2px(30).toFloat()
    var KEEP_RIGHT = XYDisplayUtil.dp2px(30).toFloat()
    var KEEP_BOTTOM = XYDisplayUtil.dp2px(30).toFloat()

    @JvmStatic
    fun getPaint(color: Int, strokeWidth: Float = XYDisplayUtil.dp2pxF(2f), textSize: Float = XYDisplayUtil.dp2pxF(8f), fill: Boolean = true): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        paint.strokeWidth = strokeWidth
        paint.style = if (fill) Paint.Style.FILL else Paint.Style.STROKE
        paint.textSize = textSize
        return paint
    }
}
