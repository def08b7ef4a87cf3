/*
 * Runs the login screen, which offers phone and password login, WX login, and links to register or
 * reset the password. Phone login compares the typed password with the user record that
 * CommonLoginUtil returns. The WX result arrives later as an EventWXLogin on the event bus. The
 * activity registers with the bus in onCreate and unregisters in onDestroy, so refreshTagText only
 * receives events while the screen exists.
 */
package com.pro.qianfuren.main.login

import android.os.Bundle
import android.text.TextUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.base.config.XYResponse
import com.pro.common.user.UserBean
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventWXLogin
import com.pro.qianfuren.main.base.network.CommonLoginUtil
import com.pro.qianfuren.main.base.network.bean.QianFuRenUser
import com.pro.qianfuren.main.login.manager.LoginPresenter
import com.pro.qianfuren.main.login.utils.LoginUIStyle
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.wxapi.WXLoginAndPayUtils
import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException

class LoginActivity : BaseActivity() {

    private val TAG = LoginActivity::class.java.simpleName


    private var mContext: FragmentActivity? = null

    private var mPresenter: LoginPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before any login can start, so the WX result event posted later
        // finds this subscriber.
        XYEventBusUtil.register(this)
        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_login)
        UiUtils.initWindowTheme(this, window, rl_root)
        LoginUIStyle.init()
        afterInflate()
        mContext = this
        mPresenter = LoginPresenter()
        init()
    }

    private fun init() {
        rl_close?.setOnClickListener {
            finish()
        }
        tv_submit?.setOnClickListener {
            goPhoneLogin()
        }
        tv_forget_password?.setOnClickListener {
            // The second argument selects the mode of the shared register/set-password screen: 1
            // here for a forgotten password, 0 below for registration.
            JumpUtils.goRegisterAndSetPasswrod(
                mContext,
                1
            )
        }
        tv_register?.setOnClickListener {
            JumpUtils.goRegisterAndSetPasswrod(
                mContext,
                0
            )
        }
        rl_wechat?.setOnClickListener {
            // The loading dialog stays up until refreshTagText receives the login event and hides
            // it.
            showLoading("正在登录...")
            val appId = "YOUR_WECHAT_APP_ID"
            WXLoginAndPayUtils.login(
                appId
            )
        }
        rl_clear?.setOnClickListener {
            edit_phone.setText("")
            showCloseButton()
        }
        edit_phone?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showCloseButton()
            }

        })
        // The watcher fires only on changes, so this call sets the icon for the text present at
        // start.
        showCloseButton()
    }

    fun goPhoneLogin() {
        // Spaces are stripped before validation, e.g. "138 0000 0000" becomes "13800000000".
        val phoneNumber: String? = edit_phone?.getText()?.toString()?.replace(" ", "")
        if (mPresenter?.verifyPhoneNumber(phoneNumber) == false) {
            XYToastUtil.show("输入的手机号有误，请重新输入")
            return
        }
        var pwd: String = edit_password.getText().toString()
        if(TextUtils.isEmpty(pwd)) {
            XYToastUtil.show("密码码不能为空")
            return
        }
        showLoading()
        // The callback hides loading first. A null user means the number has no account, so the
        // user is sent to registration (mode 0).
        CommonLoginUtil.login(phoneNumber) { user: QianFuRenUser? ->
            hideLoading()
            when {
                user == null -> {
                    XYToastUtil.show("还没有注册，请注册~")
                    JumpUtils.goRegisterAndSetPasswrod(
                        mContext,
                        0
                    )
                }
                // Only an exact match with the returned user's pwd stores the user locally and
                // opens the main screen.
                pwd == user.pwd -> {
                    XYToastUtil.show("登录成功")
                    user.toLocal()
                    JumpUtils.goMainActivity(mContext)
                    mContext?.finish()
                }
                else -> {
                    XYToastUtil.show("密码错误")
                }
            }
        }
    }

    /**
     * INVISIBLE is used rather than GONE, so the hidden icon keeps its space and the layout does
     * not shift.
     */
    private fun showCloseButton() {
        val phoneNumber: String? = edit_phone?.getText()?.toString()
        if (TextCheckUtil.isEmpty(phoneNumber)) {
            image_clear?.visibility = View.INVISIBLE
        } else {
            image_clear?.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun refreshTagText(bean: EventWXLogin?) {
        L.v(TAG, "--------------> 获取用户资料eventbus: " + bean?.userInfoJson)
        hideLoading()
        try {
            var json: XYResponse<UserBean>? = XYConfigUtil.getResponseUserBean(bean?.userInfoJson)
            // Only code 200 counts as success; any other code shows the server msg, or shows
            // nothing when msg is null.
            if (json?.code == 200) {
                XYToastUtil.show("登录成功")
                val user: UserBean? = json?.data
                // The WX path is marked with loginType 1 before the user is saved and local
                // preferences are reinitialised.
                user?.loginType = 1
                user?.toLocal()
                QUtils.initLocalPrefData()
                finish()
            } else {
                if (json?.msg == null) {
                    return
                }
                XYToastUtil.show(json?.msg!!)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            XYToastUtil.show("微信登录异常，请重新尝试")
        }
    }


    override fun onDestroy() {
        mPresenter?.hideSoftInput(window)
        XYEventBusUtil.unregister(this)
        super.onDestroy()
    }
}
