/*
 * Hosts the data management screen, whose content comes entirely from its layout.
 */
package com.pro.qianfuren.main.datamanager

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.pro.common.utils.XYStatusBarUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity

class DataManagerActivity : BaseActivity() {
    /**
     * The no-title feature is requested before setContentView, because Android rejects window
     * feature requests once content is set. The status bar theme is applied after the layout is in
     * place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState)
        //保持常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_data_manager)
        XYStatusBarUtil.initWindowTheme(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
