/*
 * Wraps the app-wide store returned by Pref.getApp with typed put and get calls. Each call goes
 * through a safe call, so when getApp returns null, a put is dropped and a get returns null. That
 * is why every getter's return type is nullable.
 */
package com.pro.qianfuren.utils.local

import com.pro.common.utils.mmkv.Pref

object SPSys {

    fun putString(key: String, value: String) {
        Pref.getApp()?.putString(key, value)
    }
    /**
     * This one-argument form and getInt(key) leave the default to the store, unlike the
     * one-argument getLong, getFloat and getBoolean.
     */
    fun getString(key: String) = Pref.getApp()?.getString(key)
    fun getString(key: String, defaultValue: String) = Pref.getApp()?.getString(key, defaultValue)

    fun putInt(key: String, value: Int) {
        Pref.getApp()?.putInt(key, value)
    }
    fun getInt(key: String) = Pref.getApp()?.getInt(key)
    fun getInt(key: String, defaultValue: Int) = Pref.getApp()?.getInt(key, defaultValue)

    fun putLong(key: String, value: Long) {
        Pref.getApp()?.putLong(key, value)
    }
    /**
     * Defaults to -1L; the one-argument getFloat and getBoolean below default to -1f and false.
     */
    fun getLong(key: String) = getLong(key, -1L)
    fun getLong(key: String, defaultValue: Long) = Pref.getApp()?.getLong(key, defaultValue)

    fun putFloat(key: String, value: Float) {
        Pref.getApp()?.putFloat(key, value)
    }
    fun getFloat(key: String) = getFloat(key, -1f)
    fun getFloat(key: String, defaultValue: Float) = Pref.getApp()?.getFloat(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        Pref.getApp()?.putBoolean(key, value)
    }
    fun getBoolean(key: String) = getBoolean(key, false)
    fun getBoolean(key: String, defaultValue: Boolean) = Pref.getApp()?.getBoolean(key, defaultValue)

    fun clear() {
        Pref.getApp()?.clear()
    }
}
