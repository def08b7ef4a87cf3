/*
 * Shows a bottom-sheet dialog for picking a month, a year, or both, working on a copy of the
 * caller's Calendar and passing that copy to ChooseTimeListener when the submit view is tapped.
 * onCreateDialog builds the sheet and keeps its behavior; onCreateView inflates the layout once
 * and runs initView, which prepares the calendar, builds the pages in loadFragment and wires the
 * ViewPager. The month and year pages read the same mCalendar through FragmentChooseTimeListener,
 * and each page's refreshCalender asks the other page, if it exists, to redraw. In the two-page
 * mode, swiping or tapping a title moves the indicator animation and recolors the titles. show and
 * dismiss add and remove the fragment with commitAllowingStateLoss transactions.
 */
package com.pro.qianfuren.widget.mytimepicker

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pro.common.base.adapter.CommonViewPagerAdapter
import com.pro.common.utils.XYDisplayUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.publish.mvp.PublishAnimPresenter
import com.pro.qianfuren.main.publish.mvp.PublishComputePresenter
import com.pro.qianfuren.main.publish.mvp.PublishInterfaceContract
import com.pro.qianfuren.utils.QianFuRenUIUtils
import java.util.Calendar

/**
 * 底部弹出的时间选择框，按 mShowType 显示月份(0)、年份(1)或月份+年份(2)页面
 */
@SuppressLint("ValidFragment", "InflateParams")
class CommonSelectTimeDialog(
    var mContext: FragmentActivity? = null,
    var mShowType: Int? = null,
    var mOriginalCalendar: Calendar? = null,
    var mCallback: ChooseTimeListener? = null
) : BottomSheetDialogFragment(), PublishInterfaceContract.IView {

    /**
     * The type argument is 0 for a month choice and 1 for a year choice; the calendar passed is
     * the dialog's working copy, not mOriginalCalendar.
     */
    interface ChooseTimeListener {
        fun callback(type: Int, calendar: Calendar?)
    }

    /**
     * Working calendar shared by both pages through getCalender; the callback receives this
     * object.
     */
    private var mCalendar: Calendar? = null
    private var mFragmentYear: CommonSelectYearFragment? = null
    /**
     * Taken from the dialog in onCreateDialog so onStart can expand the sheet and turn off
     * dragging.
     */
    private var mBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var mFragmentMonth: CommonSelectMonthFragment? = null
    /**
     * Cached so a repeated onCreateView reuses the same inflated view, pages and listeners instead
     * of inflating again.
     */
    private var mView: View? = null
    private var mPresenter: PublishComputePresenter? = null

    private var mAnimPresenter: PublishAnimPresenter? = null

    /**
     * start and end are the from/to values given to startToRightAnim: start to end when moving to
     * the year page, end to start when moving back to the month page.
     */
    private var start = 0f
    /**
     * Filled by loadFragment before the adapter is created from it; its size also sets
     * offscreenPageLimit.
     */
    private var fragmentList = mutableListOf<Fragment>()
    private var end = 1f

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog the framework restores through the no-argument constructor takes its activity here.
        mContext = mContext ?: requireActivity()
        // mContext cannot be null here because the previous line falls back to requireActivity().
        val bottomSheetDialog = BottomSheetDialog(mContext!!, R.style.TransparentBottomSheetStyle)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        mBehavior = bottomSheetDialog.behavior
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On a repeat call the cached view may still sit in its old parent, and adding a View that
        // already has a parent throws IllegalStateException, so it is detached first.
        if (mView == null) {
            mView = inflater.inflate(R.layout.dialog_common_time_picker, container, false)
            initView()
        } else {
            var viewgroup = mView?.parent as? ViewGroup
            viewgroup?.removeView(mView)
        }
        return mView
    }

    override fun onStart() {
        super.onStart()
        val bottomSheetDialog = dialog as? BottomSheetDialog
        var bottomSheet = bottomSheetDialog?.window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // 改变背景色
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
        bottomSheet?.apply {
            // 获取根View
            val parent = this@CommonSelectTimeDialog.view
            parent?.measure(0, 0)
            val params = layoutParams
            bottomSheet.layoutParams = params
            // With dragging off and the state forced to expanded, the sheet cannot be swiped down;
            // it closes through cancel, submit, an outside touch or back, since the dialog is
            // cancelable.
            mBehavior?.isDraggable = false
            mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun initView() {
        // Cloning keeps the pages' edits off the caller's Calendar; if there is no original, or
        // the clone is not a Calendar, the current time is used.
        mOriginalCalendar?.let {
            mCalendar = it.clone() as? Calendar
        }
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance()
        }
        mPresenter = PublishComputePresenter(this)
        mAnimPresenter = PublishAnimPresenter()
        mAnimPresenter?.init(R.dimen.common_time_picker_dlg_title_width)
        // Must run after mView is inflated, because it looks up views in it, and before the
        // adapter is built, because the adapter takes fragmentList.
        loadFragment()
        mAdapter = CommonViewPagerAdapter(childFragmentManager, fragmentList)

        mView?.run {
            findViewById<ViewPager>(R.id.view_pager)?.adapter = mAdapter
            findViewById<ViewPager>(R.id.view_pager)?.pageMargin = XYDisplayUtil.dp2px(1)
            findViewById<ViewPager>(R.id.view_pager)?.clipChildren = false
            // With one or two pages, this limit keeps every page alive when it is off-screen.
            findViewById<ViewPager>(R.id.view_pager)?.offscreenPageLimit = fragmentList.size
            findViewById<ViewPager>(R.id.view_pager)?.currentItem = 0
            // initView runs inside onCreateView, and Fragment.view is still null until that
            // returns, so refreshTitleStyle, which looks up views through view, is posted for
            // later.
            postDelayed({
                refreshTitleStyle(0)
            }, 400)
            findViewById<ViewPager>(R.id.view_pager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Only positions 0 and 1 exist, because loadFragment adds at most two pages.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> {
                            mAnimPresenter?.startToRightAnim(mView?.findViewById(R.id.tv_indicator_view), end, start)
                            refreshTitleStyle(0)
                        }
                        1 -> {
                            mAnimPresenter?.startToRightAnim(mView?.findViewById(R.id.tv_indicator_view), start, end)
                            refreshTitleStyle(1)
                        }
                    }
                }
            })
        }


    }

    private fun loadFragment() {
        // Cancel closes the dialog without calling mCallback.
        mView?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // For a null or unknown mShowType no page is added and no submit listener is set, so the
        // pager stays empty.
        when (mShowType) {
            0 -> {
                mView?.run {
                    findViewById<RelativeLayout>(R.id.rl_indicator_one)?.visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_indicator)?.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_title_one)?.text = "选择月份"
                }
                // In this mode there is no year page, so the refresh callback does nothing.
                mFragmentMonth = CommonSelectMonthFragment(object : FragmentChooseTimeListener {
                    override fun getCalender(): Calendar? {
                        return mCalendar
                    }

                    override fun refreshCalender(c: Calendar?) {
                        mFragmentYear?.refreshTitleAndList()
                    }
                })
                mView?.findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
                    mCallback?.callback(0, mCalendar)
                    dismissAllowingStateLoss()
                }
                fragmentList.add(mFragmentMonth!!)
            }
            1 -> {
                mView?.run {
                    findViewById<RelativeLayout>(R.id.rl_indicator_one)?.visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_indicator)?.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_title_one)?.text = "选择年份"
                }
                // In this mode there is no month page, so the refresh callback does nothing.
                mFragmentYear = CommonSelectYearFragment(object : FragmentChooseTimeListener {
                    override fun getCalender(): Calendar? {
                        return mCalendar
                    }

                    override fun refreshCalender(c: Calendar?) {
                        mFragmentMonth?.refreshTitle()
                    }
                })
                mView?.findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
                    mCallback?.callback(1, mCalendar)
                    dismissAllowingStateLoss()
                }
                fragmentList.add(mFragmentYear!!)
            }
            2 -> {
                mView?.run {
                    findViewById<RelativeLayout>(R.id.rl_indicator_one)?.visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_indicator)?.visibility = View.VISIBLE
                }
                mFragmentMonth = CommonSelectMonthFragment(object : FragmentChooseTimeListener {
                    override fun getCalender(): Calendar? {
                        return mCalendar
                    }

                    override fun refreshCalender(c: Calendar?) {
                        mFragmentYear?.refreshTitleAndList()
                    }
                })
                mFragmentYear = CommonSelectYearFragment(object : FragmentChooseTimeListener {
                    override fun getCalender(): Calendar? {
                        return mCalendar
                    }

                    override fun refreshCalender(c: Calendar?) {
                        mFragmentMonth?.refreshTitle()
                    }
                })

                // 第一页为月份(0)，其余为年份(1)
                mView?.findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
                    // Example: on the year page currentItem is 1, so 1 is reported; if the pager
                    // is not found the comparison is false and 1 is reported too.
                    mCallback?.callback(if (mView?.findViewById<ViewPager>(R.id.view_pager)?.currentItem == 0) 0 else 1, mCalendar)
                    dismissAllowingStateLoss()
                }
                fragmentList.add(mFragmentMonth!!)
                fragmentList.add(mFragmentYear!!)
                mView?.run {
                    // tv_title_count_down is the month tab. The indicator animates first and the
                    // page switches 100 ms later; the switch fires onPageSelected(0), which starts
                    // the same animation again and recolors the titles.
                    findViewById<TextView>(R.id.tv_title_count_down)?.setOnClickListener {
                        var isSelectMonth = findViewById<ViewPager>(R.id.view_pager)?.currentItem == 0
                        if (!isSelectMonth) {
                            mAnimPresenter?.startToRightAnim(findViewById<TextView>(R.id.tv_indicator_view), end, start)
                            Handler(Looper.getMainLooper()).postDelayed({
                                findViewById<ViewPager>(R.id.view_pager)?.currentItem = 0
                            }, 100)
                        }

                    }
                    // tv_title_normal is the year tab and mirrors the month tab, moving the
                    // indicator from start to end before switching to page 1.
                    findViewById<TextView>(R.id.tv_title_normal)?.setOnClickListener {
                        var isSelectYear = findViewById<ViewPager>(R.id.view_pager)?.currentItem == 1
                        if (!isSelectYear) {
                            mAnimPresenter?.startToRightAnim(findViewById<TextView>(R.id.tv_indicator_view), start, end)
                            Handler(Looper.getMainLooper()).postDelayed({
                                findViewById<ViewPager>(R.id.view_pager)?.currentItem = 1
                            }, 100)
                        }
                    }
                }
            }

        }
    }

    /**
     * Index 0 highlights tv_title_count_down (month) and dims tv_title_normal; index 1 does the
     * reverse. Views are found through the fragment's view, so this only has an effect once
     * onCreateView has returned.
     */
    private fun refreshTitleStyle(index: Int) {
        when (index) {
            0 -> {
                QianFuRenUIUtils.setViewpagerIndicatorTextSelectColor(
                    mContext,
                    view?.findViewById(R.id.tv_title_count_down)
                )
                QianFuRenUIUtils.setViewpagerIndicatorTextUnSelectColor(
                    mContext,
                    view?.findViewById(R.id.tv_title_normal)
                )
            }

            1 -> {
                QianFuRenUIUtils.setViewpagerIndicatorTextSelectColor(mContext, view?.findViewById(R.id.tv_title_normal))
                QianFuRenUIUtils.setViewpagerIndicatorTextUnSelectColor(
                    mContext,
                    view?.findViewById(R.id.tv_title_count_down)
                )
            }
        }
    }

    /**
     * The dialog's implementations return the shared mCalendar and ignore the c argument of
     * refreshCalender, using it only as a signal to refresh the other page.
     */
    interface FragmentChooseTimeListener {
        fun getCalender(): Calendar?
        fun refreshCalender(c: Calendar?)
    }

    /**
     * Gives the presenter contract the activity passed in or taken in onCreateDialog.
     */
    override fun getRootActivity(): FragmentActivity? {
        return mContext
    }

    /**
     * dismiss() first tears down any showing dialog and queues removal; because that removal is
     * committed asynchronously, isAdded can still be true, and then the call returns without
     * adding the fragment a second time. commitAllowingStateLoss lets this run after the host has
     * saved its state without throwing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        dismiss()
        if (isAdded || dialog != null) return
        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.add(this, tag)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * The dismiss listener is cleared before the dialog is closed, so closing it does not trigger
     * the DialogFragment's own dismiss handling; the fragment is then removed by a separate
     * transaction. The isAdded check guards requireFragmentManager, which throws when the fragment
     * is not attached.
     */
    override fun dismiss() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.setOnDismissListener(null)
            dialog?.dismiss()
        }
         if (isAdded) {
            val fragmentTransaction = requireFragmentManager().beginTransaction()
            fragmentTransaction.remove(this)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Required by PublishInterfaceContract.IView; this dialog does nothing with the result.
     */
    override fun showComputeResult() {

    }

    /**
     * Created in initView from fragmentList and set on the ViewPager.
     */
    private var mAdapter: CommonViewPagerAdapter? = null

}
