package com.pro.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object UiUtils {

    /**
     * Lets the content draw under a transparent status bar; call before setContentView.
     */
    fun initStartFullBar(window: Window?) {
        window ?: return
        // The bar colour applies only with translucent status cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // The new flags are ORed in, so flags already set on the decor view survive.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * Dark status bar text, and the root view padded down by the status bar height so its content
     * starts below the bar.
     */
    fun initWindowTheme(activity: Activity?, window: Window?, rootView: View?) {
        // The light status bar flag exists from M on; older versions keep light text.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        activity ?: return
        rootView ?: return
        val barHeight = getStatusBarHeight(activity)
        // Adds to the existing top padding, so a second call pads twice.
        rootView.setPadding(rootView.paddingLeft, rootView.paddingTop + barHeight, rootView.paddingRight, rootView.paddingBottom)
    }

    /**
     * Sets the window's alpha, e.g. 0.5f to dim the screen behind a dialog and 1f to restore it.
     */
    fun setBackgroundAlpha(context: Context?, alpha: Float) {
        val activity = context as? Activity ?: return
        val params = activity.window.attributes
        params.alpha = alpha
        activity.window.attributes = params
    }

    private fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // 0 when the system dimension is not found.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
