/*
 * Throttles clicks: onClick plays the click effect on every tap, then calls realClick only when
 * more than the configured milliseconds have passed since the last accepted click; otherwise it
 * shows mDesc.
 */
package com.pro.common.utils

import android.view.View
import com.pro.common.utils.player.PlayerUtils

abstract class CommonClickListener(delay: Long? = 100) : View.OnClickListener {

    private var mLastClickTime: Long = 0
    private var mDesc: String = "点击过快啦~"
    private var mClickTime:Long = 0

    init {
        delay?.let {
            this.mClickTime = delay
        }
    }

    constructor(delay: Long? = 100, desc: String) : this(delay) {
        mDesc = desc
    }

    override fun onClick(v: View) {
        PlayerUtils.playClickEffect()

        val currentTime = System.currentTimeMillis()
        // The gap must be strictly greater, so with delay 100 a tap exactly 100 ms later is
        // rejected; a null delay leaves the gap at 0.
        if (currentTime - mLastClickTime > mClickTime) {
            mLastClickTime = currentTime
            realClick(v)
        }else{
            if(!TextCheckUtil.isEmpty(mDesc)){
                XYToastUtil.show(mDesc)
            }
        }
    }

    abstract fun realClick(v: View)
}
