package com.pro.common.utils

import com.pro.common.CommonModule
import java.net.HttpURLConnection
import java.net.URL

/**
 * Syncs with the server clock in the background: reads the Date header of CommonModule.HOST once
 * and keeps the difference to the local clock (0 until then, or when the server cannot be reached).
 */
object TimeAsyncManager {
    private const val TAG = "TimeAsyncManager"

    @Volatile
    private var mStarted = false

    @Volatile
    private var mOffset = 0L

    fun startAsync() {
        // Runs once per process, even when the sync fails.
        if (mStarted) return
        mStarted = true
        val thread = Thread {
            var connection: HttpURLConnection? = null
            try {
                connection = URL(CommonModule.HOST).openConnection() as HttpURLConnection
                connection.connectTimeout = 3000
                connection.readTimeout = 3000
                // HEAD fetches only the headers, and the Date header is all that is read.
                connection.requestMethod = "HEAD"
                val serverTime = connection.date
                // getDate returns 0 when the header is missing, which leaves the offset unchanged.
                if (serverTime > 0) {
                    mOffset = serverTime - System.currentTimeMillis()
                }
                L.v(TAG, "time offset: $mOffset")
            } catch (e: Exception) {
                L.w(TAG, "time sync failed: ${e.message}")
            } finally {
                connection?.disconnect()
            }
        }
        // A daemon thread, so it never keeps the process alive.
        thread.isDaemon = true
        thread.start()
    }
}
