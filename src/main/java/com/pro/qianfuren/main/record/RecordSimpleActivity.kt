/*
 * Shows the activity_record_simple layout in a window without a title bar, and keeps the screen
 * awake while the window is visible.
 */
package com.pro.qianfuren.main.record

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity

class RecordSimpleActivity : BaseActivity() {

    private var mCurPos = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this call comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE) //隐藏标题
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_record_simple)
    }

    private fun initView() {
    }
}
