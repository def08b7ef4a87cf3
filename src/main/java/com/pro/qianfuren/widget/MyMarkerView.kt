package com.pro.qianfuren.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/**
 * Marker of the line chart: shows the x label of the touched point and its value in the
 * layout's first TextView, centred above the point.
 */
class MyMarkerView(
    context: Context,
    layoutResource: Int,
    private val xValues: List<String>?
) : MarkerView(context, layoutResource) {

    /**
     * Found once, depth-first. Stays null when the layout has no TextView, and then refreshContent
     * shows nothing.
     */
    private val content: TextView? = firstTextView(this)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // A null entry leaves the previous text in place.
        if (e == null) return
        // x is truncated to an index into xValues, so x=2.0 with ["a","b","c"] shows "c: y". A
        // null list or an index out of range shows the number instead.
        val label = xValues?.getOrNull(e.x.toInt()) ?: e.x.toInt().toString()
        content?.text = "$label: ${e.y}"
    }

    /**
     * Shifting left by half the width and up by the full height puts the marker's bottom centre on
     * the point.
     */
    override fun getOffset(): MPPointF = MPPointF(-(width / 2f), -height.toFloat())

    private fun firstTextView(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) firstTextView(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
