package com.pro.qianfuren.base.newwork

import com.pro.common.base.bean.BaseBean
import com.pro.common.base.config.XYResponse
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.qianfuren.utils.local.SPKey
import com.pro.qianfuren.utils.local.SPSys

/**
 * One VIP product of the server's config; the raw config answer is cached in SPSys.
 */
class VipQianFuRenBean : BaseBean() {
    var id: Int? = 0
    var selected: Int = 0
    var tag: String? = null
    var duration: String? = null
    var unit: String? = null
    var title: String? = null
    var descreption: String? = null
    var price: String? = null
    var type: String? = null
    var pid: String? = null

    companion object {
        const val TAG = "vip_bean"

        @JvmStatic
        fun toLocal(json: String?) {
            // Empty text is never written, so an earlier cached config is kept.
            if (!TextCheckUtil.isEmpty(json)) {
                // Only non-empty text replaces the cache.
                SPSys.putString(SPKey.SP_SYS_VIP_CONFIG, json!!)
            }
        }

        @JvmStatic
        fun get(): XYResponse<MutableList<VipQianFuRenBean>>? {
            // The "" default makes a missing key count as no config.
            val json = SPSys.getString(SPKey.SP_SYS_VIP_CONFIG, "")
            L.v(TAG, "local vip config :: $json")
            // Null when nothing is cached.
            if (TextCheckUtil.isEmpty(json)) return null
            return XYVipUtil.getResponseVipBean(json)
        }
    }
}
