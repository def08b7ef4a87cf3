package com.pro.qianfuren.widget.expandablerecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * RecyclerView for an ExpandableAdapter; group and child refreshes redraw in place without the
 * change cross-fade.
 */
class ExpandableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * With change animations off, notifyItemChanged rebinds the same holder instead of
     * cross-fading to a second one. An animator that is not a SimpleItemAnimator is left alone.
     */
    init {
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
}
