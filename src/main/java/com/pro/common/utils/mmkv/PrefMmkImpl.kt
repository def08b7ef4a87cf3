/*
 * Implements PrefInterface over one MMKV instance named by the constructor argument, opened by the
 * mmkv getter on first access. Every operation ignores a null key: puts do nothing, while gets and
 * remove return null. A null value passed to any put removes the key instead of storing it.
 * MMKV.initialize must have run, as Pref does, before first access.
 */
package com.pro.common.utils.mmkv

import com.pro.common.utils.L
import com.tencent.mmkv.MMKV

class PrefMmkImpl(private val name: String) : PrefInterface(name) {
    private var mMmkv: MMKV? = null

    // 首次访问时才创建 MMKV 实例
    private val mmkv: MMKV?
        get() {
            if (mMmkv == null) {
                setUp()
            }
            return mMmkv
        }

    private fun setUp() {
        mMmkv = MMKV.mmkvWithID(name)
        // Reads through the getter, which now finds mMmkv set, so setUp is not re-entered.
        L.v("mmkv id:: ${mmkv?.mmapID()}")
    }

    /**
     * No batching: the block runs directly and each put inside it calls MMKV on its own.
     */
    override fun edit(init: PrefInterface.() -> Unit) {
        init()
    }

    override fun putBoolean(key: String?, value: Boolean?) { key?.let {
        // For example, putBoolean("k", null) deletes "k", so a later getBoolean("k", true) returns
        // true.
        value?.let { mmkv?.putBoolean(key,it) } ?:run {  mmkv?.remove(key)}
    } }

    override fun getBoolean(key: String?, defaultValue: Boolean): Boolean? {
        // The elvis fallback to defaultValue covers a null mmkv; a null key still yields null, not
        // the default.
        return key?.let { mmkv?.getBoolean(key,defaultValue)  ?:defaultValue}?:null
    }

    override fun putString(key: String?, value: String?) { key?.let {
        value?.let { mmkv?.putString(key,it) } ?:run {  mmkv?.remove(key)}
    } }

    override fun getString(key: String?): String? {
        return key?.let { mmkv?.getString(key,null)}?:null
    }

    override fun getString(key: String?, defaultValue: String?): String? {
        return key?.let { mmkv?.getString(key,defaultValue) ?: defaultValue }?:null
    }

    override fun putInt(key: String?, value: Int?) { key?.let {
        value?.let { mmkv?.putInt(key,it) } ?:run {  mmkv?.remove(key)}
    } }

    override fun getInt(key: String?, defaultValue: Int): Int? {
        return key?.let { mmkv?.getInt(key,defaultValue) ?:defaultValue}?:null
    }

    override fun putLong(key: String?, value: Long?) { key?.let {
        value?.let { mmkv?.putLong(key,it) } ?:run {  mmkv?.remove(key)}
    } }

    override fun getLong(key: String?, defaultValue: Long): Long? {
        return key?.let { mmkv?.getLong(key,defaultValue) ?:defaultValue}?:null

    }

    override fun putFloat(key: String?, value: Float?) { key?.let {
        value?.let { mmkv?.putFloat(key,it) } ?:run {  mmkv?.remove(key)}
    } }

    override fun getFloat(key: String?, defaultValue: Float): Float? {
        return key?.let { mmkv?.getFloat(key,defaultValue) ?:defaultValue}?:null

    }

    override fun putStringSet(key: String?, value: Set<String>?) { key?.let {
        value?.let { mmkv?.putStringSet(key,it) } ?:run {  mmkv?.remove(key)}
    } }

    override fun getStringSet(key: String?): Set<String>? {
        return key?.let { mmkv?.getStringSet(key,null)}?:null
    }

    override fun getStringSet(key: String?, default: Set<String>): Set<String>? {
        return key?.let { mmkv?.getStringSet(key,default) ?: default }?:null
    }

    /**
     * Compares the editor returned by MMKV.remove to null, so the result is true whenever the
     * store is open, whether or not the key existed.
     */
    override fun remove(key: String?) =  key?.let {   mmkv?.remove(key) != null }?:null

    override fun clear() {
        mmkv?.clear()
    }
}
