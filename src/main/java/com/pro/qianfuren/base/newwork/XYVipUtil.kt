/*
 * Posts request parameters to the server and turns the JSON replies into typed beans. Both network
 * methods build the same parameter bean, serialize it with Gson and pass it to UrlManager.post
 * with a callback. Only a reply whose code is 200 is acted on, and failures are ignored.
 * getVipConfig uses getResponseVipBean for parsing and records the time of its last successful
 * fetch in SPSys, while isOverOneDay reads a stored time back and compares calendar days.
 */
package com.pro.qianfuren.base.newwork

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.base.config.XYResponse
import com.pro.common.network.UrlManager
import com.pro.common.utils.L
import com.pro.common.utils.XYGsonUtil
import com.pro.qianfuren.utils.local.SPSys
import java.util.Calendar
import java.util.Date

object XYVipUtil {

    /**
     * 普通设置
     */
    fun getCommonSetting() {
        val bean = LoginQianFuRenParamBean()
        bean.opt = "1"
        bean.type = "1"
        val paramJson = XYGsonUtil.getInstance().toJson(bean)
        L.v(VipQianFuRenBean.TAG, "paramJson json: $paramJson")
        UrlManager.post(
            UrlManager.REAL_URL_SETTING, paramJson,
            object : UrlManager.ResCallBack {
                override fun success(json: String?) {
                    L.v("book_tag", "返回的信息: ${json}")
                    val res = XYConfigUtil.getResponseSettingBean(json)
                    if (res != null && res.code == 200) {
                        var allSettingJson = res.data?.common_setting
                        L.v("book_tag", "json: ${allSettingJson}")
                        // common_setting arrives as a string that holds escaped JSON, so every
                        // backslash is stripped before it is parsed a second time; backslashes
                        // inside values are removed as well.
                        allSettingJson = allSettingJson?.replace("\\", "")
                        L.v("book_tag", "json: ${allSettingJson}")
                        val setR = XYConfigUtil.getResponseSettingExtBean(allSettingJson)
                        val setBean = setR?.data
                        // The parsed setting is only logged here; nothing is stored or returned to
                        // a caller.
                        L.v("book_tag", "set bean: ${setBean?.focus_room_open}   ${setBean?.show_location}")
                    }
                    return
                }

                override fun fail(code: Int, msg: String?) {
                }
            }
        )
    }

    fun getVipConfig(init: (d: XYResponse<MutableList<VipQianFuRenBean>>) -> Unit) {
        val bean = LoginQianFuRenParamBean()
        bean.opt = "1"
        bean.type = "1"
        val paramJson = XYGsonUtil.getInstance().toJson(bean)
        L.v(VipQianFuRenBean.TAG, "paramJson json: $paramJson")
        UrlManager.post(
            UrlManager.REAL_URL_PRODUCTS, paramJson,
            object : UrlManager.ResCallBack {
                override fun success(json: String?) {
                    L.v(VipQianFuRenBean.TAG, "返回的vip信息: ${json}")
                    val res = getResponseVipBean(json)
                    if (res != null && res.code == 200) {
                        // Only a 200 reply is cached, handed to init and timestamped; on any other
                        // code, or when fail is called, init never runs.
                        VipQianFuRenBean.toLocal(json)
                        init(res)
                        SPSys.putLong("sp_sys_vip_get_config_date", System.currentTimeMillis())
                    }
                    return
                }

                override fun fail(code: Int, msg: String?) {
                    return
                }
            }
        )
    }

    /**
     * Returns null for null or empty input and for JSON that fails to parse, so callers never see
     * an exception.
     */
    fun getResponseVipBean(json: String?): XYResponse<MutableList<VipQianFuRenBean>>? {
        if (TextUtils.isEmpty(json)) return null
        try {
            // Gson needs a TypeToken subclass to keep the nested generic types at runtime; a plain
            // class reference would lose VipQianFuRenBean and produce untyped maps.
            val type = object : TypeToken<XYResponse<MutableList<VipQianFuRenBean>>>() {}.type
            val res = XYGsonUtil.getInstance().fromJson<XYResponse<MutableList<VipQianFuRenBean>>>(json, type)
            L.v("保存vip信息成功:: $json \n ${res?.data?.size}")
            return res
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 是否已经超过一天
     *
     * @param key
     * @return
     */
    fun isOverOneDay(key: String): Boolean {
        // -1 is the default for a key that was never written, and it counts as over a day.
        var lastTime: Long? = SPSys.getLong(key, -1)
        if (lastTime == -1L) {
            return true
        }

        val cal: Calendar = Calendar.getInstance()
        cal.setTime(Date(lastTime!!))

        val newCal: Calendar = Calendar.getInstance()
        newCal.setTimeInMillis(System.currentTimeMillis())

        // Compares calendar dates in the default time zone, not elapsed time: a stored 23:50 and a
        // current 00:10 the next day give true after 20 minutes, while 00:05 and 23:55 on the same
        // day give false.
        return !(cal.get(Calendar.YEAR) == newCal.get(Calendar.YEAR)
                && cal.get(Calendar.MONTH) == newCal.get(Calendar.MONTH)
                && cal.get(Calendar.DAY_OF_MONTH) == newCal.get(Calendar.DAY_OF_MONTH))
    }

}
