package com.pro.common.base.choosepicture

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages are the given views; the list is read live, so notifyDataSetChanged shows added views.
 */
class LookPictureAdapter(private val mViews: List<View>) : PagerAdapter() {

    override fun getCount(): Int = mViews.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A view can have only one parent, so it is detached from any old one first, or addView
        // would throw.
        val view = mViews[position]
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the old ones.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
