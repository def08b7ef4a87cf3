/*
 * Keeps process-wide state in one singleton: the Application passed to init, the current app name
 * and the SharedPreferences file names for user and system data. getApp returns null until init
 * has run, and init then sets up the Gson helper and UrlManager and starts TimeAsyncManager, in
 * that order.
 */
package com.pro.common

import android.app.Application

import com.pro.common.network.UrlManager
import com.pro.common.utils.TimeAsyncManager
import com.pro.common.utils.XYGsonUtil

object CommonModule {
    private var app: Application? = null
    private const val isDebugARouter = true
    private var TAG = "CommonModule"

    private var mDebug = true

    private var mCurApp = "app_focus"
    var CUR_SP_USER_FILE: String? = "sp_focus_local_user"
    var CUR_SP_SYS_FILE: String? = "sp_focus_sys_file"
    var HOST = "http://192.168.1.6:8029"

    @JvmStatic
    fun getApp(): Application? {
        return app
    }

    @JvmStatic
    fun init(application: Application?) {
        this.app = application
        XYGsonUtil.getInstance()
        UrlManager.init()
        TimeAsyncManager.startAsync()
    }

    @JvmStatic
    fun setCurAppName(appName: String) {
        // Only "app_focus" resets the file names; any other name changes mCurApp and keeps
        // whatever file names were set before.
        mCurApp = appName
        if (appName.equals("app_focus")) {
            CUR_SP_USER_FILE = "sp_focus_local_user"
            CUR_SP_SYS_FILE = "sp_focus_sys_file"
        }
    }

    @JvmStatic
    fun getCurAppName(): String {
        return mCurApp
    }

    @JvmStatic
    fun isDebug(): Boolean {
        return mDebug
    }


}
