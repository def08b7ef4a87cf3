/*
 * Holds two process-wide MMKV-backed stores behind PrefInterface, one for user and one for app
 * preferences. getUser and getApp return null until one of the initialize methods has run. Each
 * initialize path first calls MMKV.initialize with the application context and logs the returned
 * root directory, then builds the store for the given name.
 */
package com.pro.common.utils.mmkv

import com.pro.common.CommonModule
import com.pro.common.utils.L
import com.tencent.mmkv.MMKV

object Pref {
    private val TAG = javaClass.simpleName

    //用户偏好存储
    @JvmStatic
    fun getUser(): PrefInterface? = mPrefUser

    //应用偏好存储
    @JvmStatic
    fun getApp(): PrefInterface? = mPrefApp

    //实现类
    private var mPrefUser: PrefInterface? = null
    private var mPrefApp: PrefInterface? = null

    //用户偏好存储
    private var PREF_USER = "user"

    //应用偏好存储
    private var PREF_APP = "app"

    @JvmStatic
    fun initializeApp(prefApp: String) {
        realInit()
       PREF_APP = prefApp
        mPrefApp = PrefMmkImpl(prefApp)

    }

    @JvmStatic
    fun initializeUser(prefUser: String) {
        realInit()
        PREF_USER = prefUser
        mPrefUser = PrefMmkImpl(prefUser)

    }

    private fun realInit() {
        val rootDir = MMKV.initialize(CommonModule.getApp())
        L.v("########################## mmkv目录 #####################")
        L.v("########################## $rootDir #####################")
        L.v("########################## mmkv目录 #####################")
    }


    /**
     * Sets both names and builds both stores in one call. A later initializeApp or initializeUser
     * replaces only its own store.
     */
    @JvmStatic
    fun initialize(prefUser: String, prefApp: String) {
        PREF_USER = prefUser
        PREF_APP = prefApp
        realInit()

        mPrefUser = PrefMmkImpl(PREF_USER)
        mPrefApp = PrefMmkImpl(PREF_APP)
    }
}
