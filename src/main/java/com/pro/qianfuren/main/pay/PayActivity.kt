/*
 * Test screen that exercises phone login and registration, SMSSDK verification codes, WX
 * authorization, RSA round trips and order-parameter building, each started from a button wired in
 * initView. onCreate registers the activity with EventBus and registers the SMSSDK eventHandler,
 * and onDestroy unregisters both, so the two calls must stay paired. Phone login posts to
 * UrlManager.REAL_URL_LOGIN, and when the server answers 100002 it falls through to register with
 * the same phone and password against the same URL. SMSSDK results come back through eventHandler
 * and are shown as toasts via mHandler, while WX login results are handled by the refreshTagText
 * subscriber.
 */
package com.pro.qianfuren.main.pay

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK

import com.google.gson.reflect.TypeToken
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.base.config.XYResponse
import com.pro.common.base.imageloader.ImgUtil
import com.pro.common.network.UrlManager
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.WxUtils
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.base.newwork.LoginQianFuRenParamBean
import com.pro.qianfuren.main.base.event.EventWXLogin
import com.pro.qianfuren.main.pay.bean.OrderBean
import com.pro.qianfuren.main.pay.bean.OrderClientInfoBean
import com.pro.qianfuren.main.pay.bean.OrderResultBean
import com.pro.qianfuren.utils.RSAUtil
import com.pro.qianfuren.wxapi.WXLoginAndPayUtils

import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

class PayActivity :BaseActivity() {

    private var mContext: Context? = null

    /**
     * Log tag passed to every L.v call in this activity.
     */
    private var TAG = "MainActivity"
    /**
     * Sent unchanged as the birthday field when register builds its request.
     */
    private var mBirthday = "1990-01-01-金牛座"

    /**
     * EventBus registration happens before super.onCreate, and mContext is only assigned after
     * afterInflate, so anything that reads mContext must run after this method has finished.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //requestWindowFeature()方法一定要在setContentView()方法之前被调用，否则报错
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        XYEventBusUtil.register(this)
        super.onCreate(savedInstanceState)

        window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_pay)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        mContext = this

        initView()

        // 注册一个事件回调，用于处理发送验证码操作的结果
        SMSSDK.registerEventHandler(eventHandler);


    }

    /**
     * Binds each button to its action; the safe call on findViewById means a layout without a
     * given id simply leaves that action unbound.
     */
    private fun initView() {
        findViewById<TextView>(R.id.tv_submit_login)?.setOnClickListener { loginByPhone() }
        // 微信授权登录
        findViewById<TextView>(R.id.tv_login_wx)?.setOnClickListener { login() }
        findViewById<TextView>(R.id.tv_real_pay)?.setOnClickListener { postToPay() }
        findViewById<TextView>(R.id.tv_rsa)?.setOnClickListener { testRsa() }
        findViewById<TextView>(R.id.tv_test_pay)?.setOnClickListener { localMoniPay() }
        findViewById<TextView>(R.id.tv_test_wx_notify)?.setOnClickListener { moniNotifyUrl() }
        findViewById<TextView>(R.id.tv_request_code)?.setOnClickListener { requestCode() }
        findViewById<TextView>(R.id.tv_check_code)?.setOnClickListener {
            // An empty code is rejected locally with a toast, so SMSSDK only ever receives
            // non-empty input from this button.
            val code=findViewById<EditText>(R.id.edit_code).text.toString()
            if (code.isNotEmpty()) checkCode(code)
            else XYToastUtil.show("验证码为空")
        }
    }


    /**
     * Generates a fresh key pair into RSAUtil.map, encrypts the sample text with the public key
     * and decrypts it with the private key, then prints plaintext, ciphertext and decrypted text
     * so the round trip can be compared; only the lengths of the keys are printed.
     */
    private fun testRsa() {
        System.out.println("-------------RSA加密 非对称加密算法---开始--------")
        RSAUtil.createKey()
        // 测试字符串
        val content = "你好，中国！test 1234  6789 ?. ok go 哈哈你好啊，怎么了%！@￥*！@#￥#%……&*（）——+\n\r\\ok\\c"
        // 公钥加密
        var encryptedData = RSAUtil.encode(content, RSAUtil.map["publicKey"])
        // 私钥解密
        var decryptedData = RSAUtil.decode(encryptedData, RSAUtil.map["privateKey"])
        System.out.println("待加密明文：" + content)
        System.out.println("已加密密文：" + encryptedData)
        System.out.println("已解密明文：" + decryptedData)
        System.out.println("公钥：" + RSAUtil.map["publicKey"]!!.length)
        System.out.println("秘钥：" + RSAUtil.map["privateKey"]!!.length)
        System.out.println("-------------RSA加密 非对称加密算法---结束--------")
    }


    /**
     * Receives SMSSDK callbacks for both requestCode and checkCode; event tells which request
     * finished, and any result other than RESULT_COMPLETE is treated as failure, with data cast to
     * Throwable and its stack trace printed. Toasts go through mHandler.post instead of being
     * shown directly. Events other than the two handled ones fall through the when and do nothing.
     */
    var eventHandler: EventHandler = object : EventHandler() {

        override fun afterEvent(
            event: Int,
            result: Int,
            data: Any?,
        ) {
            // 根据event 和 result 得到事件类型和状态
            when (event) {
                SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE -> {
                    // 验证码成功后result返回为 -1
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        // 成功
                        mHandler.post {
                            XYToastUtil.show(
                                "验证码验证成功")
                        }
                    } else {
                        //失败
                        (data as Throwable).printStackTrace()
                        // The 失败2 prefix marks a failed code check and 失败1 a failed code request,
                        // each followed by the raw result value.
                        mHandler.post { XYToastUtil.show("失败2: $result") }
                    }
                }
                SMSSDK.EVENT_GET_VERIFICATION_CODE -> {
                    // 获取验证码成功
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        //成功
                        mHandler.post {
                            XYToastUtil.show(
                                "发送验证码成功")
                        }
                    } else {
                        //失败
                        (data as Throwable).printStackTrace()
                        mHandler.post { XYToastUtil.show("失败1: $result") }
                    }
                }
            }
        }
    }

    /**
     * 读取输入的手机号和验证码后登陆
     */
    private fun loginByPhone() {
        // Reads the phone field on the first pass (index 0) and the captcha field on the second;
        // if either text is null or empty according to TextCheckUtil, the method returns without
        // sending anything.
        var phoneNumber: String? = null
        var veriCode: String? = null
        for (index in 0..1) {
            val editText: EditText?
            when (index) {
                0 -> {
                    editText =  findViewById(R.id.edit_phone_number)
                    phoneNumber = editText?.text?.toString()
                }
                else -> {
                    editText =  findViewById(R.id.edit_captcha)
                    veriCode = editText?.text?.toString()
                }
            }
        }
        if (TextCheckUtil.isEmpty(phoneNumber) || TextCheckUtil.isEmpty(veriCode)) return
        goLogin(phoneNumber, veriCode)
    }

    /**
     * 根据输入信息登陆
     */
    fun goLogin(phone: String?, pwd: String?) {
        val loginQianFuRenParamBean= LoginQianFuRenParamBean()
        loginQianFuRenParamBean.opt = "1"
        loginQianFuRenParamBean.type = "1"
        loginQianFuRenParamBean.phone = phone
        loginQianFuRenParamBean.pwd = pwd
        // The masking replaces the quoted password value inside the JSON, so with pwd abc the
        // fragment "pwd":"abc" is logged as "pwd":"***".
        val paramJson = XYGsonUtil.getInstance().toJson(loginQianFuRenParamBean)
        // 日志中隐藏密码
        L.v(TAG, "paramJson json: ${paramJson.replace("\"$pwd\"", "\"***\"")}")

        val url_login = UrlManager.REAL_URL_LOGIN
        UrlManager.post(url_login, paramJson, object : UrlManager.ResCallBack {
            override fun success(data: String?) {
                L.v(TAG, "返回的信息: $data")

                var code: Int? = null
                var msg: String? = null
                // When getResponseUserBean returns null, code and msg stay null, so the when takes
                // the else branch and no toast is shown.
                val responseUserBean=XYConfigUtil.getResponseUserBean(data)
                if (responseUserBean!=null){
                    code = responseUserBean.code
                    msg = responseUserBean.msg
                }

                when (code) {
                    200 -> {
                        XYToastUtil.show("登录成功了")
                    }
                    100003 -> {
                        XYToastUtil.show("用户名或密码错误，请重试")
                    }
                    // Code 100002 triggers registration with sex 0 and a fixed province and city,
                    // reusing the phone and password that were just entered.
                    100002 -> {
                        // 去注册
                        register(0, phone, pwd, "浙江省", "金华市")
                    }

                    else -> {
                        if (msg != null) {
                            XYToastUtil.show(msg)
                        }
                    }
                }
            }

            override fun fail(code: Int, msg: String?) {

            }

        })
    }

    /**
     * 立即注册，目前全部默认
     * @param sex 必填
     * @param phone String
     * @param pwd String
     * @param province String
     * @param city String
     */
    private fun register(sex: Int?, phone: String?, pwd: String?, province: String, city: String) {
        // Builds the same bean as goLogin but with opt "2" plus profile fields, and posts it to
        // the same login URL.
        val loginQianFuRenParamBean= LoginQianFuRenParamBean()
        loginQianFuRenParamBean.phone = phone
        loginQianFuRenParamBean.pwd = pwd
        loginQianFuRenParamBean.opt = "2"
        loginQianFuRenParamBean.type = "1"
        loginQianFuRenParamBean.nickname = "昵称昵称"
        // Calling toString on a null Int yields the text "null", so a null sex is sent as that
        // string rather than left out.
        loginQianFuRenParamBean.sex = sex.toString()
        loginQianFuRenParamBean.birthday = mBirthday
        loginQianFuRenParamBean.province = province
        loginQianFuRenParamBean.city = city
        val paramJson = XYGsonUtil.getInstance().toJson(loginQianFuRenParamBean)
        // 日志中隐藏密码
        L.v(TAG, "paramJson json: ${paramJson.replace("\"$pwd\"", "\"***\"")}")

        val url_login = UrlManager.REAL_URL_LOGIN
        UrlManager.post(url_login, paramJson, object : UrlManager.ResCallBack {
            override fun success(data: String?) {
                L.v(TAG, "返回的信息: $data")

                var code: Int? = null
                var msg: String? = null
                val responseUserBean=XYConfigUtil.getResponseUserBean(data)
                if (responseUserBean!=null){
                    code = responseUserBean.code
                    msg = responseUserBean.msg
                }
                when (code) {
                    200 -> {
                        XYToastUtil.show("注册成功了")
                        // Only on code 200 is the returned user bean stored locally through
                        // toLocal; any other code shows msg when it is present.
                        val userBean=responseUserBean?.data
                        //保存到本地
                        userBean?.toJson()
                        userBean?.toLocal()
                    }
                    else -> {
                        if (msg != null) {
                            XYToastUtil.show(msg)
                        }
                    }
                }
            }
            override fun fail(code: Int, msg: String?) {

            }

        })
    }

    /**
     * Asks SMSSDK to send a code to the fixed number; the outcome reaches eventHandler as
     * EVENT_GET_VERIFICATION_CODE.
     */
    private fun requestCode() {
        //"86"代表国内的国家代码，第二个参数是手机号码
        //现在请求了验证码之后，可以根据自己的输入框输入验证码了
        SMSSDK.getVerificationCode("86", "13000000000")

    }

    /**
     * Submits the typed code for the same number requestCode used, so a code is only checked
     * against that number; the outcome reaches eventHandler as EVENT_SUBMIT_VERIFICATION_CODE.
     */
    private fun checkCode(code: String) {
        SMSSDK.submitVerificationCode("86", "13000000000", code);
    }


    /**
     * 微信授权登录，带入自己的appid
     */
    private fun login() {
        WXLoginAndPayUtils.login("YOUR_WX_APP_ID")
    }


    /**
     * EventBus subscriber for EventWXLogin; it reads nickname, sex and headimgurl before touching
     * any view, so a missing key throws JSONException first and leaves all three views unchanged.
     * An empty nickname or sex is replaced by the same 名称为空 text.
     */
    @Subscribe
    fun refreshTagText(refreshTextEvent: EventWXLogin?) {
        var tagJson: String? = refreshTextEvent?.userInfoJson
        L.v(TAG, "--------------> 获取用户资料eventbus: $tagJson")

        try {
            val jsonObject=JSONObject(tagJson!!)
            val nick_name=jsonObject.getString("nickname")
            val sex=jsonObject.getString("sex")
            val headImgUrl=jsonObject.getString("headimgurl")

            findViewById<TextView>(R.id.tv_login_nickname)?.text= if (TextCheckUtil.isEmpty(nick_name)) "名称为空" else nick_name
            findViewById<TextView>(R.id.tv_login_sex)?.text=if (TextCheckUtil.isEmpty(sex)) "名称为空" else "$sex"
            ImgUtil.getInstance().load(this, findViewById(R.id.image_head), headImgUrl,
                R.drawable.icon_app)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Builds the order parameters (body, the device's local IP from WxUtils and a total_fee of 3),
     * then only serializes and logs them; mContext must already have been set by onCreate for the
     * IP lookup.
     */
    private fun postToPay() {
        val orderClientInfoBean= OrderClientInfoBean()
        val orderBody = "充值888"

        orderClientInfoBean.body = orderBody
        orderClientInfoBean.spbill_create_ip = WxUtils.getLocalIPAddress(mContext)
        orderClientInfoBean.total_fee = 3
        val paramJson=XYGsonUtil.getInstance().toJson(orderClientInfoBean)
        L.v(TAG, "构造的参数信息: $paramJson")
    }


    fun localMoniPay() {
        OrderBean()
    }

    /**
     * 返回传过来参数定义的结果bean
     * @param json String?
     * @return XYResponse<OrderResultBean>?
     */
    fun getResponseBean(json: String?): XYResponse<OrderResultBean>? {
        // The TypeToken keeps the generic argument, so Gson builds OrderResultBean inside
        // XYResponse instead of a plain map; null or empty json returns null, as does any
        // exception thrown while parsing.
        if (!TextUtils.isEmpty(json)) {
            try {
                val iUserType = object : TypeToken<XYResponse<OrderResultBean?>?>() {}.type
                return XYGsonUtil.getInstance().fromJson(json, iUserType)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        return null
    }


    /**
     * Undoes both registrations from onCreate; eventHandler is an inner object holding this
     * activity, so leaving it registered with SMSSDK would keep a reference to the destroyed
     * activity and its mHandler.
     */
    override fun onDestroy() {
        XYEventBusUtil.unregister(this)
        SMSSDK.unregisterEventHandler(eventHandler)
        super.onDestroy()

    }


    private fun moniNotifyUrl() {
    }

}
