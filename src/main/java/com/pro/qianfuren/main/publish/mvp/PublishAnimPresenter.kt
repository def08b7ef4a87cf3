/*
 * Moves a tab indicator between three positions (0, 1, 2) by animating its left margin, and
 * recolors the three titles so the chosen one gets the selected color. runLeftAnim, runCenterAnim
 * and runRightAnim each pick a start fraction, direction and distance from mCurLocation, then call
 * the six-argument startToRightAnim, whose update listener sets leftMargin = fraction * distance +
 * distanceStart. Position i rests at a margin of i * mDistance, and mCurLocation changes only when
 * such an animation ends. init must be called first, or mDistance stays 0 and the indicator never
 * moves.
 */
package com.pro.qianfuren.main.publish.mvp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import com.pro.common.utils.L
import com.pro.qianfuren.App
import com.pro.qianfuren.R

class PublishAnimPresenter {
    /**
     * Only updated in onAnimationEnd of the indexed overload, so during a move it still holds the
     * tab being left.
     */
    private var mCurLocation: Int = 0       /**当前的位置*/
    /**
     * True from onAnimationStart to onAnimationEnd; both startToRightAnim overloads return early
     * while it is set, so requests during the 200 ms move are dropped.
     */
    private var mAnimRunning: Boolean = false
    private var mAnimatorToRight: ValueAnimator? = null
    private var mDistance: Int = 0
    private var mDuration = 200L
    /**
     * Fractions the animators run between; inside startToRightAnim, the parameters with the same
     * names shadow these fields.
     */
    private var start = 0.0f
    private var end = 1.0f
    private var mSeletedColor = Color.parseColor("#a78d95")
    private var mUnSeletedColor = Color.parseColor("#da99af")

    /**
     * animWidth is a dimension resource id, not a pixel value. It is resolved to pixels, falling
     * back to 100 when the App instance or its resources are null.
     */
    fun init(animWidth: Int) {
        mDistance = App.getInstance()?.resources?.getDimensionPixelSize(animWidth) ?: 100
    }

    fun runLeftAnim(
        tv_indicator_view: TextView?,
        tv_title_count_down: TextView?,
        tv_title_normal: TextView?,
        tv_title_fanqie: TextView?
    ) {
        tv_title_count_down?.setTextColor(mSeletedColor)
        tv_title_normal?.setTextColor(mUnSeletedColor)
        tv_title_fanqie?.setTextColor(mUnSeletedColor)
        // Passing end then start runs the fraction from 1 to 0. With mDistance = 100, moving from
        // position 1 takes the margin 100→0, and from position 2 it takes 200→0.
        when (mCurLocation) {
            0 -> {
            }
            1 -> {
                //首页点击进度倒计时页面
                startToRightAnim(tv_indicator_view, 0, end, start, 0, mDistance)
            }
            2 -> {
                startToRightAnim(tv_indicator_view, 0, end, start, 0, mDistance * 2)
            }
        }
    }

    fun runCenterAnim(
        tv_indicator_view: TextView?,
        tv_title_count_down: TextView?,
        tv_title_normal: TextView?,
        tv_title_fanqie: TextView?
    ) {
        tv_title_count_down?.setTextColor(mUnSeletedColor)
        tv_title_normal?.setTextColor(mSeletedColor)
        tv_title_fanqie?.setTextColor(mUnSeletedColor)
        when (mCurLocation) {
            //首页点击普通页面
            0 -> {
                startToRightAnim(tv_indicator_view, 1, start, end, 0, mDistance)
            }
            1 -> {

            }
            // From the right tab, fraction 1→0 times mDistance plus an offset of mDistance moves
            // the margin 200→100 for mDistance = 100.
            2 -> {
                startToRightAnim(tv_indicator_view, 1, end, start, mDistance, mDistance)
            }
        }
    }

    fun runRightAnim(
        tv_indicator_view: TextView?,
        tv_title_count_down: TextView?,
        tv_title_normal: TextView?,
        tv_title_fanqie: TextView?
    ) {
        tv_title_count_down?.setTextColor(mUnSeletedColor)
        tv_title_normal?.setTextColor(mUnSeletedColor)
        tv_title_fanqie?.setTextColor(mSeletedColor)
        when (mCurLocation) {
            //首页点击番茄页面
            0 -> {
                startToRightAnim(tv_indicator_view, 2, start, end, 0, mDistance * 2)
            }
            1 -> {
                // From the centre, fraction 0→1 with offset mDistance moves the margin 100→200 for
                // mDistance = 100.
                startToRightAnim(tv_indicator_view, 2, start, end, mDistance, mDistance)
            }
            2 -> {
            }
        }
    }

    /**
     * index is the position stored in mCurLocation once the animation ends.
     */
    fun startToRightAnim(tv_indicator_view: TextView?, index: Int, start: Float, end: Float, distanceStart: Int, distance: Int) {
        if (mAnimRunning) {
            return
        }
        mAnimatorToRight = ValueAnimator.ofFloat(start, end)
        mAnimatorToRight?.interpolator = AccelerateInterpolator()
        mAnimatorToRight?.duration = mDuration
        mAnimatorToRight?.addUpdateListener {
            val animatedValue = (it.animatedValue as Float) * distance + distanceStart
            val layoutParams: ViewGroup.LayoutParams? = tv_indicator_view?.layoutParams
            // The margin is only adjusted when the indicator's layout params are RelativeLayout
            // params.
            val params = if (layoutParams is RelativeLayout.LayoutParams) {
                layoutParams
            } else null
            params?.leftMargin = animatedValue.toInt()
            tv_indicator_view?.layoutParams = params
        }
        mAnimatorToRight?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mAnimRunning = true
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mCurLocation = getLocation(index)
                mAnimRunning = false
            }
        })
        if (mAnimRunning.not()) {
            mAnimatorToRight?.start()
        }
    }

    /**
     * Two-tab variant: it moves the margin between 0 and home_title_two_tab_width pixels (100 if
     * unavailable). It leaves mCurLocation unchanged, so it does not feed the three-tab logic.
     */
    fun startToRightAnim(tv_indicator_view: TextView?, start: Float, end: Float) {
        val distance = App.getInstance()?.resources?.getDimensionPixelSize(R.dimen.home_title_two_tab_width) ?: 100
        if (mAnimRunning) {
            return
        }
        L.v("book_tag", "准备移动的距离:: $distance")
        mAnimatorToRight = ValueAnimator.ofFloat(start, end)
        mAnimatorToRight?.interpolator = AccelerateInterpolator()
        mAnimatorToRight?.duration = mDuration
        mAnimatorToRight?.addUpdateListener {
            val animatedValue = (it.animatedValue as Float) * distance
            val layoutParams: ViewGroup.LayoutParams? = tv_indicator_view?.layoutParams
            val params = if (layoutParams is RelativeLayout.LayoutParams) {
                layoutParams
            } else null
            params?.leftMargin = animatedValue.toInt()
            tv_indicator_view?.layoutParams = params
        }
        mAnimatorToRight?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mAnimRunning = true
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                L.v("book_tag", "现在的位置:: $mCurLocation")
                mAnimRunning = false
            }
        })
        if (mAnimRunning.not()) {
            mAnimatorToRight?.start()
        }
    }

    /**
     * Indices 0–2 pass through and anything else falls back to 0, keeping mCurLocation within the
     * cases the run*Anim methods handle.
     */
    private fun getLocation(index: Int): Int {
        return when (index) {
            0 -> {
                //左边
                0
            }
            1 -> {
                1
            }
            2 -> {
                2
            }

            else -> 0
        }
    }
}
