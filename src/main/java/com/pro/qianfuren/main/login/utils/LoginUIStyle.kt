/*
 * Sets a root RelativeLayout's background color, skipping a null layout; init does nothing.
 */
package com.pro.qianfuren.main.login.utils

import android.widget.RelativeLayout

object LoginUIStyle {

    fun init() {

    }

    fun setBackgroundAlpha(rl_root: RelativeLayout?, color: Int) {
        rl_root?.let {
            it.setBackgroundColor(color)
        }

    }
}
