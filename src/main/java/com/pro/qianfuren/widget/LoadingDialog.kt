/*
 * Shows a dialog with a spinning image and an optional message. onCreate inflates the layout,
 * sizes and centres the window, sets the text and starts an endlessly repeating rotation; dismiss
 * cancels the rotation before closing.
 */
package com.pro.qianfuren.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.pro.common.utils.TextCheckUtil
import com.pro.qianfuren.R

class LoadingDialog(
        var mContext: Context?,
        var mContent: String?
): Dialog(mContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        initWindow()
        init()
        showAnim()
    }

    private fun initWindow() {
        val window = window
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the flags replaces any that were set before, and dimAmount 0 leaves the
        // content behind undimmed.
        layoutParams?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        // 设置透明度
        layoutParams?.dimAmount = 0.0f
        window?.attributes = layoutParams
        //设置显示在中间
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun init() {
        // The message is set only when it is non-empty; otherwise the layout's own text stays.
        if(!TextCheckUtil.isEmpty(mContent)){
            val tvTip = findViewById<TextView?>(R.id.tv_text)
            tvTip?.text = mContent
        }
    }

    private var rotateAnimation: RotateAnimation? =null
    private fun showAnim(){
        if(rotateAnimation == null){
            // Pivots at the image's centre and turns once every 1000 ms at a constant speed,
            // repeating until it is cancelled.
            rotateAnimation = RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation?.fillAfter = true
            rotateAnimation?.duration = 1000
            rotateAnimation?.repeatCount = Animation.INFINITE
            rotateAnimation?.interpolator = LinearInterpolator()
        }
        val imageView = findViewById<ImageView>(R.id.image_loading)
        imageView?.startAnimation(rotateAnimation)
    }

    override fun dismiss() {
        rotateAnimation?.cancel()
        super.dismiss()
    }
}
