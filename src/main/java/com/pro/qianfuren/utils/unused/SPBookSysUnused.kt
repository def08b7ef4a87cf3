/*
 * Reads and writes typed values in the shared-preferences file named by
 * BConstans.SP_SYS_FILE_NAME, passing App.getInstance() as the Context on every call. Each put
 * returns the Boolean reported by SharePreferenceImpl, and each getter hands back its default when
 * given one. The Kotlin defaults are an empty string for strings, -1 for ints and longs, -1.0f for
 * floats and false for booleans. clear affects this file only, not the user file.
 */
package com.pro.qianfuren.utils.unused

import android.content.Context

import com.pro.common.utils.sharePreference.SharePreferenceImpl
import com.pro.qianfuren.App
import com.pro.qianfuren.utils.BConstans

object SPBookSysUnused {

    /**
     * A null value is passed through as it stands; what is stored then depends on
     * SharePreferenceImpl.
     */
    fun putString(key: String?, value: String?): Boolean {
        return SharePreferenceImpl.putString(App.getInstance() as Context, BConstans.SP_SYS_FILE_NAME, key, value)
    }

    @JvmOverloads
    fun getString(
        key: String?,
        defaultValue: String? = ""
    ): String {
        return SharePreferenceImpl.getString(App.getInstance() as Context, BConstans.SP_SYS_FILE_NAME, key, defaultValue)
    }

    fun putInt(key: String?, value: Int): Boolean {
        return SharePreferenceImpl.putInt(App.getInstance() as Context, BConstans.SP_SYS_FILE_NAME, key, value)
    }

    /**
     * The -1 default is only a sentinel for a missing key if -1 is never stored under that key.
     */
    @JvmOverloads
    fun getInt(key: String?, defaultValue: Int = -1): Int {
        return SharePreferenceImpl.getInt(App.getInstance() as Context, BConstans.SP_SYS_FILE_NAME, key, defaultValue)
    }

    fun putLong(key: String?, value: Long): Boolean {
        return SharePreferenceImpl.putLong(App.getInstance() as Context, BConstans.SP_SYS_FILE_NAME, key, value)
    }

    @JvmOverloads
    fun getLong(key: String?, defaultValue: Long = -1): Long {
        return SharePreferenceImpl.getLong(App.getInstance() as Context, BConstans.SP_SYS_FILE_NAME, key, defaultValue)
    }

    fun putFloat(key: String?, value: Float): Boolean {
        return SharePreferenceImpl.putFloat(App.getInstance() as Context, BConstans.SP_SYS_FILE_NAME, key, value)
    }

    @JvmOverloads
    fun getFloat(key: String?, defaultValue: Float = -1.0f): Float {
        return SharePreferenceImpl.getFloat(App.getInstance() as Context, BConstans.SP_SYS_FILE_NAME, key, defaultValue)
    }

    fun putBoolean(key: String?, value: Boolean): Boolean {
        return SharePreferenceImpl.putBoolean(App.getInstance() as Context, BConstans.SP_SYS_FILE_NAME, key, value)
    }

    @JvmOverloads
    fun getBoolean(key: String?, defaultValue: Boolean = false): Boolean {
        return SharePreferenceImpl.getBoolean(App.getInstance() as Context, BConstans.SP_SYS_FILE_NAME, key, defaultValue)
    }

    /**
     * Empties the whole system preferences file, whatever keys other callers wrote there.
     */
    fun clear() {
        SharePreferenceImpl.clear(App.getInstance() as Context, BConstans.SP_SYS_FILE_NAME)
    }
}
