package com.pro.qianfuren.main.base.star.kotlinview

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pro.qianfuren.main.base.star.entry.HomePlanetBean

/**
 * One planet: its icon (normal or activated) with its name below; a tap switches the icon.
 */
class StarChildView(val bean: HomePlanetBean, context: Context) : LinearLayout(context) {

    private val icon = ImageView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val name = TextView(context).apply {
            text = bean.name
            setTextColor(Color.WHITE)
            // GONE rather than INVISIBLE, so a hidden name takes no room and the view shrinks to
            // its icon.
            visibility = if (bean.showName) View.VISIBLE else View.GONE
        }
        addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Shows the bean's starting state before any tap.
        refreshIcon()
        setOnClickListener {
            // The tap flips the bean itself, so another view built from the same bean starts in
            // the new state.
            bean.activated = !bean.activated
            refreshIcon()
        }
    }

    private fun refreshIcon() {
        icon.setImageResource(if (bean.activated) bean.activatedIcon else bean.normalIcon)
    }
}
