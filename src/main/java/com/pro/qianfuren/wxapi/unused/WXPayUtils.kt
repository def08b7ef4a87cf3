/*
 * Builds a WeChat Pay request from an order's prepay data and sends it through the WeChat API
 * instance from WXLoginAndPayUtils. Every path returns an empty string, and the send result only
 * goes to the log.
 */
package com.pro.qianfuren.wxapi.unused

import com.pro.common.utils.L
import com.pro.qianfuren.App
import com.pro.qianfuren.main.pay.bean.OrderBean
import com.pro.qianfuren.wxapi.WXLoginAndPayUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI

object WXPayUtils {
    const val TAG = "PayUtils"

    @JvmStatic
    fun pay(orderBean: OrderBean?): String {
        // A null order returns at once, without getting the API or building a request.
        if (orderBean == null) {
            return ""
        }
        val wxapi: IWXAPI? =
            WXLoginAndPayUtils.getWXPayApi(
                App.getInstance(),
                "YOUR_WX_APP_ID"
            )
        val req = PayReq()
        try {
            // Fields are copied only when prepay data exists; otherwise the empty request is still
            // sent below.
            if (orderBean.wechat?.prepay != null) {
                req.appId = orderBean.wechat!!.prepay?.appid
                req.partnerId = orderBean.wechat!!.prepay?.partnerid
                req.prepayId = orderBean.wechat!!.prepay?.prepay_id
                // This package value is fixed rather than taken from the order.
                req.packageValue = "Sign=WXPay"
                req.nonceStr = orderBean.wechat!!.prepay?.noncestr
                req.timeStamp = orderBean.wechat!!.prepay?.timestamp
                req.sign = orderBean.wechat!!.prepay?.sign
                req.extData = orderBean.wechat!!.prepay?.extData
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // If wxapi is null, nothing is sent and the log shows null.
        L.i(TAG, "pay result -> " + wxapi?.sendReq(req))
        return ""
    }
}
