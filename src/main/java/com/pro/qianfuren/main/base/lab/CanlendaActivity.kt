/*
 * Full-screen activity that keeps the screen on and fades a top view in and out. Two clickable
 * views each start a 1.5-second Fade on a shared container, then change the top view's visibility.
 */
package com.pro.qianfuren.main.base.lab

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.pro.common.utils.XYStatusBarUtil
import com.pro.qianfuren.R
import kotlinx.android.synthetic.main.activity_canlenda.*

class CanlendaActivity : FragmentActivity() {

    private var TAG = "MainActivity"    // TAG
    private var mContext: Context? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requesting the no-title feature has to come before super.onCreate and setContentView,
        // because window features cannot be requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_canlenda)
        XYStatusBarUtil.initWindowTheme(this);
        mContext = this
        initView()
    }

    // 初始化
    private fun initView() {
        tv_show?.setOnClickListener {
            val fade = Fade()
            fade.addTarget(tv_top)
            fade.duration = 1500
            // beginDelayedTransition has to run before the visibility change, so the transition
            // records the start state and animates only tv_top.
            TransitionManager.beginDelayedTransition(rl_trasition, fade)
            tv_top?.visibility = View.VISIBLE
        }

        tv_hide?.setOnClickListener {
            val fade = Fade()
            fade.addTarget(tv_top)
            fade.duration = 1500
            TransitionManager.beginDelayedTransition(rl_trasition, fade)
            // INVISIBLE keeps tv_top's layout space, so the container does not reflow as it fades
            // out.
            tv_top?.visibility = View.INVISIBLE
        }
    }


}
