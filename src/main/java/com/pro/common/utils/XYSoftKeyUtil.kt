package com.pro.common.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object XYSoftKeyUtil {
    /**
     * Closes the soft keyboard of the activity's focused view, if any.
     */
    fun hideSoftInput(activity: Activity?) {
        activity ?: return
        // Falls back to the decor view so a window token is found even when nothing has focus.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
