/*
 * Gives StickyHeader a second, deprecated name. The subclass adds nothing and passes context,
 * attrs and defStyleAttr straight through, and JvmOverloads supplies the shorter constructors.
 */
package com.pro.qianfuren.widget.expandablerecyclerview

import android.content.Context
import android.util.AttributeSet

@Deprecated(
    message = "Name too long",
    replaceWith = ReplaceWith(expression = "StickyHeader")
)
class StickyHeaderRecyclerViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StickyHeader(context, attrs, defStyleAttr)
