/*
 * Reads and writes typed values in the shared-preferences file named by
 * BConstans.SP_USER_FILE_NAME, passing CommonModule.getApp() as the Context on every call. Its
 * string handling differs from the system file's object: putString(key) stores an empty string,
 * and getString(key) passes null as the default rather than "". Both getString forms are written
 * out by hand instead of using @JvmOverloads. The numeric and boolean getters keep the same
 * defaults as before: -1, -1.0f and false. clear empties only the user file.
 */
package com.pro.qianfuren.utils.unused

import android.content.Context

import com.pro.common.CommonModule
import com.pro.common.utils.sharePreference.SharePreferenceImpl
import com.pro.qianfuren.utils.BConstans

object SPBookUserUnused {

    /**
     * Stores an empty string under key, which a later read cannot tell apart from a value saved as
     * "".
     */
    fun putString(key: String?): Boolean {
        return SharePreferenceImpl.putString(CommonModule.getApp() as Context, BConstans.SP_USER_FILE_NAME, key, "")
    }

    fun putString(key: String?, value: String?): Boolean {
        return SharePreferenceImpl.putString(CommonModule.getApp() as Context, BConstans.SP_USER_FILE_NAME, key, value)
    }

    /**
     * Passes null as the default, yet the return type is non-null String, so a missing key yields
     * whatever SharePreferenceImpl returns for a null default.
     */
    fun getString(key: String?): String {
        return SharePreferenceImpl.getString(CommonModule.getApp() as Context, BConstans.SP_USER_FILE_NAME, key, null)
    }

    /**
     * Returns defaultValue when the key is absent, as decided inside SharePreferenceImpl.
     */
    fun getString(
        key: String?,
        defaultValue: String?
    ): String {
        return SharePreferenceImpl.getString(CommonModule.getApp() as Context, BConstans.SP_USER_FILE_NAME, key, defaultValue)
    }

    fun putInt(key: String?, value: Int): Boolean {
        return SharePreferenceImpl.putInt(CommonModule.getApp() as Context, BConstans.SP_USER_FILE_NAME, key, value)
    }

    /**
     * -1 is returned for a missing key unless the caller gives another default.
     */
    @JvmOverloads
    fun getInt(key: String?, defaultValue: Int = -1): Int {
        return SharePreferenceImpl.getInt(CommonModule.getApp() as Context, BConstans.SP_USER_FILE_NAME, key, defaultValue)
    }

    fun putLong(key: String?, value: Long): Boolean {
        return SharePreferenceImpl.putLong(CommonModule.getApp() as Context, BConstans.SP_USER_FILE_NAME, key, value)
    }

    @JvmOverloads
    fun getLong(key: String?, defaultValue: Long = -1): Long {
        return SharePreferenceImpl.getLong(CommonModule.getApp() as Context, BConstans.SP_USER_FILE_NAME, key, defaultValue)
    }

    fun putFloat(key: String?, value: Float): Boolean {
        return SharePreferenceImpl.putFloat(CommonModule.getApp() as Context, BConstans.SP_USER_FILE_NAME, key, value)
    }

    @JvmOverloads
    fun getFloat(key: String?, defaultValue: Float = -1.0f): Float {
        return SharePreferenceImpl.getFloat(CommonModule.getApp() as Context, BConstans.SP_USER_FILE_NAME, key, defaultValue)
    }

    fun putBoolean(key: String?, value: Boolean): Boolean {
        return SharePreferenceImpl.putBoolean(CommonModule.getApp() as Context, BConstans.SP_USER_FILE_NAME, key, value)
    }

    @JvmOverloads
    fun getBoolean(key: String?, defaultValue: Boolean = false): Boolean {
        return SharePreferenceImpl.getBoolean(CommonModule.getApp() as Context, BConstans.SP_USER_FILE_NAME, key, defaultValue)
    }

    /**
     * Removes every key in the user preferences file and leaves the system file untouched.
     */
    fun clear() {
        SharePreferenceImpl.clear(CommonModule.getApp() as Context, BConstans.SP_USER_FILE_NAME)
    }
}
