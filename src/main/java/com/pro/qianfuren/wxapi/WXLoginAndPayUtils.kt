/*
 * Drives WeChat sign-in and payment through the WeChat open SDK and the app's own server. Sign-in
 * sends an auth request to the WeChat app, and getWXInfoFromMyServer takes an auth code, trades it
 * on the server for user data, stores that locally and broadcasts the reply as events. Payment
 * starts at postToPay: the server builds a prepay order, getResponseBean parses the reply, and on
 * the main thread its fields are copied into an OrderBean that pay turns into a PayReq. Every SDK
 * call goes through getWXPayApi, which makes and registers a fresh API object each time.
 */
package com.pro.qianfuren.wxapi

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.base.config.XYResponse
import com.pro.common.network.UrlManager
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.App
import com.pro.qianfuren.base.newwork.LoginQianFuRenParamBean
import com.pro.qianfuren.main.base.event.EventWXBind
import com.pro.qianfuren.main.base.event.EventWXLogin
import com.pro.qianfuren.main.pay.bean.HeHeDataBean
import com.pro.qianfuren.main.pay.bean.OrderBean
import com.pro.qianfuren.main.pay.bean.OrderClientInfoBean
import com.pro.qianfuren.main.pay.bean.OrderDetailBean
import com.pro.qianfuren.main.pay.bean.OrderDetailWrapperBean
import com.pro.qianfuren.main.pay.bean.OrderResultBean
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WXLoginAndPayUtils {

    /**
     * Holds the API object made by the latest getWXPayApi call; each call replaces it.
     */
    private var mWechatApi: IWXAPI? = null

    const val TAG = "PayUtils"

    /**
     * 微信 登录
     */
    fun login(app_id: String): String {
        // Any SDK exception is only printed, and the method returns an empty string whether or not
        // the request was sent.
        try {
            val req = SendAuth.Req()
            // The scope asks WeChat for an authorization that covers the user's profile info.
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            val api = getWXPayApi(App.getInstance(), app_id)
            // The safe call skips sending when getWXPayApi gives null, and the result is then
            // logged as null.
            val result = api?.sendReq(req)
            L.i(TAG, "login result -> $result")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 从我方服务器提取 微信授权用户信息
     */
    fun getWXInfoFromMyServer(code: String?) {
        // An empty or null code stops here, before any network request is made.
        if (TextCheckUtil.isEmpty(code)) {
            L.v(TAG, "------wx code为空了")
            return
        }
        val loginQianFuRenParamBean = LoginQianFuRenParamBean()
        loginQianFuRenParamBean.code = code
        val paramJson = XYGsonUtil.getInstance().toJson(loginQianFuRenParamBean)
        L.v(TAG, "------wx paramJson json: $paramJson")
        UrlManager.post(UrlManager.REAL_URL_WECHAT_LOGIN_SIMPLE, paramJson, object : UrlManager.ResCallBack {
            override fun success(json: String?) {
                L.v(TAG, "------wx 返回的信息: $json")
                // A reply that cannot be parsed gives a null response, which falls to the else
                // branch and shows nothing.
                val response = XYConfigUtil.getResponseUserBean(json)
                val nickname = response?.data?.wxheadimgurl
                L.v(TAG, "------wx 返回的信息: $nickname")
                when (response?.code) {
                    200 -> {
                        XYToastUtil.show("登录成功了")
                        // 更新本地
                        response.data?.loginType = 0
                        response.data?.toLocal()
                    }
                    else -> {
                        if (response?.msg != null) {
                            XYToastUtil.show(response.msg)
                        }
                    }
                }
                // The screen waiting for the login or the bind hears of the answer.
                XYEventBusUtil.post(EventWXLogin().apply { userInfoJson = json })
                // Both events carry the raw JSON and are posted for every reply, whether the code
                // was 200 or not.
                XYEventBusUtil.post(EventWXBind().apply { userInfoJson = json })
            }

            override fun fail(code: Int, message: String?) {
                XYToastUtil.show(message)
            }

        })
    }

    /**
     * Sends the client order info to the server, and on a 200 reply it builds the WeChat payment
     * request from the returned prepay fields and hands it to pay.
     */
    fun postToPay(
        mContext: FragmentActivity?,
        p: OrderClientInfoBean?, pid: String?,
        app_id: String
    ) {
        val toJson = XYGsonUtil.getInstance().toJson(p)
        L.v("book_tag", "构造的参数信息: $toJson")
        // Starts with the product id and later gets the trade number, price and prepay fields, but
        // in the code shown it is only written to the log.
        val heHeDataBean = HeHeDataBean()
        heHeDataBean.product_id = pid
        UrlManager.post(
            UrlManager.REAL_URL_WECHAT_PAY_RESPONSE,
            toJson,
            object : UrlManager.ResCallBack {
                override fun success(json: String?) {
                    L.v("book_tag", "返回的信息: $json")
                    val response = getResponseBean(json)
                    when (response?.code) {
                        200 -> {
                            XYToastUtil.show("成功返回微信信息 ......")
                            // The order is built and sent from a block posted to the main looper,
                            // so the payment request starts on the UI thread.
                            val mainHandler = Handler(Looper.getMainLooper())
                            mainHandler.post {
                                L.v(
                                    "book_tag",
                                    "result= $response   "
                                )
                                val orderBean = OrderBean()
                                // Each data!! throws a NullPointerException inside the posted
                                // block if the 200 reply had no data object.
                                orderBean.out_trade_no = response.data!!.out_trade_no
                                val wechatBean = OrderDetailWrapperBean()
                                val prepayBean = OrderDetailBean()
                                prepayBean.appid = app_id
                                prepayBean.partnerid = response.data!!.partnerid
                                prepayBean.noncestr = response.data!!.noncestr
                                prepayBean.packages = response.data!!.packages
                                prepayBean.prepayid = response.data!!.prepayid
                                // The prepay id is copied to both prepayid and prepay_id because
                                // pay reads prepay_id when it builds the PayReq.
                                prepayBean.prepay_id = response.data!!.prepayid
                                prepayBean.timestamp = response.data!!.timestamp
                                prepayBean.sign = response.data!!.sign
                                heHeDataBean.out_trade_no = response.data!!.out_trade_no
                                heHeDataBean.price = p?.total_fee.toString()
                                heHeDataBean.come_from = "myactivity"
                                heHeDataBean.pay_method = "wechat"
                                heHeDataBean.appid = app_id
                                heHeDataBean.partnerid = response.data!!.partnerid
                                heHeDataBean.noncestr = response.data!!.noncestr
                                heHeDataBean.packages = response.data!!.packages
                                heHeDataBean.prepayid = response.data!!.prepayid
                                heHeDataBean.wxtimestamp = response.data!!.timestamp
                                L.v(
                                    "book_tag",
                                    "扩展参数: ${XYGsonUtil.getInstance().toJson(heHeDataBean)}"
                                )
                                wechatBean.prepay = prepayBean
                                orderBean.wechat = wechatBean
                                // The app id passed to postToPay is used both as the appid in the
                                // order and to create the SDK API in pay.
                                pay(orderBean, app_id)
                            }
                        }
                        else -> {
                            XYToastUtil.show(response?.msg)
                        }
                    }
                }

                override fun fail(code: Int, message: String?) {
                }
            })
    }

    /**
     * 微信 支付
     */
    private fun pay(
        orderBean: OrderBean?,
        app_id: String?
    ): String? {
        // With a null order nothing is sent and an empty string is returned.
        if (orderBean == null) {
            return ""
        }
        val api = getWXPayApi(App.getInstance(), app_id)
        val request = PayReq()
        try {
            // When the order has no prepay block the request keeps its default fields but is still
            // sent below.
            if (orderBean.wechat?.prepay != null) {
                request.appId = orderBean.wechat!!.prepay?.appid
                request.partnerId = orderBean.wechat!!.prepay?.partnerid
                request.prepayId = orderBean.wechat!!.prepay?.prepay_id
                // The package value is the fixed "Sign=WXPay" text, not the packages value the
                // server returned.
                request.packageValue = "Sign=WXPay"
                request.nonceStr = orderBean.wechat!!.prepay?.noncestr
                request.timeStamp = orderBean.wechat!!.prepay?.timestamp
                request.sign = orderBean.wechat!!.prepay?.sign
                request.extData = orderBean.wechat!!.prepay?.extData
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The SDK result is only logged; the caller always gets an empty string back.
        val result = api?.sendReq(request)
        L.i(TAG, "pay result -> $result")

        return ""
    }

    fun getResponseBean(json: String?): XYResponse<OrderResultBean>? {
        // Null or empty JSON, and any parse error, both give null.
        if (!TextUtils.isEmpty(json)) {
            try {
                // The anonymous TypeToken subclass keeps the generic type
                // XYResponse<OrderResultBean> so Gson can fill the nested data object.
                val resultType = object : TypeToken<XYResponse<OrderResultBean>>() {

                }.type
                return XYGsonUtil.getInstance().fromJson<XYResponse<OrderResultBean>>(
                    json,
                    resultType
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return null
    }

    @JvmStatic
    fun getWXPayApi(context: Context?, app_id: String?): IWXAPI? {
        // The application context is used rather than the given context, and true asks the SDK to
        // check the app signature.
        mWechatApi = WXAPIFactory.createWXAPI(context?.applicationContext, app_id, true)
        // Registering the app id on each call means any API object returned here can send requests
        // right away.
        mWechatApi?.registerApp(app_id)
        return mWechatApi
    }
}
