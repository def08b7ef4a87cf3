/*
 * Helpers for placing text drawn with a Paint and for loading typefaces from app assets.
 * getRealHeightY turns a wanted vertical centre into the baseline y that drawText expects, using
 * getDistanceHeight. Each typeface loader returns null unless XYContextUtils.isActivityValid
 * accepts the context.
 */
package com.pro.common.utils

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface

open class XYTextFontUtils {
    companion object{
        fun getRealHeightY(textCenterY: Float, paint: Paint): Float {
            return textCenterY + getDistanceHeight(paint)
        }

        fun getDistanceHeight(paint: Paint): Float {
            // Half the font box height minus the part below the baseline: with top -30 and bottom
            // 10 this is 20 - 10 = 10, so a centre of 100 gives baseline 110 and a glyph box from
            // 80 to 120.
            return (paint.fontMetrics.bottom - paint.fontMetrics.top) / 2 - paint.fontMetrics.bottom
        }

        //获取字体的高度
        fun getTextHeight(paint: Paint): Float {
            val fontMetrics = paint.fontMetrics
            return fontMetrics.bottom - fontMetrics.top
        }

        fun getCountDownTypeFace2(context: Context?): Typeface? {
            if (XYContextUtils.isActivityValid(context)) {
                return Typeface.createFromAsset(context?.assets, "fonts/fangzheng_font.ttf")
            }
            return null
        }

        fun getFontTypeFace(context: Context?, fontPath: String): Typeface? {
            if (XYContextUtils.isActivityValid(context)) {
                return Typeface.createFromAsset(context?.assets, fontPath)
            }
            return null
        }

        fun getFanQieFontTypeFace(context: Context?): Typeface? {
            if (XYContextUtils.isActivityValid(context)) {
                return Typeface.createFromAsset(context?.assets, "fonts/bold.ttc")
            }
            return null
        }
    }

}
