/*
 * A lock screen that stays open until the user types the stored password on an on-screen keypad.
 * onCreate reads the saved password from SPUser and closes at once if none is set. Every key press
 * goes through handleInput, which edits the digit buffer mData, and then showText copies the
 * buffer into four display slots. When a fourth digit is typed, the buffer is compared with the
 * password: a match closes the screen, and a mismatch empties the buffer. The back key does
 * nothing, and the event-bus registration made in onCreate is released in onDestroy.
 */
package com.pro.qianfuren.main.setting

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventLogin
import com.pro.qianfuren.utils.local.SPUser

import kotlinx.android.synthetic.main.activity_setting_password_lock.*

import org.greenrobot.eventbus.Subscribe

class SettingPasswordLockActivity:BaseActivity() {

    private var mContext: FragmentActivity?=null

    /**
     * Holds the digits typed so far. handleInput keeps it at four characters or fewer.
     */
    private var mData = StringBuilder()
    private var mPassword = ""

    @Subscribe
    fun onEvent(bean: EventLogin) {
    }

    /**
     * Left empty so that back cannot leave the lock screen.
     */
    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        XYEventBusUtil.register(this)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_setting_password_lock)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()

        mContext = this
        // The ?: "" turns a null stored value into an empty string, so the emptiness check and the
        // later comparison never see null.
        mPassword = SPUser.getString("sp_user_local_user_password_content","") ?: ""
        if (TextCheckUtil.isEmpty(mPassword)) {
            // finish() only schedules the close, so init() below still runs in this case.
            finish()
        }
        init()
    }

    private fun init() {
        image_num_1?.setOnClickListener(object: CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("1")
            }
        })
        image_num_2?.setOnClickListener(object: CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("2")
            }
        })
        image_num_3?.setOnClickListener(object: CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("3")
            }
        })
        image_num_4?.setOnClickListener(object: CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("4")
            }
        })
        image_num_5?.setOnClickListener(object: CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("5")
            }
        })
        image_num_6?.setOnClickListener(object: CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("6")
            }
        })
        image_num_7?.setOnClickListener(object: CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("7")
            }
        })
        image_num_8?.setOnClickListener(object: CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("8")
            }
        })
        image_num_9?.setOnClickListener(object: CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("9")
            }
        })
        image_num_0?.setOnClickListener(object: CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("0")
            }
        })
        image_num_reset?.setOnClickListener(object: CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("reset")
            }
        })
        image_num_del?.setOnClickListener(object: CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("del")
            }
        })
    }

    private fun handleInput(input:String) {
        // This compares strings in lexicographic order. Single-digit strings fall inside the
        // range, while "reset" and "del" begin with letters that sort after "9", so they go to the
        // branches below.
        if (input>="0" && input<="9") {
            // 判断,如果需跳转
            if (mData.length>=3) {
                mData.append(input)
                if (mPassword == mData.toString()) {
                    // 需要跳转
                    finish()
                } else {
                    // 需要清空
                    mData.clear()
                }
            } else {
                mData.append(input)
            }
            showText()
        } else if (input=="reset") {
            mData.clear()
            showText()
        } else if (input=="del") {
            // The guard stops deleteCharAt from being called on an empty buffer, which would
            // throw.
            if (mData.isNotEmpty()) {
                mData.deleteCharAt(mData.length-1)
            }
            showText()
        }
    }

    private fun showText() {
        // The length is never above four, because handleInput clears or finishes at four. Length 4
        // is only displayed after a match, just before the screen closes.
        when(mData.length) {
            0 -> {
                tv_password_0?.text = ""
                tv_password_1?.text = ""
                tv_password_2?.text = ""
                tv_password_3?.text = ""
            }
            1 -> {
                tv_password_0?.text = mData[0].toString()
                tv_password_1?.text = ""
                tv_password_2?.text = ""
                tv_password_3?.text = ""
            }
            2 -> {
                tv_password_0?.text = mData[0].toString()
                tv_password_1?.text = mData[1].toString()
                tv_password_2?.text = ""
                tv_password_3?.text = ""
            }
            3 -> {
                tv_password_0?.text = mData[0].toString()
                tv_password_1?.text = mData[1].toString()
                tv_password_2?.text = mData[2].toString()
                tv_password_3?.text = ""
            }
            4 -> {
                tv_password_0?.text = mData[0].toString()
                tv_password_1?.text = mData[1].toString()
                tv_password_2?.text = mData[2].toString()
                tv_password_3?.text = mData[3].toString()
            }
        }
    }

    override fun onDestroy() {
        XYEventBusUtil.unregister(this)
        super.onDestroy()
    }
}
