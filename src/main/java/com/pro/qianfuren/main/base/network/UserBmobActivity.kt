/*
 * Provides a screen of buttons that run user account operations through CommonLoginUtil: query,
 * login, register, nickname update and delete, plus links to WeChat login and the VIP page. Each
 * click reads the EditText fields or the locally stored QianFuRenUser at that moment and calls a
 * CommonLoginUtil method. Its callback shows a toast and, on success, saves the returned user with
 * toLocal(). setContentView must run before init() and unused(), because every view is looked up
 * with findViewById.
 */
package com.pro.qianfuren.main.base.network

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.lab.widget.RoundRectOnlyLineLayout
import com.pro.qianfuren.main.base.network.bean.QianFuRenUser
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.widget.TitleBar
import com.pro.qianfuren.wxapi.WXLoginAndPayUtils

class UserBmobActivity : FragmentActivity() {

    /**
     * Set to this activity in onCreate before any listener can fire; passed to JumpUtils and
     * finished after a successful login.
     */
    private var mContext : FragmentActivity? = null

    var opt = BmobOpt()
    override fun onCreate(savedInstanceState: Bundle?) {
        //取消标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_user_bmob)
        //设置状态栏主题
        XYStatusBarUtil.initWindowTheme(this)

        mContext = this

        init()
        unused()
    }

    private fun init() {
	    // 查询
        findViewById<RoundRectOnlyLineLayout>(R.id.rect_query_all)?.setOnClickListener {
            val user = QianFuRenUser.get()
            CommonLoginUtil.queryByObjectId(user.objectId) {
            }
        }

        // 登录
        findViewById<RoundRectOnlyLineLayout>(R.id.rect_login)?.setOnClickListener {
	        // Read inside the click, so this is whatever is typed now; a missing view yields null,
	        // which is passed on unchanged.
	        val phone = findViewById<EditText>(R.id.edit_phone)?.text?.toString()
            val psw = findViewById<EditText>(R.id.edit_password)?.text?.toString()
	        CommonLoginUtil.login(phone) {
		        // A null result means no account matched this phone, so the user is sent to
		        // registration with argument 0.
		        if (it == null) {
                    XYToastUtil.show("还没有注册，请注册~")
                    JumpUtils.goRegisterAndSetPasswrod(mContext, 0)
                } else {
                    // Succeeds only when the typed password equals the stored pwd exactly; then
                    // the user is stored locally, the main screen opens and this screen closes.
                    if (psw == it.pwd) {
		                XYToastUtil.show("登录成功")
		                it.toLocal()
			            JumpUtils.goMainActivity(mContext)
		                mContext?.finish()
                    } else  {
                        XYToastUtil.show("密码错误")
                    }
                }
	        }
        }

        //注册
        findViewById<RoundRectOnlyLineLayout>(R.id.rect_add)?.setOnClickListener {
	        val phone = findViewById<EditText>(R.id.edit_phone)?.text?.toString()
            val psw = findViewById<EditText>(R.id.edit_password)?.text?.toString()
	        CommonLoginUtil.register(phone, psw) {
		        if (it != null) {
		            it.toLocal()
                    XYToastUtil.show("注册成功")
                } else {
                    XYToastUtil.show("注册失败")
                }
	        }
        }

        // 更新指定数据
        findViewById<RoundRectOnlyLineLayout>(R.id.rect_update)?.setOnClickListener {
	        val nickname = findViewById<EditText>(R.id.edit_nickname)?.text?.toString()
	        val user = QianFuRenUser.get()

            // Fields to update are keyed by integer; key 0 carries the nickname, and the key's
            // meaning is resolved inside updateByObjectId.
            val map: HashMap<Int, String?> = hashMapOf(0 to nickname)
	        CommonLoginUtil.updateByObjectId(user, map, {
	            if (it != null) {
		            it.toLocal()
		            XYToastUtil.show("更新成功！")
	            } else {
		            XYToastUtil.show("更新失败，请重试~")
                }
            })
        }
        findViewById<RoundRectOnlyLineLayout>(R.id.rect_del)?.setOnClickListener {
            val user = QianFuRenUser.get()
            // No callback is given, so the user sees no result of the delete.
            CommonLoginUtil.delete(user?.objectId)
        }

        //微信登录
        findViewById<RoundRectOnlyLineLayout>(R.id.rect_wechat)?.setOnClickListener {
            WXLoginAndPayUtils.login("YOUR_WECHAT_APP_ID")
        }

        //VIP
        findViewById<RoundRectOnlyLineLayout>(R.id.rect_pay)?.setOnClickListener {
	        JumpUtils.goVIP(mContext)
        }

    }

    private fun unused() {
        // The title bar's close area finishes this activity, and its right button is relabelled
        // and opens the login screen.
        findViewById<TitleBar>(R.id.title_bar)?.let {
            val leftCloseLayout = it.leftCloseLayout
            leftCloseLayout?.let { close ->
                close.setOnClickListener {
                    finish()
                }
            }
        }

        findViewById<TitleBar>(R.id.title_bar)?.rightButton?.text = "登录"
        findViewById<TitleBar>(R.id.title_bar)?.rightButton?.setOnClickListener {
            JumpUtils.goLogin(mContext)
        }

    }
}
