/*
 * Measures elapsed wall-clock time per name. start stores a timestamp in a shared map, get returns
 * the elapsed milliseconds and keeps the entry, and end returns them and removes the entry.
 */
package com.pro.common.utils

object RunTimeUtils {

    private val TAG = RunTimeUtils::class.java.simpleName

    private var mValueMap: HashMap<String, Long>? = HashMap()

    fun start(mothedName: String) {
        if (mValueMap == null) {
            mValueMap = HashMap()
        }
        // A second start before end keeps the earlier timestamp, so timing runs from the first
        // call.
        if (mValueMap!!.containsKey(mothedName)) {
            return
        }
        mValueMap!![mothedName] = System.currentTimeMillis()
    }

    fun end(mothedName: String): Int {
        if (mValueMap == null) {
            return 0
        }
        if (mValueMap!!.containsKey(mothedName)) {
            var time = mValueMap!![mothedName]
            if (time == null) {
                time = 0L
            }
            // Elapsed milliseconds are truncated to Int, and the seconds figure uses integer
            // division, so 2500 ms shows as 2.
            val costTime = System.currentTimeMillis() - time
            L.v(TAG, "$mothedName --- cost Time:  ${costTime.toInt()} ms       ${costTime/1000}秒")
            mValueMap!!.remove(mothedName)
            return costTime.toInt()
        }
        // A name that was never started, or has already ended, returns 0.
        return 0
    }

    fun get(mothedName: String): Int{
        if (mValueMap == null) {
            return 0
        }
        if (mValueMap!!.containsKey(mothedName)) {
            var time = mValueMap!![mothedName]
            if (time == null) {
                time = 0L
            }
            val costTime = System.currentTimeMillis() - time
            L.v(TAG, "$mothedName --- cost Time: ${costTime.toInt()} ms        ${costTime/1000}秒")
            return costTime.toInt()
        }
        return 0
    }
}
