/*
 * Full-screen activity that keeps the screen on, shows a background image sized to the screen
 * height and lets the user drag a text view's content with a finger. onCreate sets up the window
 * before inflating the layout. initView then schedules the image resize and installs a touch
 * listener that keeps the last touch point in mx and my between events.
 */
package com.pro.qianfuren.main.base

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.utils.L
import com.pro.common.utils.XYScreenUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.qianfuren.R

class LabBaseActivity : FragmentActivity() {
    private var TAG = "LabBaseActivity"
    /**
     * Last touch position seen by the listener, in tv_bg coordinates; set on down and on each
     * move.
     */
    var mx = 0f

    var my = 0f
    private var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before setContentView, because Android rejects window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //防止锁屏
        setContentView(R.layout.activity_lab_go)
        XYStatusBarUtil.initWindowTheme(this)
        mContext = this

        initView()
    }

    private fun initView() {
        val tvB = findViewById<ImageView>(R.id.image_bg)
        tvB?.postDelayed({
            // Width keeps a 3162:1334 ratio to the screen height; for example, a height of 2000
            // gives 4740.3, which is truncated to 4740.
            val realWidth = XYScreenUtil.HEIGHT * 1.0f * 3162 / 1334
            L.v(TAG, "realWidth = $realWidth      height= ${XYScreenUtil.HEIGHT}")
            val layoutParams = findViewById<ImageView>(R.id.image_bg)?.layoutParams
            layoutParams?.width = realWidth.toInt()
            layoutParams?.height = XYScreenUtil.HEIGHT
            findViewById<ImageView>(R.id.image_bg)?.layoutParams = layoutParams
        }, 200)

        val tvBg = findViewById<TextView>(R.id.tv_bg)
        tvBg?.setOnTouchListener { v, event ->
            val y: Float
            val x: Float
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mx = event.x
                    my = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    x = event.x
                    y = event.y
                    // Scrolls by the opposite of the finger's motion so the content follows the
                    // finger: moving from x 100 to x 80 scrolls by +20.
                    findViewById<TextView>(R.id.tv_bg).scrollBy((mx - x).toInt(), (my - y).toInt())
                    mx = x
                    my = y
                }
                MotionEvent.ACTION_UP -> {
                    x = event.x
                    y = event.y
                    findViewById<TextView>(R.id.tv_bg).scrollBy((mx - x).toInt(), (my - y).toInt())
                }
            }
            // Consuming every event keeps the move and up events coming to this listener.
            true
        }
    }

}
