package com.pro.qianfuren.utils.layoutoperatimaze

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * 页面根布局：有预加载好的布局就直接使用，否则当场加载
 */
class LightningLayout(context: Context, layoutId: Int) : FrameLayout(context) {
    init {
        // Inflates here when nothing was preloaded or the cached view was rejected.
        val view = Lighting.take(context, layoutId)
            ?: LayoutInflater.from(context).inflate(layoutId, this, false)
        // The page always fills this root, whichever path made the view.
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
