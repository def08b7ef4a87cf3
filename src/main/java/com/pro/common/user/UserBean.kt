/*
 * Holds the signed-in user's profile as a mutable bean and keeps one copy of it as JSON in shared
 * preferences. toLocal turns the whole object into JSON with Gson and writes it under
 * CommonModule.CUR_SP_USER_FILE. The companion get reads that key back and returns a fresh default
 * bean when the stored text is empty or parsing throws. clear overwrites the key with an empty
 * string, so the next get yields defaults. get builds a new object on every call, so callers must
 * call toLocal after changing fields for later readers to see the change.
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

class UserBean : BaseBean() {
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
     * Prefers avatar_url, falls back to avatar, and yields an empty string when both are null or
     * empty, so callers never receive null.
     */
    val header: String
        get() = when {
            !TextUtils.isEmpty(this.avatar_url) -> this.avatar_url!!
            !TextUtils.isEmpty(this.avatar) -> this.avatar!!
            else -> ""
        }

    /**
     * sex is parsed with toInt on every call, so a null sex makes the comparison false, while
     * non-numeric text throws NumberFormatException.
     */
    fun isFemale(): Boolean {
        return XYConstants.FEMALE == this.sex?.toInt()
    }

    fun isMale(): Boolean {
        return XYConstants.MALE == this.sex?.toInt()
    }

    /**
     * Any value that is not female, including the default "0" or a null sex, is described as male
     * ("男").
     */
    val sexDesc: String get() {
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
        fun get(): UserBean {
            return try {
                val json = SPFocusUser.getString(CommonModule.CUR_SP_USER_FILE)
                L.v(TAG, " UserBean 获取的用户信息 :: $json")
                // Empty or missing stored text means no user has been saved, so a default bean is
                // returned without trying to parse.
                if (TextCheckUtil.isEmpty(json))
                    UserBean()
                else
                    XYGsonUtil.getInstance().fromJson(json, UserBean::class.java)
            } catch (e: Exception) {
                UserBean()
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
