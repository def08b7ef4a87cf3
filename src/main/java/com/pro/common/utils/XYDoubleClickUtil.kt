/*
 * Click listener base that throttles taps. onClick forwards to the subclass's onNoDoubleClick only
 * when more than the set delay has passed since the last forwarded click. Otherwise it may show a
 * toast. The timestamp belongs to each instance, so one instance shared by several views throttles
 * them together.
 */
package com.pro.common.utils

import android.text.TextUtils
import android.view.View

abstract class XYDoubleClickUtil : View.OnClickListener {

    /**
     * Time of the last accepted click. Because it starts at 0, the first click is accepted.
     */
    private var lastClickTime: Long = 0
    private var MIN_CLICK_DELAY_TIME: Long = 0
    private var toastDesc: String? = null // 点击过快提醒文字

    /**
     * 重复点击的间隔时间
     */
    constructor(minClickDelayTime: Long? = 1000) {
        // A null delay leaves the interval at 0 rather than 1000, so only a second click in the
        // same millisecond is blocked.
        minClickDelayTime?.let {
            MIN_CLICK_DELAY_TIME = it
        }
    }

    constructor(minClickDelayTime: Long? = 1000, toastDesc: String?) {
        minClickDelayTime?.let {
            MIN_CLICK_DELAY_TIME = it
        }
        this.toastDesc = toastDesc
    }

    override fun onClick(v: View) {

        val currentTime = System.currentTimeMillis()
        // The comparison is strictly greater. With 1000 ms, a click exactly 1000 ms later is
        // rejected and one at 1001 ms passes. Rejected clicks leave lastClickTime unchanged.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime

            onNoDoubleClick(v)
        } else { //快速点击
            if (!TextUtils.isEmpty(toastDesc)) {
                XYToastUtil.show(toastDesc)
            }
        }

    }

    /**
     * 非双击的时候调用的方法
     */
    abstract fun onNoDoubleClick(v: View)
}
