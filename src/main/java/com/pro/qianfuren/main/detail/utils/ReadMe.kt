/*
 * On the first refreshRecordTab call, refreshDynmicNumber runs after a 400 ms delay on the main
 * looper; every later call runs it at once.
 */
package com.pro.qianfuren.main.detail.utils

import android.os.Handler
import android.os.Looper

class ReadMe {
    private var mFirst = true

    fun refreshRecordTab() {
        if (mFirst) {
            Handler(Looper.getMainLooper()).postDelayed({
                refreshDynmicNumber()
            }, 400)
        } else {
            refreshDynmicNumber()
        }
        mFirst = false
    }

    private fun refreshDynmicNumber() {}
}
