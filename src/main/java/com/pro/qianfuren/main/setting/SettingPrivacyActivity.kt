/*
 * Shows one of two bundled HTML pages in a WebView and sets the matching title. The page is chosen
 * by the integer extra "key_focus_privacy_text". init() must run before showContent(), because
 * init sets mType from the intent. Any value other than 0 or 1 leaves the title unset and loads no
 * page.
 */
package com.pro.qianfuren.main.setting

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.webkit.WebSettings

import com.pro.common.utils.XYStatusBarUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity

import kotlinx.android.synthetic.main.activity_privacy.*

class SettingPrivacyActivity:BaseActivity() {

    private var mType = 1 // 1:用户协议 0:隐私政策
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_privacy)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        init()
        showContent()
    }

    private fun init() {
        // A missing extra gives 0, so the privacy page is shown and the field's default of 1 is
        // replaced.
        mType = intent?.getIntExtra("key_focus_privacy_text",0)?:0
        title_bar?.leftCloseLayout?.setOnClickListener {
            finish()
        }
        if (mType == 0) {
            title_bar?.setTitle("隐私政策")
        } else if (mType == 1) {
            title_bar?.setTitle("用户协议")
        }
    }

    private fun showContent() {
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.domStorageEnabled = true
        webView.settings.textSize = WebSettings.TextSize.LARGEST
        // A colour of 0 is fully transparent, so the layout behind the WebView shows through
        // around the page text.
        webView.setBackgroundColor(0)

        if (mType == 0) {
            webView.loadUrl("file:///android_asset/user_yinsi.html")
        } else if (mType == 1) {
            webView.loadUrl("file:///android_asset/user_xieyi.html")
        }
    }
}
