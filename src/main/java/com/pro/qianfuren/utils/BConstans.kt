package com.pro.qianfuren.utils

object BConstans {
    const val DEBUG = false

    const val SP_SYS_FILE_NAME = "file_qianfuren_sys_file_name"

    /** Set by QUtils.initLocalPrefData to the store of the current user. */
    var SP_USER_FILE_NAME: String? = null

    /**
     * Null until assigned; readers must handle null.
     */
    var FILE_TIME_PATH: String? = null
}
