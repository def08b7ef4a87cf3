package com.pro.common.base.choosepicture

import android.view.View

/**
 * Click callback for a video view; v may be null.
 */
interface OnVideoViewClickListener {
    fun onClick(v: View?)
}
