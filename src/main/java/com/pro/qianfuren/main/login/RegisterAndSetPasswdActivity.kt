/*
 * Drives a phone-number screen that either creates an account or, in the bind and reset modes,
 * finds an existing account and writes a new password to it. Both paths are gated on an SMS code
 * check. The mode comes from the "register_type_key" intent extra and sets both the labels and the
 * branch the submit button takes. Submitting validates the fields, stores the account work in
 * mPendingSubmit, then asks SMSSDK to verify the code; eventHandler runs the stored work on the
 * main thread only when verification completes, and clears it on failure. The handler is
 * registered in onCreate and unregistered in onDestroy, where the countdown is also cancelled.
 */
package com.pro.qianfuren.main.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventPhoneBind
import com.pro.qianfuren.main.base.network.CommonLoginUtil
import com.pro.qianfuren.main.login.manager.LoginPresenter
import com.pro.qianfuren.main.login.utils.LoginUIStyle
import com.pro.qianfuren.utils.JumpUtils
import kotlinx.android.synthetic.main.activity_register_and_set_password_new.*
import java.util.concurrent.TimeUnit

class RegisterAndSetPasswdActivity : BaseActivity() {

    private val TAG = RegisterAndSetPasswdActivity::class.java.simpleName
    /**
     * Values 0 to 3 choose the labels in refreshRegisterType, while the submit button acts only on
     * 0 (goRegister) and on 1 or 2 (goBind).
     */
    private var mRegisterType = 0
    private var mPresenter: LoginPresenter? = null
    private var mContext: FragmentActivity? = null
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * One-shot action armed by goRegister or goBind just before the code is submitted. Each new
     * submit overwrites it, so only the latest form values are used when a result arrives.
     */
    private var mPendingSubmit: (() -> Unit)? = null
    /**
     * SMSSDK callbacks post through mHandler before showing toasts or touching mPendingSubmit, so
     * those steps run on the main thread. When a result is not complete, data is cast to Throwable
     * and its stack trace is printed.
     */
    var eventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            when (event) {
                SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE -> {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        mHandler.post {
                            XYToastUtil.show(
                                "验证码验证成功"
                            )
                            // The action is copied and cleared before it runs, so a repeated
                            // success event cannot run the same account work twice.
                            val action = mPendingSubmit
                            mPendingSubmit = null
                            action?.invoke()
                        }

                    } else {
                        //回调失败
                        mHandler.post {
                            // Dropping the action means the user must tap submit again, which
                            // re-reads the fields and arms a fresh action.
                            mPendingSubmit = null
                            XYToastUtil.show("验证码错误，请重新输入")
                        }
                        (data as Throwable).printStackTrace()
                    }
                }
                // A failed send only prints the stack trace and shows no toast. The countdown
                // started in getCaptcha keeps running regardless.
                SMSSDK.EVENT_GET_VERIFICATION_CODE -> {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        mHandler.post {
                            XYToastUtil.show(
                                "发送验证码成功"
                            )
                        }
                    } else {
                        //回调失败
                        (data as Throwable).printStackTrace()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_register_and_set_password_new)
        UiUtils.initWindowTheme(this, window, rl_root)
        LoginUIStyle.init()
        afterInflate()
        mContext = this@RegisterAndSetPasswdActivity
        mPresenter = LoginPresenter()
        // A null intent or a missing extra falls back to 0, the register mode.
        mRegisterType = intent?.getIntExtra("register_type_key", 0) ?: 0
        init()
        refreshRegisterType()
        // Register to accept result
        SMSSDK.registerEventHandler(eventHandler)
    }

    private fun init() {
        rl_close?.setOnClickListener {
            finish()
        }
        tv_title?.setOnClickListener {
            startActivity(Intent(mContext, RegisterInfoActivity::class.java))
        }
        tv_captcha.setOnClickListener {
            getCaptcha()
        }
        // Modes other than 0, 1 and 2 match no branch, so the tap does nothing.
        tv_submit.setOnClickListener {
            when (mRegisterType) {
                0 -> {
                    goRegister()
                }
                2, 1 -> {
                    goBind()
                }
            }
        }
        rl_clear?.setOnClickListener {
            edit_phone.setText("")
            showCloseButton()
        }
        edit_phone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showCloseButton()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // Runs a 60-second countdown that ticks once per second. For example, with 59999 ms left,
        // onTick shows 59. The captcha button stays disabled while counting, and onFinish
        // re-enables it with the resend label.
        mCountDownTimer = object : CountDownTimer(
            TimeUnit.SECONDS.toMillis(60),
            1000L
        ) {
            override fun onFinish() {
                tv_captcha.setClickable(true)
                tv_captcha.setText("重新发送")
                tv_captcha.setEnabled(true)
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_captcha.setClickable(false)
                tv_captcha.setText("获取验证码(${millisUntilFinished / 1000})")
                tv_captcha.setEnabled(false)
            }
        }
        showCloseButton()
    }

    /**
     * 获取验证码
     */
    private fun getCaptcha() {
        // Spaces are stripped, so a number typed as "130 0000 0000" is checked and sent as digits
        // only.
        val realPhone = edit_phone?.text?.toString()?.replace(" ", "")
        // With no presenter, the number is not validated. The countdown starts before SMSSDK
        // reports whether the code was actually sent.
        if (mPresenter == null || mPresenter!!.verifyPhoneNumber(realPhone)) {
            requestCode(realPhone)
            mCountDownTimer?.start()
            tv_captcha.isClickable = false
            // Clears any earlier code so an old entry is not submitted against the new SMS.
            edit_captcha?.setText("")
            edit_captcha?.hint = "请输入短信验证码"
        }
    }


    private fun requestCode(phone: String?) {
        SMSSDK.getVerificationCode("86", phone)
    }

    private fun checkCode(code: String) {
        SMSSDK.submitVerificationCode("86", "13000000000", code)
    }

    /**
     * 注册
     */
    fun goRegister() {
        val realPhone = edit_phone?.text?.toString()?.replace(" ", "")
        if (mPresenter != null && !mPresenter!!.verifyPhoneNumber(realPhone)) {
            return
        }
        val captcha = edit_captcha?.text?.toString()
        if (TextUtils.isEmpty(captcha)) {
            XYToastUtil.show("验证码不能为空")
            return
        }
        val passwd = edit_password?.text?.toString()
        if (TextCheckUtil.isEmpty(passwd)) {
            XYToastUtil.show("密码不能为空")
            return
        }
        // Account creation is deferred until eventHandler confirms the code. The register callback
        // receives the created user, or null on failure.
        mPendingSubmit = {
            CommonLoginUtil.register(
                realPhone,
                passwd
            ) { user ->
                if (user != null) {
                    XYToastUtil.show("恭喜您，注册成功！")
                    // The user is saved locally before the jump to the main screen, and this
                    // screen is then finished.
                    user.toLocal()
                    JumpUtils.goMainActivity(mContext)
                    finish()
                } else {
                    XYToastUtil.show("注册失败，请检查网络或账号已存在~")
                }
            }
        }
        // The outcome arrives through eventHandler, which runs mPendingSubmit only on a complete
        // verification.
        SMSSDK.submitVerificationCode("86", realPhone, captcha)

    }

    /**
     * 绑定手机号码
     */
    fun goBind() {
        val realPhone = edit_phone?.text?.toString()?.replace(" ", "")
        if (mPresenter != null && !mPresenter!!.verifyPhoneNumber(realPhone)) {
            return
        }
        val captcha = edit_captcha?.text?.toString()
        if (TextUtils.isEmpty(captcha)) {
            XYToastUtil.show("验证码不能为空")
            return
        }
        val passwd1 = edit_password?.text?.toString()
        if (TextCheckUtil.isEmpty(passwd1)) {
            XYToastUtil.show("密码不能为空")
            return
        }
        val passwd2 = edit_again_password?.text?.toString()
        if (TextCheckUtil.isEmpty(passwd2)) {
            XYToastUtil.show("密码不能为空")
            return
        }
        // Both fields are already known to be non-empty here, so this plain string comparison
        // decides whether they match.
        if (passwd1 != passwd2) {
            XYToastUtil.show("两次输入的密码不一致，请重新输入")
            return
        }
        // Bind and reset first look the account up by phone. A null result means no account exists
        // for that number, and nothing is updated.
        mPendingSubmit = {
            CommonLoginUtil.queryByPhone(
                realPhone
            ) { user ->
                if (user != null) {
                    val attributes  = HashMap<Int, String?>()
                    // The new password goes into the attribute map under key 7, which
                    // updateByObjectId applies to the found user.
                    attributes[7] = passwd1
                    CommonLoginUtil.updateByObjectId(
                        user,
                        attributes
                    ) { user ->
                        if (user != null) {
                            user.toLocal()
                            XYToastUtil.show("修改成功！")

                            // Other EventBus subscribers receive the bound phone number before
                            // this screen closes.
                            XYEventBusUtil.post(EventPhoneBind().apply {
                                this.phone = realPhone
                            })
                            finish()
                        } else {
                            XYToastUtil.show("更新失败，请重试~")
                        }
                    }
                } else {
                    XYToastUtil.show("此手机号还没有注册，请返回注册~")
                }
            }
        }
        SMSSDK.submitVerificationCode("86", realPhone, captcha)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops further onTick calls from touching this activity's views
        // after it is destroyed.
        mPresenter?.hideSoftInput(window);
        mCountDownTimer?.cancel()
        SMSSDK.unregisterEventHandler(eventHandler)
    }

    /**
     * In register mode the second password row is set to INVISIBLE, not GONE, so it keeps its
     * space in the layout.
     */
    private fun refreshRegisterType() {
        when (mRegisterType) {
            0 -> {
                rl_again_password?.setVisibility(View.INVISIBLE)
                image_again_password?.setVisibility(View.INVISIBLE)
                tv_submit?.setText("注册")
                tv_title?.setText("注册")
            }
            1 -> {
                rl_again_password?.setVisibility(View.VISIBLE)
                image_again_password?.setVisibility(View.VISIBLE)
                tv_submit?.setText("重置密码")
                tv_title?.setText("重置密码")
            }
            2 -> {
                rl_again_password?.setVisibility(View.VISIBLE)
                image_again_password?.setVisibility(View.VISIBLE)
                tv_submit?.setText("确认绑定")
                tv_title?.setText("绑定手机号码")
            }
            3 -> {
                rl_again_password?.setVisibility(View.VISIBLE)
                image_again_password?.setVisibility(View.VISIBLE)
                tv_submit?.setText("重置密码")
                tv_title?.setText("重置密码")
            }
        }
    }

    /**
     * Keeps the clear icon visible only while the phone field has text. It is called at init, on
     * every text change, and after the clear button empties the field.
     */
    private fun showCloseButton() {
        val str = edit_phone?.text?.toString()
        if (!TextCheckUtil.isEmpty(str)) {
            image_clear?.setVisibility(View.VISIBLE)
        } else {
            image_clear?.setVisibility(View.INVISIBLE)
        }
    }
}
