/*
 * Launch screen that decides whether the user must accept the legal terms before reaching
 * MainActivity. When the stored agreement flag is true it calls jump at once. Otherwise it shows
 * the legal dialog after 400 ms, where agreeing calls jump and refusing closes the app screen.
 * jump waits 100 ms, opens MainActivity and finishes, so this screen does not remain on the back
 * stack.
 */
package com.pro.qianfuren

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.base.legal.LegalInitManager
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.local.SPSys

class WelcomeActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mContext: FragmentActivity
    /**
     * Request code 16, passed with the READ_PHONE_STATE request.
     */
    private val PHONE_PERMISSION_REQ_CODE = 0x10
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mContext = this

        fullScreenAdapt()

        val agree = SPSys.getBoolean("sp_sys_has_agree_legal",false)
        // A null or false flag is treated as not agreed.
        if(null != agree && agree){
            jump()
        }else{
            mHandler.postDelayed({
                LegalInitManager.showDlg(mContext, {
                    jump()
                },{
                    finish()
                })
            },400)
        }

        // The content view can be set after the calls above, because both paths only post delayed
        // work that runs after onCreate returns.
        setContentView(R.layout.activity_welcome)
    }

    fun jump() {
        mHandler.postDelayed({
            JumpUtils.goMainActivity(mContext)
            finish()
        }, 100)
    }

    /**
     * Hides the status and navigation bars, lays content out behind them, and uses sticky
     * immersive mode so the bars show briefly on a swipe and then hide again. Any exception is
     * printed and the window keeps its default look.
     */
    private fun fullScreenAdapt() {
        try {
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            window.decorView.systemUiVisibility = option
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The id comes from the picture library's R class; a click on any other view does
            // nothing.
            com.luck.picture.lib.R.id.tv_submit -> {
                finish()
            }
        }
    }


    private fun initWindowTheme() {
        val window = window
        val decorView = window.decorView
        var option: Int
        // On API 21 and above the app draws the status bar background itself and makes it
        // transparent. On 19 and 20 the translucent flag is used instead.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT //更改状态栏背景色
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
        if (Build.VERSION.SDK_INT >= 23) {
            option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // The light-status-bar flag is ORed onto the existing value, so the fullscreen layout
            // flag set above is kept.
            decorView.systemUiVisibility = decorView.systemUiVisibility or option //设置状态栏字体颜色为黑色
        }
    }

    private fun requestReadPhonePermission() {
        val hasReadPhonePermission: Boolean
        // Only below API 29 is READ_PHONE_STATE checked and, if missing, requested. On API 29 and
        // above the method does nothing.
        if (Build.VERSION.SDK_INT < 29) {
            hasReadPhonePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            if (!hasReadPhonePermission) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE),
                        PHONE_PERMISSION_REQ_CODE)
            }
        }
    }
}
