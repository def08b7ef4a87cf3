package com.pro.common.network

import android.os.Handler
import android.os.Looper
import com.pro.common.CommonModule
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import java.net.URLEncoder
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

object UrlManager {
    var TAG = "UrlManager"
    const val URL_LOGIN: String = "/pro/art/login"
    const val URL_WECHAT_LOGIN: String = "/pro/art/wxlogin"
    const val URL_WECHAT_LOGIN_SIMPLE: String = "/pro/art/wxlogin/simple"
    const val URL_FEED_BACK: String = "/pro/art/feedback/insert"
    const val URL_HEHE: String = "/pro/art/hehe"
    const val URL_ORDER_DETAIL: String = "/pro/art/order/detail"
    const val URL_PRODUCTS: String = "/pro/art/products"
    const val URL_SETTING: String = "/pro/art/setting"
    const val URL_SETTING_UPLOAD: String = "/pro/art/setting/upload"
    const val URL_WECHAT_PAY_RESPONSE: String = "/pro/art/payresponse"
    const val URL_WECHAT_BIND: String = "/pro/art/wxbind"
    const val URL_PHONE_BIND: String = "/pro/art/phonebind"
    const val URL_WECHAT_NOTIFY: String = "/pro/art/wxnotify"
    const val URL_GET_PRODUCT: String = "/pro/focus/products"

    var REAL_URL_LOGIN: String = ""
    var REAL_URL_FEED_BACK: String = ""
    var REAL_URL_HEHE: String = ""
    var REAL_URL_ORDER_DETAIL: String = ""
    var REAL_URL_PRODUCTS: String = ""
    var REAL_URL_SETTING: String = ""
    var REAL_URL_SETTING_UPLOAD: String = ""
    var REAL_URL_WECHAT_LOGIN: String = ""
    var REAL_URL_WECHAT_LOGIN_SIMPLE: String = ""
    var REAL_URL_WECHAT_PAY_RESPONSE: String = ""
    var REAL_URL_WECHAT_BIND: String = ""
    var REAL_URL_PHONE_BIND: String = ""
    var REAL_URL_WECHAT_NOTIFY: String = ""
    var REAL_URL_GET_PRODUCT: String = ""


    fun init() {
        REAL_URL_LOGIN = CommonModule.HOST + URL_LOGIN
        REAL_URL_FEED_BACK = CommonModule.HOST + URL_FEED_BACK
        REAL_URL_HEHE = CommonModule.HOST + URL_HEHE
        REAL_URL_ORDER_DETAIL = CommonModule.HOST + URL_ORDER_DETAIL
        REAL_URL_PRODUCTS = CommonModule.HOST + URL_PRODUCTS
        REAL_URL_SETTING = CommonModule.HOST + URL_SETTING
        REAL_URL_SETTING_UPLOAD = CommonModule.HOST + URL_SETTING_UPLOAD
        REAL_URL_WECHAT_LOGIN = CommonModule.HOST + URL_WECHAT_LOGIN
        REAL_URL_WECHAT_LOGIN_SIMPLE = CommonModule.HOST + URL_WECHAT_LOGIN_SIMPLE
        REAL_URL_WECHAT_PAY_RESPONSE = CommonModule.HOST + URL_WECHAT_PAY_RESPONSE
        REAL_URL_WECHAT_BIND = CommonModule.HOST + URL_WECHAT_BIND
        REAL_URL_PHONE_BIND = CommonModule.HOST + URL_PHONE_BIND
        REAL_URL_WECHAT_NOTIFY = CommonModule.HOST + URL_WECHAT_NOTIFY
        REAL_URL_GET_PRODUCT = CommonModule.HOST + URL_GET_PRODUCT
        L.v("url:: $REAL_URL_LOGIN")
    }

    /**
     * Sends param as a JSON body on a new background thread, because execute() blocks. The result
     * is handed back on the main looper, so callback methods may touch the UI. If any exception is
     * thrown, it is reported through fail with e.toString() on the main thread.
     */
    fun post(url: String, param: String, callback: ResCallBack?) {
        Thread(Runnable {
            try {
                val client = OkHttpClient()
                val realUrl = URLEncoder.encode(url, "UTF-8")
                L.v(TAG, "url: $url")
                L.v(TAG, "realUrl: $realUrl")
                val request: Request = Request.Builder()
                    .addHeader("content-type", "application/json")
                    .url(url)
                    .post(
                        RequestBody.create(
                            "application/json; charset=utf-8".toMediaTypeOrNull(),
                            param
                        )
                    )
                    .build()
                val execute = client.newCall(request).execute()
                // A missing body gives null here rather than throwing. The null then takes the
                // empty-content path below.
                val string = execute?.body?.string()
                L.v(TAG, "result:  $string")
                val handler = Handler(Looper.getMainLooper())
                // Callbacks are delivered on the main thread, after the worker thread has finished
                // reading the body.
                handler.post {
                    if (!TextCheckUtil.isEmpty(string)) {
                        callback?.success(string!!)
                    } else {
                        // Code 0 is used both for an empty or null body and, in get, for
                        // exceptions, so callers cannot tell the two apart by code.
                        callback?.fail(0, "服务器返回内容为空了~")
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    callback?.fail(0, e.toString())
                }
            }
        }).start()
    }

    /**
     * Same threading as post, and failures reach the caller. An exception, including the one from
     * a missing body, is reported through fail with e.toString() on the main thread.
     */
    fun get(url: String, callback: ResCallBack?) {
        Thread(Runnable {
            try {
                val client = OkHttpClient()
                val realUrl = URLEncoder.encode(url, "UTF-8")
                L.v(TAG, "url: $url")
                L.v(TAG, "realUrl: $realUrl")
                val request: Request = Request.Builder()
                    .url(url)
                    .get()
                    .build()
                val execute = client.newCall(request).execute()
                // If the body is absent, this throws inside the try block, so the caller receives
                // it through fail rather than as a crash.
                val string = execute.body!!.string()
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    if (!TextCheckUtil.isEmpty(string)) {
                        callback?.success(string)
                    } else {
                        callback?.fail(0, "服务器返回内容为空了~")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    e.printStackTrace()
                    val msg = e.toString()
                    callback?.fail(0, msg)
                }
            }
        }).start()
    }


    /**
     * Both methods are invoked only on the main thread, and exactly one of them runs per completed
     * call. In postNotifyUrl, neither runs when an exception occurs.
     */
    interface ResCallBack {
        fun success(string: String?)
        fun fail(code: Int, message: String?)
    }

    // Posts a fixed sample payment notification (XML) to the given notify URL.
    fun postNotifyUrl(url: String, callback: UrlManager.ResCallBack?) {
        // Each call creates its own thread and OkHttpClient. No client or connection is shared
        // between requests.
        Thread(Runnable {
            try {
                val client = OkHttpClient()
                val realUrl = URLEncoder.encode(url, "UTF-8")
                L.v(TAG, "url: $url")
                L.v(TAG, "realUrl: $realUrl")
                // This is a fixed XML body with placeholder fields. It does not depend on any
                // argument, so every call sends identical content.
                val param =
                    "<xml><appid><![CDATA[YOUR_APP_ID]]></appid>\n<bank_type><![CDATA[COMM_DEBIT]]></bank_type>\n<cash_fee><![CDATA[1]]></cash_fee>\n<fee_type><![CDATA[CNY]]></fee_type>\n<is_subscribe><![CDATA[N]]></is_subscribe>\n<mch_id><![CDATA[YOUR_MCH_ID]]></mch_id>\n<nonce_str><![CDATA[6S6U4H1EP67ZV8AZEEUZ84Z39DDJSIYQ]]></nonce_str>\n<openid><![CDATA[YOUR_OPEN_ID]]></openid>\n<out_trade_no><![CDATA[20221001175140417]]></out_trade_no>\n<result_code><![CDATA[SUCCESS]]></result_code>\n<return_code><![CDATA[SUCCESS]]></return_code>\n<sign><![CDATA[YOUR_SIGN]]></sign>\n<time_end><![CDATA[20221001175208]]></time_end>\n<total_fee>1</total_fee>\n<trade_type><![CDATA[APP]]></trade_type>\n<transaction_id><![CDATA[4200001556202210014926893798]]></transaction_id>\n</xml>"
                L.v(TAG, "param:  $param")
                val request: Request = Request.Builder()
                    .addHeader("content-type", "application/json")
                    .url(url)
                    .post(
                        RequestBody.create(
                            "application/xml;charset=utf-8".toMediaTypeOrNull(),
                            param
                        )
                    )
                    .build()
                val execute = client.newCall(request).execute()
                // If the body is absent, this throws, and the catch below only prints the trace,
                // so callback is not invoked.
                val string = execute.body!!.string()
                L.v(TAG, "result:  $string")
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    if (!TextCheckUtil.isEmpty(string)) {
                        callback?.success(string)
                    } else {
                        callback?.fail(0, "服务器返回内容为空了~")
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }).start()
    }


}
