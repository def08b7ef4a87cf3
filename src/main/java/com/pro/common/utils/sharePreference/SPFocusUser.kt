package com.pro.common.utils.sharePreference

import android.content.Context
import com.pro.common.CommonModule

/**
 * The user store: the preference file named by CommonModule.CUR_SP_USER_FILE.
 */
object SPFocusUser {
    /**
     * The non-null cast throws while CommonModule.getApp() is still null.
     */
    private fun context(): Context = CommonModule.getApp() as Context

    private fun file(): String? = CommonModule.CUR_SP_USER_FILE

    /**
     * Commits synchronously on the calling thread and returns whether the write reached disk.
     */
    fun putString(key: String?, value: String?): Boolean =
        SharePreferenceImpl.putString(context(), file(), key, value)

    fun getString(key: String?, defaultValue: String? = null): String? =
        SharePreferenceImpl.getString(context(), file(), key, defaultValue)

    fun putBoolean(key: String?, value: Boolean): Boolean =
        SharePreferenceImpl.putBoolean(context(), file(), key, value)

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean =
        SharePreferenceImpl.getBoolean(context(), file(), key, defaultValue)
}
