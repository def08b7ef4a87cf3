/*
 * Describes one VIP product and caches the product list as raw JSON in user preferences.
 * getVipConfig skips the network when a cached list exists and the stored fetch date does not yet
 * count as over a day. Otherwise it posts to the products URL, and on code 200 it caches the raw
 * JSON, passes the parsed response to init and records the fetch time. get re-parses the cache,
 * and clear empties it so the next getVipConfig fetches again.
 */
package com.pro.common.base.bean

import com.pro.common.base.config.XYConfigUtil
import com.pro.common.base.config.XYResponse
import com.pro.common.network.UrlManager
import com.pro.common.utils.L
import com.pro.common.utils.XYDataUtil
import com.pro.common.utils.sharePreference.SPFocusSys
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.common.utils.TextCheckUtil

class VipBean : BaseBean() {
    var id : Int?=0
    var selected: Int = 0
    var tag : String?=null
    var duration : String?=null
    var unit : String?=null
    var title : String?=null
    var descreption : String?=null
    var price : String?=null
    var type : String?=null
    var pid : String?=null


    companion object {
        var TAG = "vip_bean"
        fun getVipConfig(init: ((response: XYResponse<List<VipBean>>?) -> Unit)) {
            val isExe = XYDataUtil.isOverOneDay("key_focus_vip_get_config_date")
            val vipBean = get()
            // Both conditions are needed to skip: a recent date with a cleared cache still
            // refetches. When the request is skipped, init is never called.
            if (!isExe && vipBean != null) {
                // 不执行初始配置 更新上锁
                return
            }
            UrlManager.post(
                UrlManager.REAL_URL_PRODUCTS, "",
                object : UrlManager.ResCallBack {
                    override fun fail(code: Int, msg: String?) {

                    }

                    override fun success(res: String?) {
                        L.v(TAG, "返回的vip信息: $res")
                        val bean: XYResponse<List<VipBean>>? =
                            XYConfigUtil.getResponseVipBean(res)
                        // Any other code, or a body that parses to null, is ignored. Nothing is
                        // cached and the date is not updated, so the next call tries again.
                        when (bean?.code) {
                            200 -> {
                                toLocal(res)
                                init(bean)
                                SPFocusSys.putLong(
                                    "key_focus_vip_get_config_date",
                                    System.currentTimeMillis()
                                )
                            }
                        }
                    }
                }
            )
        }

        fun toLocal(json: String?) {
            // Null or empty responses are not saved, so the previous cache stays.
            if (!TextCheckUtil.isEmpty(json)) {
                SPFocusUser.putString("key_focus_vip_config", json)
                L.v(TAG, "to local :: $json")
            }
        }

        @JvmStatic
        fun get(): XYResponse<List<VipBean>>? {
            var data: XYResponse<List<VipBean>>? = null
            // An exception while reading or parsing yields null, the same as an uninitialised
            // cache.
            try {
                val json = SPFocusUser.getString("key_focus_vip_config")
                L.v(TAG, "vip bean 获取的用户信息 :: $json")
                if (TextCheckUtil.isEmpty(json)) {
                    // 未初始化
                    return null
                }
                data = XYConfigUtil.getResponseVipBean(json)
            } catch (ignore: Exception) {
            }
            return data
        }

        @JvmStatic
        fun clear() {
            // Writes an empty string instead of removing the key. get treats an empty value as
            // uninitialised and returns null.
            SPFocusUser.putString("key_focus_vip_config", "")
        }

    }


}
