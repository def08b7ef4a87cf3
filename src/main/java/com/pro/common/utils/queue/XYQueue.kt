/*
 * Runs a queue of items that a background worker thread drains and hands one at a time, through
 * mHandler, to callback. The worker waits FREQUENCY milliseconds after each item and drops the
 * oldest entries once the backlog grows past COUNT. If an error occurs, the queue is cleared and
 * the ExitObserver calls start(), which makes a new worker only when the old thread has
 * terminated. exit() wakes and stops the worker by queueing the mQuit item, removes pending posts,
 * and unsubscribes the observer, so later errors cannot restart it.
 */
package com.pro.common.utils.queue

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.pro.common.utils.XYContextUtils
import java.util.Observable
import java.util.Observer
import java.util.concurrent.LinkedBlockingDeque

class XYQueue<T>(
    var mContext: Context,
    var mHandler: Handler?,
    var mQuit: T,
    var callback: (T) -> Unit
) : Observable() {

    companion object {
        const val TAG = "XYQueue"
        /**
         * FREQUENCY is the pause in milliseconds after each item, which limits delivery to about
         * three items per second. COUNT is the backlog size kept once stale items are discarded.
         */
        const val FREQUENCY = 300
        const val COUNT = 500
    }

    private val mQueue: LinkedBlockingDeque<T> = LinkedBlockingDeque()

    private var mThread: Thread? = null
    private var mExit: Boolean = false
    private val mExitObserver = ExitObserver()

    init {
        addObserver(mExitObserver)
    }

    /**
     * Clears the exit flag first, so a queue that was stopped by exit() or by an invalid Activity
     * can run again. A live worker is reused, and a new thread is built only when none exists or
     * the old one has terminated.
     */
    fun start() {
        mExit = false
        if (mThread == null) {
            mThread = Thread(TaskRunnable())
            mThread?.start()
        } else {
            if (mThread?.state == Thread.State.TERMINATED) {
                mThread = Thread(TaskRunnable())
                mThread?.start()
            }
        }
    }

    /**
     * 加入任务队列
     */
    fun add(m: T) {
        // Null items are ignored.
        if (m != null) {
            mQueue.add(m)
        }
    }


    inner class TaskRunnable : Runnable {

        override fun run() {
            while (!mExit) {
                var m: T? = null
                try {
                    m = mQueue.take()
                    // The check uses identity, so only the exact mQuit instance stops the loop,
                    // not an item that merely equals it.
                    if (m === mQuit) {//退出线程对象
                        break//退出循环
                    }
                    // Example: if 503 items remain after a take, the three oldest are polled off,
                    // which leaves the newest 500.
                    val abandon = mQueue.size - COUNT
                    if (abandon > 0) {//任务队列超过一定数量后，直接抛弃前面的数据
                        var i = 0
                        while (i < abandon) {
                            mQueue.poll()
                            i++
                        }
                    }
                } catch (e: Exception) {
                    doError(e)
                }

                // Delivery happens on the handler's thread. When mHandler is null, items are taken
                // and discarded.
                if (m != null && mHandler != null) {
                    mHandler?.post(Runnable {
                        //判断是否停止
                        if (mExit) {
                            return@Runnable
                        }
                        // Once the Context is no longer a valid Activity, the flag is set and the
                        // worker loop ends after its current sleep.
                        if (XYContextUtils.isActivityValid(mContext)) {
                            callback.invoke(m)
                        } else {
                            mExit = true
                        }
                    })
                }

                synchronized(this) {
                    try {
                        Thread.sleep(FREQUENCY.toLong())
                    } catch (e: Exception) {
                        doError(e)
                    }
                }
            }
        }
    }

    /**
     * 结束
     */
    fun exit() {
        mExit = true
        mQueue.clear()
        // Adding mQuit after clearing wakes a worker that is blocked in take(), so the thread can
        // end.
        mQueue.add(mQuit)
        //handler释放
        if (mHandler != null) {
            mHandler?.removeCallbacksAndMessages(null)
        }
        //取消观察订阅
        if (mExitObserver != null) {
            deleteObserver(mExitObserver)
        }
    }

    /**
     * 描述：程序异常并做处理.
     */
    private fun doError(e: Exception?) {
        //预留异常处理位置
        if (e != null) {
            if (!TextUtils.isEmpty(e.message)) {

            }
        }
        // Clearing the backlog and notifying observers restarts delivery through
        // ExitObserver.start().
        if (mQueue != null && mQueue!!.size > 0) {
            mQueue!!.clear()
        }
        setChanged()
        notifyObservers()
    }


    private inner class ExitObserver : Observer {

        // notifyObservers() passes a null argument
        override fun update(o: Observable, arg: Any?) {
            start()
        }
    }

}
