/*
 * Login screen with two routes: phone and password, or WeChat. onCreate registers with the event
 * bus before anything else, inflates the layout, creates the LoginPresenter and wires the click
 * and text listeners. Phone login posts a JSON bean to the login URL and branches on the response
 * code. WeChat login only starts the WeChat flow, and its result comes back as an EventWXLogin
 * that refreshTagText handles. Both routes save the returned user bean locally and finish the
 * screen on code 200. onDestroy hides the keyboard and unregisters from the event bus.
 */
package com.pro.qianfuren.main.login.unused

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.network.UrlManager
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.base.newwork.LoginQianFuRenParamBean
import com.pro.qianfuren.main.base.event.EventWXLogin
import com.pro.qianfuren.main.login.RegisterInfoActivity
import com.pro.qianfuren.main.login.manager.LoginPresenter
import com.pro.qianfuren.main.login.utils.LoginUIStyle
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.wxapi.WXLoginAndPayUtils
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException

class LoginActivityUnused : BaseActivity() {
    private var mContext: FragmentActivity? = null
    private var mPresenter: LoginPresenter? = null
    private var TAG: String = this.javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册事件
        XYEventBusUtil.register(this);
        UiUtils.initStartFullBar(this.getWindow())
        setContentView(R.layout.activity_login)
        UiUtils.initWindowTheme(this, window, findViewById<RelativeLayout>(R.id.rl_root))
        LoginUIStyle.init()
        afterInflate()
        // The click listeners read mContext only when they fire, so assigning it after init's
        // setup code is still in time.
        mContext = this
        mPresenter = LoginPresenter()
        init()
    }

    private fun init() {
        val closeLayout: RelativeLayout? = findViewById(R.id.rl_close)
        closeLayout?.setOnClickListener { finish() }

        val submitView: TextView? = findViewById(R.id.tv_submit)
        submitView?.setOnClickListener { goPhoneLogin() }

        val forgetPasswordView: TextView? = findViewById(R.id.tv_forget_password)
        forgetPasswordView?.setOnClickListener { JumpUtils.goRegisterAndSetPasswrod(mContext, 1) }

        val registerView: TextView? = findViewById(R.id.tv_register)
        registerView?.setOnClickListener { JumpUtils.goRegisterAndSetPasswrod(mContext, 0) }

        val wechatLayout: RelativeLayout? = findViewById(R.id.rl_wechat)
        // The loading dialog opened here is only closed by refreshTagText, once the WeChat result
        // event arrives.
        wechatLayout?.setOnClickListener {
            showLoading("正在登录...")
            WXLoginAndPayUtils.login("YOUR_WX_APP_ID")
        }

        val clearLayout: RelativeLayout? = findViewById(R.id.rl_clear)
        clearLayout?.setOnClickListener {
            findViewById<EditText>(R.id.edit_phone).setText("")
            showCloseButton()
        }

        val phoneText: EditText? = findViewById(R.id.edit_phone)
        // This watcher only toggles the clear icon. It does not call refreshFormatNumber, so the
        // phone field is not regrouped on this screen.
        phoneText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showCloseButton()
            }
        })
        showCloseButton()
    }

    public fun goPhoneLogin() {
        // Spaces are stripped before validation and before the number goes into the request.
        var phone: String? = findViewById<EditText>(R.id.edit_phone)?.text?.toString()?.replace(" ", "")

        if (mPresenter?.verifyPhoneNumber(phone) == false) {
            XYToastUtil.show("输入的手机号有误，请重新输入")
            return
        }
        var pwd: String = findViewById<EditText>(R.id.edit_password).text.toString()
        if (TextUtils.isEmpty(pwd)) {
            XYToastUtil.show("密码码不能为空")
            return
        }
        // Every exit after this point closes the loading dialog again, either in success or in
        // fail.
        showLoading()
        val loginBean: LoginQianFuRenParamBean = LoginQianFuRenParamBean()
        loginBean?.opt = "1"
        loginBean?.type = "1"
        loginBean?.phone = phone
        loginBean?.pwd = pwd

        val paramJson = XYGsonUtil.getInstance().toJson(loginBean)
        UrlManager.post(UrlManager.REAL_URL_LOGIN, paramJson, object : UrlManager.ResCallBack {
            override fun success(result: String?) {
                hideLoading()
                L.v(TAG, "返回的信息: " + result)
                val userResponse = XYConfigUtil.getResponseUserBean(result);
                val resultCode = userResponse?.code
                // Code 100002 opens RegisterInfoActivity with the typed phone and password as
                // extras. Code 100003 is reported as a wrong username or password. Any other code
                // shows the server's msg if there is one.
                when (resultCode) {
                    200 -> {
                        XYToastUtil.show("登录成功了")
                        val userBean = userResponse?.data
                        // loginType 0 marks a phone login, and the WeChat path sets 1. It is set
                        // before toLocal so the saved user carries it.
                        userBean?.loginType = 0
                        userBean?.toLocal()
                        QUtils.initLocalPrefData();
                    }
                    100003 -> {
                        XYToastUtil.show("用户名或密码错误，请重试")
                    }
                    100002 -> {
                        val intent: Intent = Intent(this@LoginActivityUnused, RegisterInfoActivity::class.java)
                        intent.putExtra("login_phone", phone)
                        intent.putExtra("login_pwd", pwd)
                        startActivity(intent)
                    }
                    else -> {
                        if (userResponse != null && userResponse.msg != null) {
                            XYToastUtil.show(userResponse.msg)
                        }
                    }
                }
                // Only a successful login or the move to registration closes this screen; error
                // codes and network failures keep it open.
                if (resultCode == 200 || resultCode == 100002) {
                    finish()
                }
            }

            // A transport failure only shows errInfo, and the user stays on this screen to try
            // again.
            override fun fail(errCode: Int, errInfo: String?) {
                hideLoading()
                XYToastUtil.show(errInfo)
            }
        })
    }

    private fun showCloseButton() {
        val text: EditText? = findViewById(R.id.edit_phone)
        val content = text?.text?.toString()
        val imageClear: ImageView? = findViewById(R.id.image_clear)
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift as text
        // appears.
        if (!TextCheckUtil.isEmpty(content)) {
            imageClear?.visibility = View.VISIBLE
        } else {
            imageClear?.visibility = View.INVISIBLE
        }
    }

    /**
     * Receives the WeChat login result posted after WXLoginAndPayUtils.login. userInfoJson is
     * parsed into the same response bean the phone path uses.
     */
    @Subscribe
    fun refreshTagText(event: EventWXLogin?) {
        L.v(TAG, "--------------> 获取用户资料eventbus: " + event?.userInfoJson)
        hideLoading()
        try {
            val userResponse = XYConfigUtil.getResponseUserBean(event?.userInfoJson)
            val resultCode = userResponse?.code
            when (resultCode) {
                200 -> {
                    XYToastUtil.show("登录成功")
                    val userBean = userResponse?.data
                    userBean?.loginType = 1
                    userBean?.toLocal()
                    QUtils.initLocalPrefData();
                    finish()
                }
                else -> {
                    if (userResponse != null && userResponse?.msg != null) {
                        XYToastUtil.show(userResponse?.msg)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            XYToastUtil.show("微信登录异常，请重新尝试")
        }
    }

    override fun onDestroy() {
        // The keyboard is hidden before unregistering. super.onDestroy runs last, after this
        // class's own cleanup.
        mPresenter?.hideSoftInput(window)
        //销毁事件
        XYEventBusUtil.unregister(this);
        super.onDestroy()
    }
}
