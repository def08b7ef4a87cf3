/*
 * Declares a named key-value preference store with typed put/get pairs for booleans, strings,
 * numbers and string sets, plus remove and clear.
 */
package com.pro.common.utils.mmkv

abstract class PrefInterface(private val name: String) {

    /**
     * Runs the block with this store as receiver, so several puts can be written without repeating
     * the reference.
     */
    abstract fun edit(init:   PrefInterface.()-> Unit)

    abstract fun putBoolean(key: String?,value: Boolean?)

    /**
     * Returns a nullable result so an implementation can answer null instead of the default, as
     * PrefMmkImpl does for a null key.
     */
    abstract fun getBoolean(key: String?,defaultValue: Boolean = false): Boolean?

    abstract fun putString(key: String?,value: String?)

    abstract fun getString(key: String? ): String?

    abstract fun getString(key: String? ,defaultValue: String?): String?

    abstract fun putInt(key: String?,value: Int?)

    abstract fun getInt(key: String? ,defaultValue: Int = 0): Int?


    abstract fun putLong(key: String?,value: Long?)

    abstract fun getLong(key: String?,defaultValue: Long = 0): Long?

    abstract fun putFloat(key: String?,value: Float?)

    abstract fun getFloat(key: String?,defaultValue: Float = 0f): Float?

    abstract fun putStringSet(key: String?,value: Set<String>?)

    abstract fun getStringSet(key: String? ): Set<String>?

    abstract fun getStringSet(key: String? ,defaultValue: Set<String>): Set<String>?

    abstract fun remove(key: String?) : Boolean?

    abstract fun clear()
}
