package com.pro.common.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

object XYStatusBarUtil {
    /**
     * Transparent status bar with dark text; the page's root view keeps clear of the bar by
     * fitting system windows. Call after setContentView.
     */
    fun initWindowTheme(activity: Activity?) {
        val window = activity?.window ?: return
        // statusBarColor takes effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // FLAG_TRANSLUCENT_STATUS is clear.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Dark status bar icons exist only from API 23. Older systems keep light icons on the
        // transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flags
        // This is null before setContentView, and then the page gets no padding.
        val root = activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        root?.fitsSystemWindows = true
        root?.requestApplyInsets()
    }
}
