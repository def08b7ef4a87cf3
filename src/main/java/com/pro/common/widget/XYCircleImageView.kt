package com.pro.common.widget

import android.content.Context
import android.util.AttributeSet

/**
 * Circle-clipped image view; same drawing as FuCircleImageView.
 */
class XYCircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FuCircleImageView(context, attrs, defStyleAttr)
