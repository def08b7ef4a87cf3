/*
 * Models one user as a Bmob object whose fields, apart from id, are all nullable strings, and
 * derives numeric age, height and sex checks from them. The whole record is kept locally as one
 * JSON string under a single SPUser key. toLocal writes it, get parses it back, and clear blanks
 * it, so the next get returns a fresh empty user.
 */
package com.pro.qianfuren.main.base.network.bean

import android.text.TextUtils

import cn.bmob.v3.BmobObject

import com.pro.common.utils.L
import com.pro.common.utils.XYConstants
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.TextCheckUtil
import com.pro.qianfuren.utils.local.SPUser

class QianFuRenUser : BmobObject() {

    var id: Int? = null

    var phone: String? = ""                 //手机号/邮箱名
    var pwd: String? = ""                   //密码

    var nickname: String? = ""              //昵称
    var age: String? = ""                   //年龄
    var slogan: String? = ""                //个性签名, 单一的个人描述
    var height: String? = ""                //身高

    var education: String? = ""             //学历
    var sex: String? = "0"                  //性别
    var header_local: String? = ""          //头像本地路径
    var header_url: String? = ""            //头像网络路径

    var wxopenid: String? = ""
    var wxnickname: String? = ""
    var wxheadimgurl: String? = ""
    var wxunionid: String? = ""

    /**
     * VIP
     */
    var is_vip: String? = ""// 是否为 vip 用户
    var vip_at: String? = ""// vip 到期日期

    /**
     * 销毁账号
     */
    var has_destroy: String? = ""

    /**
     * Yields header_url when it is non-empty and an empty string otherwise; header_local is not
     * read here.
     */
    fun getHeader() = if (!TextUtils.isEmpty(header_url)) this.header_url!! else if (!TextUtils.isEmpty(header_url)) this.header_url!! else ""

    /**
     * Empty age gives 0; a non-numeric value such as "abc" makes toInt throw
     * NumberFormatException.
     */
    val intAge get() = if (TextCheckUtil.isEmpty(age)) 0 else {
        this.age?.toInt() ?: 0
    }

    val intHeight get() = if (TextCheckUtil.isEmpty(height)) 0 else {
        this.height?.toInt() ?: 0
    }

    /**
     * A null sex compares null with the constant and gives false; a non-numeric sex throws from
     * toInt.
     */
    fun isFemale() = (XYConstants.FEMALE == (this.sex?.toInt()))

    fun isMale() = (XYConstants.MALE == (this.sex?.toInt()))

    /**
     * Every value that is not female, null included, reads as 男.
     */
    val sexDesc get() = if (isFemale()) "女" else "男"

    companion object {
        var TAG = "user_bean"

        //获取个人完整信息
        @JvmStatic
        fun get(): QianFuRenUser {
            var userAllGsonStr = ""
            try {
                userAllGsonStr = SPUser.getString("sp_user_all_user_info_json") ?: ""
                L.v(TAG, "get :: 获取的用户信息")
                if (TextCheckUtil.isEmpty(userAllGsonStr)) {
                    return QianFuRenUser()
                }
                return XYGsonUtil.getInstance().fromJson(userAllGsonStr, QianFuRenUser::class.java)
            } catch (e: Exception) {
            }
            // Reached when reading or parsing throws; the error is dropped and callers get a blank
            // user.
            return QianFuRenUser()
        }

        @JvmStatic
        fun clear() {
            // An empty string sends the next get() into its empty branch.
            SPUser.putString("sp_user_all_user_info_json", "")
            val userAllGsonStr = SPUser.getString("sp_user_all_user_info_json")
            L.v(TAG, "clear :: 获取的用户信息 :: $userAllGsonStr")
        }
    }

    /**
     * 数据保存到本地
     */
    fun toLocal() {
        val userAllGsonStr = XYGsonUtil.getInstance().toJson(this)
        SPUser.putString("sp_user_all_user_info_json", userAllGsonStr)
        L.v(TAG, "toLocal:: 个人信息 保存到本地")
    }
}
