/*
 * Builds a movable floating icon that opens ConfigActivity when tapped. It keeps the FloatWindow
 * so callers can hide, remove or fetch it later. initView must run first; until then hide and
 * remove do nothing and getFloatWindow returns null.
 */
package com.pro.qianfuren.utils.config

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView

import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.floatwindow.FloatWindow

/**
 * 小浮窗管理类
 *
 * */
class ConfigFloatManager {

    private var mFloatWindow: FloatWindow? = null

    fun initView(context: Context){
        val inflaterView = LayoutInflater.from(context).inflate(R.layout.item_config_win_layout, null)
        val floatView = inflaterView?.findViewById<ImageView>(R.id.image_icon)
        floatView?.setOnClickListener {
            JumpUtils.goConfigActivity(context)
        }

        // The start point is 50 px in from the right edge and 160 dp above the bottom. On a
        // 1080x2340 screen at density 3 that gives (1030, 1860).
        mFloatWindow = FloatWindow.With(context, inflaterView)
                .setAutoAlign(true)
                .setModality(false)
                .setMoveAble(true)
                .setStartLocation(XYScreenUtil.WIDTH - 50, XYScreenUtil.HEIGHT-XYDisplayUtil.dp2px(160))
                .create()
        // Skips show() when create() gave null or the window is already visible, so a repeated
        // call does not show it twice.
        if (mFloatWindow==null || mFloatWindow!!.isShowing)
            return
        mFloatWindow?.show()
    }

    fun hide() {
        mFloatWindow?.hidden()
    }

    fun remove() {
        mFloatWindow?.remove()
    }

    fun getFloatWindow(): FloatWindow?{
        return mFloatWindow
    }

}
