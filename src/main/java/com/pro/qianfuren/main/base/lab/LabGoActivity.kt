/*
 * Shows a background image and, 200 ms after creation, resizes it to the full screen height with a
 * width that keeps a 3162:1334 ratio.
 */
package com.pro.qianfuren.main.base.lab

import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.pro.common.utils.L
import com.pro.common.utils.XYScreenUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.qianfuren.R
import kotlinx.android.synthetic.main.activity_lab_go.*

class LabGoActivity : FragmentActivity() {

    private var mContext: Context? = null
    private var TAG = "LabMiaoMiaoActivity"


    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_lab_go)
        XYStatusBarUtil.initWindowTheme(this)
        mContext = this

        initView()
    }

    private fun initView() {
        // The block runs later on the main thread through the view's queue; if image_bg is null,
        // nothing is scheduled.
        image_bg?.postDelayed({
            // Float arithmetic avoids truncating before the division; with a height of 2000 the
            // width is 2000*3162/1334 ≈ 4740.6, which toInt cuts to 4740.
            val realHeight = 1f* XYScreenUtil.HEIGHT *3162/1334
            L.v(TAG, "realWidth = "+realHeight +"      height= "+ XYScreenUtil.HEIGHT)

            val lp = image_bg?.layoutParams

            lp?.width = realHeight.toInt()
            lp?.height = XYScreenUtil.HEIGHT
            image_bg?.layoutParams = lp
        }, 200)
    }

}
