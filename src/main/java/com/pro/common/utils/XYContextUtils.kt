package com.pro.common.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment

object XYContextUtils {

    /**
     * False for null and for an activity (or a context wrapping one) that is finishing or
     * destroyed; any other context counts as valid.
     */
    @JvmStatic
    fun isActivityValid(context: Context?): Boolean {
        var ctx = context ?: return false
        // Unwraps wrappers down to the activity. It stops at a null or self-referencing base so it
        // cannot loop.
        while (ctx !is Activity && ctx is ContextWrapper && ctx.baseContext != null && ctx.baseContext !== ctx) {
            ctx = ctx.baseContext
        }
        if (ctx is Activity) {
            return !ctx.isFinishing && !ctx.isDestroyed
        }
        return true
    }

    /**
     * True when the fragment is added and its activity is valid.
     */
    @JvmStatic
    fun isFragmentValid(fragment: Fragment?): Boolean {
        // A fragment that is not added, or is detached, has no usable activity.
        if (fragment == null || !fragment.isAdded || fragment.isDetached) return false
        return isActivityValid(fragment.activity)
    }
}
