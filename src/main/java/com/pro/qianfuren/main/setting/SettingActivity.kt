/*
 * Runs the settings screen. It has rows that open the feedback, help, privacy and user-agreement
 * screens through JumpUtils, and a title-bar action that deletes the account. That action shows a
 * confirmation dialog and, 600 ms later, starts a 10-second countdown that disables the dialog's
 * submit button until the countdown finishes. Confirming calls destroyUser, which posts to the
 * login endpoint and, on a 200 response, clears UserBean and closes the screen. The activity
 * registers with the event bus in onCreate and unregisters in onDestroy, where the countdown is
 * also cancelled.
 */
package com.pro.qianfuren.main.setting

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.CommonDlgCallBack
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.network.UrlManager
import com.pro.common.user.UserBean
import com.pro.common.utils.L
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.base.newwork.LoginQianFuRenParamBean
import com.pro.qianfuren.main.base.event.EventLogin
import com.pro.qianfuren.main.base.lab.widget.RoundRectOnlyLineLayout
import com.pro.qianfuren.main.userinfo.CommonTipsDialog
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.widget.CommonDlgProxy
import java.io.File
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe

class SettingActivity : BaseActivity() {
    private var mContext: FragmentActivity? = null
    private var mDlg: CommonTipsDialog? = null
    private var mUser: UserBean? = null

    private lateinit var mView: View
    private var mFilePath: File? = null

    private var mParam: LoginQianFuRenParamBean  = LoginQianFuRenParamBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_setting)
        XYStatusBarUtil.initWindowTheme(this)
        this.afterInflate()

        mContext = this

        // This pairs with the unregister in onDestroy; onEvent supplies the @Subscribe method that
        // EventBus needs, without which register would throw.
        XYEventBusUtil.register(mContext)
        init()
    }

    private fun init(){
        findViewById<TextView>(R.id.title_bar_right_text)?.setOnClickListener {
            // mDlg is kept so the countdown can reach this dialog's submit button; each tap
            // replaces it with the newly shown dialog.
            mDlg = CommonDlgProxy.showCommonTipsDialog(mContext,
                "提示",
                "确定要注销账号吗，请谨慎操作，账号注销数据就会清除，请在仔细考虑下，钱夫人会陪你一起致富！！",
                "取消",
                "继续注销",
                object : CommonDlgCallBack<CommonTipsDialog> {
                    override fun onSubmit(
                        typeInt: Int?,
                        str: String?,
                        comDlg: CommonTipsDialog?
                    ) {
                        destroyUser()
                    }

                    override fun onCancel(typeInt: Int?, str: String?, comDlg: CommonTipsDialog?) {
                    }
                })

            // The same timer instance is shared by every dialog and is started 600 ms after the
            // dialog opens.
            findViewById<TextView>(R.id.title_bar_right_text)?.postDelayed(Runnable {
                mCountDownTimer?.start()
            }, 600)
        }

        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_feedback)?.setOnClickListener {
            JumpUtils.goFeedback(mContext)
        }

        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_help)?.setOnClickListener {
            JumpUtils.goGuide(mContext)
        }

        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_privacy)?.setOnClickListener {
            JumpUtils.goPrivacy(mContext)
        }

        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_agreement)?.setOnClickListener {
            JumpUtils.goUserLegal(mContext)
        }
    }

    fun destroyUser(){
        val user = UserBean.get()

        // type, opt and has_destroy are fixed strings sent with the current uid, which becomes
        // null if UserBean.get() returns null.
        mParam.type = "1"
        mParam.opt = "5"
        mParam.uid = user?.uid
        mParam.has_destroy = "1"

        val paramJson = XYGsonUtil.getInstance().toJson(mParam)
        L.v("book_tag", "paramJson json: "+paramJson)
        UrlManager.post(UrlManager.REAL_URL_LOGIN, paramJson, object : UrlManager.ResCallBack {
            override fun success(jsonStr: String?) {
                L.v("book_tag", "返回的信息: "+jsonStr)
                val response = XYConfigUtil.getResponseUserBean(jsonStr)
                // Only code 200 clears the stored user and finishes; any other code shows the
                // server's msg if there is one, and a null response shows nothing.
                if ( response?.code == 200) {

                    XYToastUtil.show("注销成功了，欢迎再次注册钱夫人")

                    UserBean.clear()

                    mContext?.finish()
                }else{
                    if( response?.msg != null ){
                        XYToastUtil.show(response.msg)
                    }
                }
            }

            override fun fail(code: Int, msg: String?) {
            }
        })
    }

    override fun onDestroy() {
        XYEventBusUtil.unregister(mContext)

        // Cancelling stops further ticks and the finish callback from touching the dialog after
        // the activity is gone.
        mCountDownTimer?.cancel()

        super.onDestroy()
    }

    private var mCountDownTimer: CountDownTimer? = null

    /**
     * This block must stay below the mCountDownTimer declaration, because initializers run in
     * source order; placed above it, the timer would be reset by the = null initializer.
     */
    init {
        val millisInFuture = TimeUnit.SECONDS.toMillis(10)
        mCountDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onFinish() {
                // When the 10 seconds run out, the button is made clickable, relabelled and
                // enabled, so the deletion can be confirmed.
                mDlg?.submitBtn?.isClickable = true
                mDlg?.submitBtn?.text = "确定"
                mDlg?.submitBtn?.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                mDlg?.submitBtn?.isClickable = false
                // Integer division truncates the remaining time, so 9500 ms left shows (9); every
                // tick keeps the button disabled and unclickable.
                mDlg?.submitBtn?.text = "确定注销" + " (" + millisUntilFinished / 1000 + ")"
                mDlg?.submitBtn?.isEnabled = false
            }
        }
    }

    /**
     * Receives EventLogin posts while the activity is registered; the body takes no action.
     */
    @Subscribe
    fun onEvent(bean: EventLogin) {

    }
}
