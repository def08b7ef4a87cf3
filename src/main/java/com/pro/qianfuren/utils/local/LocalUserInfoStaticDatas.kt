/*
 * Builds the list of local avatar choices: five entries whose id and icon resource name both come
 * from the loop index. It also logs how long the build took.
 */
package com.pro.qianfuren.utils.local

import com.pro.common.utils.L
import com.pro.common.utils.RunTimeUtils
import com.pro.qianfuren.main.userinfo.bean.UserInfoHeaderBean

object LocalUserInfoStaticDatas {

    const val TAG = "LocalUserInfoStaticDatas"

    /**
     * 静态数据-头像
     */
    fun getHeaderList() : ArrayList<UserInfoHeaderBean> {
        RunTimeUtils.start("getHeaderList")
        val localHeaderList = arrayListOf<UserInfoHeaderBean>()
        // The range 1..5 is inclusive, so ids run from "1" to "5" and icons from
        // "icon_user_info_header_1" to "icon_user_info_header_5".
        for (j in 1 .. 5) {
            val headerName = "icon_user_info_header_$j"
            val bean = UserInfoHeaderBean()
            bean.id = j.toString()
            bean.icon = headerName
            localHeaderList.add(bean)
        }
        L.v(TAG, "一共耗时:: " + RunTimeUtils.end("getHeaderList"))
        return localHeaderList
    }
}
