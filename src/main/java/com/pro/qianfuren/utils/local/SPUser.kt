/*
 * Stores and reads strings, numbers and booleans in the per-user store that Pref.getUser()
 * returns, fetching that store again on every call.
 */
package com.pro.qianfuren.utils.local

import com.pro.common.utils.mmkv.Pref

object SPUser {

    fun putString(key: String, value: String? = "") {
        Pref.getUser()?.putString(key, value)
    }

    fun getString(key: String, defaultValue: String = ""): String? = Pref.getUser()?.getString(key, defaultValue)

    fun putInt(key: String, value: Int) {
        Pref.getUser()?.putInt(key, value)
    }

    /**
     * If Pref.getUser() returns null, getters return null rather than the default, and setters and
     * clear do nothing. Otherwise a missing key yields the default: -1 for numbers, false for
     * booleans, and an empty string.
     */
    fun getInt(key: String, defaultValue: Int = -1): Int? = Pref.getUser()?.getInt(key, defaultValue)

    fun putLong(key: String, value: Long) {
        Pref.getUser()?.putLong(key, value)
    }

    fun getLong(key: String, defaultValue: Long = -1L): Long? = Pref.getUser()?.getLong(key, defaultValue)

    fun putFloat(key: String, value: Float) {
        Pref.getUser()?.putFloat(key, value)
    }

    fun getFloat(key: String, defaultValue: Float = -1f): Float? = Pref.getUser()?.getFloat(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        Pref.getUser()?.putBoolean(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean? = Pref.getUser()?.getBoolean(key, defaultValue)

    fun clear() {
        Pref.getUser()?.clear()
    }

}
