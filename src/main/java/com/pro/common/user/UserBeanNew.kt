/*
 * Models a user profile whose single stored copy lives as JSON in shared preferences under
 * CommonModule.CUR_SP_USER_FILE. toLocal writes the entire bean through Gson, get decodes that
 * stored text into a new instance, and clear blanks the key so later reads fall back to defaults.
 * Because get builds a new object on every call, edits to one instance reach other readers only
 * after toLocal saves them. UserBean uses the same key and log tag, so the two classes read and
 * write one shared stored record.
 */
package com.pro.common.user

import android.text.TextUtils
import com.pro.common.CommonModule
import com.pro.common.base.bean.BaseBean
import com.pro.common.utils.L
import com.pro.common.utils.XYConstants
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.sharePreference.SPFocusUser

class UserBeanNew : BaseBean() {
    var action: String? = null
    var age: Int = 0
    var auth_id: String? = null
    var avatar: String? = null
    var avatar_url: String? = null
    var children: String? = null
    var city: String? = null
    var has_destroy: String? = null
    var height: Int = 0
    var income: String? = null
    var is_vip: String? = null
    var jifen: String? = null
    var loginType: Int = 0
    var nation: String? = null
    var profession: String? = null
    var province: String? = null
    var risklevel: String? = null
    var school: String? = null
    var sibling: String? = null
    var smoke: String? = null
    var token: String? = null
    var vip_at: String? = null
    var wine: String? = null
    var workaddr: String? = null
    var wxheadimgurl: String? = null
    var wxnickname: String? = null
    var wxopenid: String? = null
    var wxsex: String? = null
    var wxunionid: String? = null

    /**
     * Returns avatar_url when it is non-empty, otherwise avatar, otherwise "", so the result is
     * never null even when both fields are missing.
     */
    val header: String
        get() = when {
            !TextUtils.isEmpty(this.avatar_url) -> this.avatar_url!!
            !TextUtils.isEmpty(this.avatar) -> this.avatar!!
            else -> ""
        }

    /**
     * The toInt conversion runs on each call: a null sex gives false, but a non-numeric string
     * such as "f" throws instead of returning false.
     */
    fun isFemale(): Boolean {
        return XYConstants.FEMALE == this.sex?.toInt()
    }

    fun isMale(): Boolean {
        return XYConstants.MALE == this.sex?.toInt()
    }

    /**
     * Only a female match gives "女"; every other case, including the default sex "0", falls
     * through to "男".
     */
    fun getSexDesc(): String {
        if (isFemale())
            return "女"
        return "男"
    }

    fun isMe(targetId: String?): Boolean {
        return uuid == targetId
    }

    fun getAge_2(): Int? {
        return 0
    }

    fun toLocal() {
        val json = XYGsonUtil.getInstance().toJson(this)
        SPFocusUser.putString(CommonModule.CUR_SP_USER_FILE, json)
        L.v(TAG, "to local")
    }

    companion object {
        var TAG = "user_bean"

        @JvmStatic
        fun clear() {
            SPFocusUser.putString(CommonModule.CUR_SP_USER_FILE, "")
        }

        @JvmStatic
        fun get(): UserBeanNew {
            // Any exception during the read or the Gson parse, such as malformed JSON, is caught
            // here, and a default bean with sex "0" and online -1 is returned instead.
            return try {
                val json = SPFocusUser.getString(CommonModule.CUR_SP_USER_FILE)
                L.v(TAG, "userbean new 获取的用户信息 :: $json")
                if (TextCheckUtil.isEmpty(json))
                    UserBeanNew()
                else
                    XYGsonUtil.getInstance().fromJson(json, UserBeanNew::class.java)
            } catch (e: Exception) {
                UserBeanNew()
            }
        }
    }

    var id: String? = ""
    var uid: String? = ""
    var uuid: String? = ""
    var pkg: String? = ""
    var sex: String? = "0"
    var headerlocal: String? = ""
    var headerurl: String? = ""
    var location: String? = ""
    var phone: String? = ""
    var pwd: String? = ""
    var wxid: String? = ""
    var wechatname: String? = ""
    var wechathead: String? = ""
    var nickname: String? = ""
    var slogan: String? = ""
    var birthday: String? = ""
    var education: String? = ""
    var marriage_plan: String? = ""
    var marriage: String? = ""
    var time_desc: String? = ""
    var liked: String = "0"
    var online: Int = -1
}
