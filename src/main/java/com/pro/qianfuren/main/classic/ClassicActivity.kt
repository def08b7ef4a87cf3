/*
 * Hosts two pages in a ViewPager, consume at index 0 and income at index 1, with two title tabs
 * and a sliding indicator kept in step with the current page. Swiping and tapping a tab both
 * animate the indicator through PublishAnimPresenter. A tab tap starts the animation and switches
 * the page 100 ms later, and the switch then fires onPageSelected, which recolors the titles. The
 * title bar's right button opens ClassicManagerAddActivity with the bill type of the visible page.
 * The activity registers with the event bus in onCreate and unregisters in onDestroy.
 */
package com.pro.qianfuren.main.classic

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.pro.common.base.adapter.CommonViewPagerAdapter
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventClassicManagerFirstClassic
import com.pro.qianfuren.main.publish.mvp.PublishAnimPresenter
import com.pro.qianfuren.utils.QianFuRenUIUtils
import com.pro.qianfuren.widget.TitleBar

import org.greenrobot.eventbus.Subscribe

class ClassicActivity : BaseActivity() {

    /** 列表页面 */
    private val fragmentList = mutableListOf<Fragment>()

    /** 支出Fragment */
    private val mFragmentConsume = ClassicConsumeFragment()
    /** 收入Fragment */
    private val mFragmentIncome = ClassicIncomeFragment()
    /** viewpager 的适配器 */
    private var mAdapter: CommonViewPagerAdapter? = null

    private var mContext: FragmentActivity? = null
    private var mAnimPresenter: PublishAnimPresenter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        XYEventBusUtil.register(this)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_classic)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        // mContext and mAnimPresenter must be assigned before initView. Its listeners and the
        // first refreshTitleStyle call read them through safe calls, so a late assignment would
        // silently skip the coloring or the animation.
        mContext = this
        mAnimPresenter = PublishAnimPresenter()
        initView()
    }

    private fun initView() {

        findViewById<TitleBar>(R.id.title_bar)?.rightButton?.text = "创建分类"
        findViewById<TitleBar>(R.id.title_bar)?.rightButton?.visibility = View.VISIBLE


        findViewById<TitleBar>(R.id.title_bar)?.rightButton?.setOnClickListener {

            // currentItem is null if the pager view is missing. The when then matches nothing and
            // billType keeps its default of 0 (consume). For example, currentItem 1 gives billType
            // 1.
            val index = findViewById<ViewPager>(R.id.view_pager)?.currentItem
            // 支出0 收入1
            var billType = 0
            when {
                index == 0 -> {
                    billType = 0
                }
                index == 1 -> {
                    billType = 1
                }
            }
            val intent = Intent(mContext, ClassicManagerAddActivity::class.java)
            intent.putExtra("key_common_classic_type", 0)
            intent.putExtra("key_common_classic_bill_type", billType)
            mContext?.startActivity(intent)
        }
        // The add order fixes the page indices: consume is 0 and income is 1. The billType
        // mapping, the tab handlers and refreshTitleStyle all assume this order. initView runs
        // once, so the list is not filled twice.
        fragmentList.add(mFragmentConsume)
        fragmentList.add(mFragmentIncome)
        mAdapter = CommonViewPagerAdapter(supportFragmentManager, fragmentList)
        findViewById<ViewPager>(R.id.view_pager)?.adapter = mAdapter
        findViewById<ViewPager>(R.id.view_pager)?.pageMargin = XYDisplayUtil.dp2px(1)
        findViewById<ViewPager>(R.id.view_pager)?.clipChildren = false
        findViewById<ViewPager>(R.id.view_pager)?.currentItem = 0

        // The pager was set to 0 before the listener was attached, so onPageSelected never fires
        // for the first page. The titles are colored here instead.
        refreshTitleStyle(0)

        findViewById<ViewPager>(R.id.view_pager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                L.d(TAG_BASE, "onPageSelected :: select position = $position")
                when (position) {
                    0 -> {
                        // Moving back to page 0 animates from end to start. Page 1 uses the
                        // reverse order.
                        mAnimPresenter?.startToRightAnim(findViewById<TextView>(R.id.tv_indicator_view), end, start)
                        refreshTitleStyle(0)
                    }
                    1 -> {
                        mAnimPresenter?.startToRightAnim(findViewById<TextView>(R.id.tv_indicator_view), start, end)
                        refreshTitleStyle(1)
                    }
                }
            }
        })

        findViewById<TextView>(R.id.tv_title_count_down)?.setOnClickListener {
           // Tapping the tab of the page already shown does nothing. Otherwise the indicator
           // animation starts first and the page changes after 100 ms.
           if (findViewById<ViewPager>(R.id.view_pager)?.currentItem != 0){
                mAnimPresenter?.startToRightAnim(findViewById<TextView>(R.id.tv_indicator_view), end, start)
                Handler(Looper.getMainLooper()).postDelayed({
                    findViewById<ViewPager>(R.id.view_pager)?.currentItem = 0
                }, 100)
            }
        }
        findViewById<TextView>(R.id.tv_title_normal)?.setOnClickListener {
            if (findViewById<ViewPager>(R.id.view_pager)?.currentItem != 1){
                mAnimPresenter?.startToRightAnim(findViewById<TextView>(R.id.tv_indicator_view), start, end)
                Handler(Looper.getMainLooper()).postDelayed({
                    findViewById<ViewPager>(R.id.view_pager)?.currentItem = 1
                }, 100)
            }
        }
    }

    /**
     * tv_title_count_down is the tab for page 0 and tv_title_normal is the tab for page 1. Any
     * other index changes nothing.
     */
    private fun refreshTitleStyle(index: Int) {
        when (index) {
            0 -> {
                QianFuRenUIUtils.setViewpagerIndicatorTextSelectColor(mContext, findViewById<TextView>(R.id.tv_title_count_down))
                QianFuRenUIUtils.setViewpagerIndicatorTextUnSelectColor(mContext, findViewById<TextView>(R.id.tv_title_normal))
            }
            1 -> {
                QianFuRenUIUtils.setViewpagerIndicatorTextSelectColor(mContext, findViewById<TextView>(R.id.tv_title_normal))
                QianFuRenUIUtils.setViewpagerIndicatorTextUnSelectColor(mContext, findViewById<TextView>(R.id.tv_title_count_down))
            }
        }
    }

    /**
     * Unregisters before super.onDestroy, matching the registration made before super.onCreate.
     */
    override fun onDestroy() {
        XYEventBusUtil.unregister(this)
        super.onDestroy()
    }

    /***************************** 滑块动画 ***************************/
    private var start = 0f
    /**
     * start (0f) and end (1f) are the two endpoint values passed to startToRightAnim. They are set
     * by property initializers when the activity is constructed, so they are ready before any
     * listener can fire.
     */
    private var end = 1f

    /****************************** EventBus ***************************/
    @Subscribe
    fun onSelectFirstClassic(event: EventClassicManagerFirstClassic) {

    }

}
