/*
 * Shows four guide pages in a ViewPager and keeps a dot indicator in step with them. onCreate
 * prepares the window, inflates the layout and then calls init. init builds the fragment list,
 * hands it to the adapter, and registers a page listener that moves the indicator.
 */
package com.pro.qianfuren.main.guide

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pro.common.base.adapter.CommonViewPagerAdapter
import com.pro.common.utils.L
import com.pro.common.utils.XYStatusBarUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.rd.PageIndicatorView
import kotlinx.android.synthetic.main.activity_guide.*
import java.util.ArrayList

class GuideActivity : BaseActivity() {

    private var mAdapter: CommonViewPagerAdapter? =
        null

    private val fragmentList = mutableListOf<Fragment>()

    private val viewList: ArrayList<View> = ArrayList<View>()

    private val mFragmentA = GuideFragmentA()

    private val mFragmentB = GuideFragmentB()

    private val mFragmentC = GuideFragmentC()

    private val mFragmentD = GuideFragmentD()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before setContentView, because Android rejects window feature requests
        // once the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_guide)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        init()

    }

    private fun init(){
        fragmentList.add(mFragmentA)
        fragmentList.add(mFragmentB)
        fragmentList.add(mFragmentC)
        fragmentList.add(mFragmentD)
        mAdapter = CommonViewPagerAdapter(
            supportFragmentManager,
            fragmentList
        )
        view_pager?.adapter = mAdapter
        view_pager?.clipChildren = false

        // The limit equals the page count (4), so every guide page stays alive while swiping and
        // no page's view is torn down and rebuilt.
        view_pager?.offscreenPageLimit = fragmentList.size

        // The count is fixed at 4 rather than read from fragmentList, so it must be changed
        // whenever pages are added or removed.
        indicator_view?.count = 4
        indicator_view?.selection = 0

        view_pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                L.v("book_tag", "state:: $positionOffset   $positionOffsetPixels")
            }

            // The indicator follows only the page that was selected; scroll offsets are merely
            // logged above.
            override fun onPageSelected(position: Int) {
                indicator_view?.selection = position
            }

        })

    }

}
