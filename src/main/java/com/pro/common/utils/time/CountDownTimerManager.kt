/*
 * Wraps Android's CountDownTimer and forwards each tick and the finish event to an optional
 * Callback. The one-argument constructor ticks every 100 ms, and setCallback returns this, so the
 * callback can be set in a chain before start().
 */
package com.pro.common.utils.time

import android.os.CountDownTimer

/**
 * 计时器工具
 */
class CountDownTimerManager(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    companion object {
        private const val DEFAULT_INTERVAL = 100L
    }

    constructor(time: Long) : this(time, DEFAULT_INTERVAL)

    private var mCallback: Callback? = null

    fun setCallback(callback: Callback?): CountDownTimerManager {
        mCallback = callback
        return this
    }

    override fun onFinish() {
        mCallback?.onFinish()
    }

    override fun onTick(millisUntilFinished: Long) {
        mCallback?.onTick(millisUntilFinished)
    }

    interface Callback {
        fun onFinish()
        /**
         * The default argument applies only when a caller invokes this method directly without a
         * value. The timer always passes the remaining milliseconds.
         */
        fun onTick(millisUntilFinished: Long? = 0)
    }
}
