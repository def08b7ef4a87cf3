/*
 * Wraps a java.util.Timer that runs a task at a fixed rate. Each run passes a running count,
 * starting at 0, to the callback on the Timer's background thread, not the main thread. start()
 * always stops any earlier timer first, so only one task runs per instance.
 */
package com.pro.common.utils.time

import java.util.Timer
import java.util.TimerTask

/**
 * 按固定周期回调递增计数的定时器
 */
class NormalTimerUtil(var delay: Long = 0, var period: Long = 0, var callback: Callback? = null) {

    private var mCount: Long = 0
    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null

    interface Callback {
        fun callback(mCount: Long? = 0)
    }

    fun start() {
        stop()
        mCount = 0
        mTimer = Timer()
        mTimerTask = object : TimerTask() {
            override fun run() {
                // The post-increment hands over the current value before adding one, so the calls
                // receive 0, 1, 2, and so on.
                callback?.callback(mCount++)
            }
        }
        // scheduleAtFixedRate throws IllegalArgumentException unless period is positive, so the
        // default period of 0 must be replaced before start().
        mTimer?.scheduleAtFixedRate(mTimerTask, delay, period)
    }

    fun stop() {
        mTimer?.cancel()
        mTimerTask?.cancel()
        mTimer = null
        mTimerTask = null
        mCount = 0
    }
}
