/*
 * Turns JSON strings into WeChat login-token and user-info objects with the shared Gson instance,
 * one method for each type. Both methods return null for empty input or when parsing throws, so
 * callers must check for null.
 */
package com.pro.qianfuren.wxapi.unused

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.pro.common.utils.L
import com.pro.common.utils.XYGsonUtil

object WXBeanUtils {

    @JvmStatic
    fun getWxLoginToken(json: String?): WXLoginToken? {
        // Null and empty strings both count as empty here, so no parsing is attempted.
        if (TextUtils.isEmpty(json)) {
            return null
        }
        return try {
            // The anonymous TypeToken subclass keeps the generic type available to Gson at
            // runtime.
            val type = object : TypeToken<WXLoginToken>() {}.type
            val wxLoginToken = XYGsonUtil.getInstance().fromJson<WXLoginToken>(json, type)
            L.v("保存信息成功")
            wxLoginToken
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getWxUserInfo(json: String?): WXLoginUserInfo? {
        if (TextUtils.isEmpty(json)) {
            return null
        }
        return try {
            val type = object : TypeToken<WXLoginUserInfo>() {}.type
            val wxLoginUserInfo = XYGsonUtil.getInstance().fromJson<WXLoginUserInfo>(json, type)
            L.v("保存信息成功:: $json}")
            wxLoginUserInfo
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
