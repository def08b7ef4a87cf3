package com.pro.common.utils

import android.view.View

object BurnUtils {
    /**
     * Draws the view in software from now on.
     */
    fun disableHardwareRendering(view: View) {
        // A null Paint keeps the default layer paint. Hardware drawing is turned off for this view
        // only.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }
}
