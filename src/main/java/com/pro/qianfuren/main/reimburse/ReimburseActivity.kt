/*
 * Hosts a two-page ViewPager and keeps a row of two title tabs and a sliding indicator in step
 * with whichever page is shown. initView builds the pager from ReimburseNotFragment at index 0 and
 * ReimburseHasFragment at index 1. Swiping to a page and tapping a title both drive the indicator
 * through PublishAnimPresenter, and the title colors follow through refreshTitleStyle. The
 * activity is registered with the event bus from onCreate to onDestroy. It implements the compute
 * presenter's view contract, but only getRootActivity returns anything.
 */
package com.pro.qianfuren.main.reimburse

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.pro.common.base.adapter.CommonViewPagerAdapter
import com.pro.common.utils.L
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventPublishSelectClassic
import com.pro.qianfuren.main.publish.mvp.PublishAnimPresenter
import com.pro.qianfuren.main.publish.mvp.PublishComputePresenter
import com.pro.qianfuren.main.publish.mvp.PublishInterfaceContract
import com.pro.qianfuren.utils.QianFuRenUIUtils
import kotlinx.android.synthetic.main.activity_reimburse.*
import org.greenrobot.eventbus.Subscribe

/**
 * 报销账单列表页，包含未报销与已报销两个分页
 */
class ReimburseActivity : BaseActivity(), PublishInterfaceContract.IView {

    /**
     * Set to this in onCreate. It is returned by getRootActivity and passed to the title color
     * helpers.
     */
    private var mContext: FragmentActivity? = null

    /**
     * From and to values for the indicator animation. Passing (end, start) animates back toward
     * the first title, and passing (start, end) animates toward the second.
     */
    private var start = 0f
    private var end = 1f

    private var mAnimPresenter: PublishAnimPresenter? = null
    private var mPresenter: PublishComputePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XYEventBusUtil.register(this)

        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_reimburse)
        UiUtils.initWindowTheme(this, window, findViewById(R.id.rl_root))
        afterInflate()
        mContext = this
        // The presenter receives this activity as its IView, which gives it the host activity
        // through getRootActivity.
        mPresenter = PublishComputePresenter(this)
        mAnimPresenter = PublishAnimPresenter()
        initView()
    }


    private fun initView() {
        // The order of these adds fixes the page indexes that onPageSelected and the title click
        // handlers depend on: 0 is mFragmentNotReimburse and 1 is mFragmentHasReimburse. Those
        // fields are declared further down, but they are initialized when the object is
        // constructed, before onCreate runs, so they are already set here.
        fragmentList.add(mFragmentNotReimburse)
        fragmentList.add(mFragmentHasReimburse)
        mAdapter = CommonViewPagerAdapter(supportFragmentManager, fragmentList)
        view_pager?.adapter = mAdapter
        view_pager?.pageMargin = XYDisplayUtil.dp2px(1)
        view_pager?.clipChildren = false
        view_pager?.currentItem = 0
        // The page change listener is added only after the first page is set, so onPageSelected
        // never fires for page 0 at start-up. The first page's title style is applied here
        // instead, 400 ms later.
        view_pager?.postDelayed(
            {
                refreshTitleStyle(0)
            }, 400
        )

        //ViewPager页面切换监听
        view_pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Only positions 0 and 1 exist, and any other value is ignored.
            override fun onPageSelected(position: Int) {
                L.d(TAG, "onPageSelected :: select position = $position")
                when (position) {
                    0 -> {
                        mAnimPresenter?.startToRightAnim(tv_indicator_view, end, start)
                        refreshTitleStyle(0)
                    }
                    1 -> {
                        mAnimPresenter?.startToRightAnim(tv_indicator_view, start, end)
                        refreshTitleStyle(1)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // A tap starts the indicator animation at once and switches the page 100 ms later. The
        // titles are recolored by onPageSelected once the page actually changes.
        tv_title_count_down?.setOnClickListener {
            // Tapping the title of the page already shown does nothing.
            if (view_pager?.currentItem != 0) {
                mAnimPresenter?.startToRightAnim(tv_indicator_view, end, start)
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        view_pager?.setCurrentItem(0)
                    }, 100
                )

            }
        }

        tv_title_normal?.setOnClickListener {
            if (view_pager?.currentItem != 1) {
                mAnimPresenter?.startToRightAnim(tv_indicator_view, start, end)
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        view_pager?.setCurrentItem(1)
                    }, 100
                )

            }
        }
    }


    /**
     * Index 0 highlights tv_title_count_down and dims tv_title_normal, and index 1 does the
     * reverse. Any other index leaves both titles unchanged.
     */
    private fun refreshTitleStyle(index: Int) {
        when (index) {
            0 -> {
                QianFuRenUIUtils.setViewpagerIndicatorTextSelectColor(mContext, tv_title_count_down)
                QianFuRenUIUtils.setViewpagerIndicatorTextUnSelectColor(mContext, tv_title_normal)
            }
            1 -> {
                QianFuRenUIUtils.setViewpagerIndicatorTextSelectColor(mContext, tv_title_normal)
                QianFuRenUIUtils.setViewpagerIndicatorTextUnSelectColor(mContext, tv_title_count_down)
            }
        }
    }

    private var mAdapter: CommonViewPagerAdapter? = null
    private var TAG = "ReimburseActivity"
    private val fragmentList = mutableListOf<Fragment>()
    private val mFragmentNotReimburse = ReimburseNotFragment()
    private val mFragmentHasReimburse = ReimburseHasFragment()

    /**
     * 自定义事件的回调方法
     *
     * @param classicBean 事件传递的内容
     */
    @Subscribe
    fun onSelectClassicEvent(classicBean: EventPublishSelectClassic) {
        L.v("book_tag", "onSelectClassicEvent :: " + System.currentTimeMillis())
    }

    override fun showComputeResult() {
        //do nothing
    }

    /**
     * Returns null until onCreate has assigned mContext.
     */
    override fun getRootActivity(): FragmentActivity? {
        return mContext
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so the destroyed activity stops receiving events.
        XYEventBusUtil.unregister(this)
    }
}
