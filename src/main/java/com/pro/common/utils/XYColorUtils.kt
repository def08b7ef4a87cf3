package com.pro.common.utils

import android.graphics.Color
import com.pro.common.dialog.colortag.bean.ColorTagBean

object XYColorUtils {
    private val PALETTE = arrayOf(
        "#FF2856", "#FF6B6B", "#FF9F43", "#FECA57", "#FFD32A", "#C4E538",
        "#1DD1A1", "#10AC84", "#48DBFB", "#0ABDE3", "#2E86DE", "#4076F6",
        "#5F27CD", "#9B59B6", "#F368E0", "#E84393", "#8395A7", "#576574"
    )

    /**
     * A fresh list of the tag palette, ids 0 up, none selected.
     */
    fun getColors(): ArrayList<ColorTagBean> {
        // New beans on every call, so callers may mark selections freely.
        val list = ArrayList<ColorTagBean>()
        PALETTE.forEachIndexed { index, value ->
            list.add(ColorTagBean().apply {
                // Ids are palette indexes 0 to 17, never below 0, so every tag shows its dot.
                id = index
                color = Color.parseColor(value)
            })
        }
        return list
    }
}
