/*
 * Reads and writes long values in one fixed preference file. Each call fetches the application
 * from CommonModule as the Context and passes CommonModule.CUR_SP_SYS_FILE as the file name to
 * SharePreferenceImpl.
 */
package com.pro.common.utils.sharePreference

import android.content.Context
import com.pro.common.CommonModule

/**
 * The system store: the preference file named by CommonModule.CUR_SP_SYS_FILE.
 */
object SPFocusSys {
    fun putLong(key: String?, value: Long): Boolean =
        SharePreferenceImpl.putLong(CommonModule.getApp() as Context, CommonModule.CUR_SP_SYS_FILE, key, value)

    fun getLong(key: String?, defaultValue: Long): Long =
        SharePreferenceImpl.getLong(CommonModule.getApp() as Context, CommonModule.CUR_SP_SYS_FILE, key, defaultValue)
}
