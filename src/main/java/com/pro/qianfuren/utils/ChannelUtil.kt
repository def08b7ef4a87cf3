package com.pro.qianfuren.utils

import android.content.pm.PackageManager
import com.pro.qianfuren.App

/**
 * 渠道：取自 manifest 中的 meta-data "CHANNEL"，没有时为 "official"
 */
object ChannelUtil {
    private const val DEFAULT_CHANNEL = "official"

    @JvmStatic
    fun getChannel(): String {
        // Without an app instance, the default channel is used.
        val app = App.getInstance() ?: return DEFAULT_CHANNEL
        return try {
            // A missing meta-data bundle or key also falls back to the default.
            app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("CHANNEL") ?: DEFAULT_CHANNEL
        } catch (e: PackageManager.NameNotFoundException) {
            DEFAULT_CHANNEL
        }
    }
}
